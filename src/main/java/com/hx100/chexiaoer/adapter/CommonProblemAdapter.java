/*
 * Binds each common-problem entry to a row of item_common_problem, showing its description and,
 * only when present, its tips line.
 */
package com.hx100.chexiaoer.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CommenProblemVo;

/**
 * 常见问题
 */

public class CommonProblemAdapter extends BaseQuickAdapter<CommenProblemVo, BaseViewHolder> {
    public CommonProblemAdapter() {
        super(R.layout.item_common_problem);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommenProblemVo item) {
        helper.setText(R.id.tv_common_problem, item.desc);
        TextView tv_common_problem_tips = (TextView) helper.getView(R.id.tv_common_problem_tips);
        // TextUtils.isEmpty treats null and "" alike, so both hide the tips view; visibility is
        // set on every bind because a recycled row may still carry an earlier item's state.
        tv_common_problem_tips.setVisibility(TextUtils.isEmpty(item.tips) ? View.GONE : View.VISIBLE);
        helper.setText(R.id.tv_common_problem_tips, item.tips);
    }
}
