/*
 * Binds each QueryBillVo to an item_query_bill row. The row shows the title with its value in
 * parentheses, and the money with a 元 suffix.
 */
package com.hx100.chexiaoer.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.QueryBillVo;

public class QueryBillAdapter extends BaseQuickAdapter<QueryBillVo, BaseViewHolder> {

    public QueryBillAdapter() {
        super(R.layout.item_query_bill);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryBillVo item) {
        // Title and value are joined as title(value), so title "A" with value 3 reads "A(3)".
        helper.setText(R.id.query_why,item.title+"("+item.value+")");
        helper.setText(R.id.query_how_much,item.money+"元");
    }
}
