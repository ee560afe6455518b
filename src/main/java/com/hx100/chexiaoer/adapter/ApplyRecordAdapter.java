/*
 * Lists application records: time, type, receive type, status, and a remark rendered as HTML, with
 * the status coloured by its code.
 */
package com.hx100.chexiaoer.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.ApplyRecordVo;

public class ApplyRecordAdapter extends BaseQuickAdapter<ApplyRecordVo, BaseViewHolder> {
    public ApplyRecordAdapter() {
        super(R.layout.item_apply_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyRecordVo item) {
        // Each space in created_at becomes <br/>, so a "day time" value shows on two lines. A null
        // remark is shown as empty, and a remark is parsed as HTML. A status of 0 is grey; any
        // other value is red.
        helper.setText(R.id.tv_time, Html.fromHtml(item.created_at.replace(" ", "<br/>")))
                .setText(R.id.tv_apply_type, item.type)
                .setText(R.id.tv_recept_type, item.receive_type)
                .setText(R.id.tv_status, item.state)
                .setText(R.id.tv_remarks, Html.fromHtml(item.remark == null ? "" : item.remark))
                .setTextColor(R.id.tv_status, mContext.getResources().getColor(item.status == 0 ? R.color.color999 : R.color.theme_red));
    }
}
