/*
 * Shows the tag and value pairs of a transaction. An entry whose position field is 0 is styled as
 * a header: larger value text, a divider, and green or red coloring. Other entries use middle-size
 * text, no divider, and a three-way color choice.
 */
package com.hx100.chexiaoer.adapter;

import android.util.TypedValue;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.TransactionVo;

public class TransactionDetailAdapter extends BaseQuickAdapter<TransactionVo, BaseViewHolder> {


    public TransactionDetailAdapter() {
        super(R.layout.item_transaction_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransactionVo item) {
        helper.setText(R.id.tv_tag,item.tag)
                .setText(R.id.tv_value,item.value);
        // position is a field of the model, not the adapter position, so the header style follows
        // the data rather than the row order.
        if (item.position == 0) {
            TextView textView = (TextView)helper.getView(R.id.tv_value);
            // getDimension already returns pixels, hence the PX unit; any other unit would scale
            // the size a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    mContext.getResources().getDimension(R.dimen.textview_larger));
            helper.setVisible(R.id.view_divide,true);
            // In the header, colorFlag 1 gives green and every other value gives red.
            if(item.colorFlag==1) {
                helper.setTextColor(R.id.tv_value, mContext.getResources().getColor(R.color.theme_green));
            }else {
                helper.setTextColor(R.id.tv_value, mContext.getResources().getColor(R.color.theme_red));
            }
        }else {
            TextView textView = (TextView)helper.getView(R.id.tv_value);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    mContext.getResources().getDimension(R.dimen.textview_middle));
            helper.setVisible(R.id.view_divide,false);
            // Other rows: colorFlag 1 gives green, 2 gives red, and anything else gives the
            // neutral color333.
            if(item.colorFlag==1) {
                helper.setTextColor(R.id.tv_value, mContext.getResources().getColor(R.color.theme_green));
            }else if (item.colorFlag==2) {
                helper.setTextColor(R.id.tv_value, mContext.getResources().getColor(R.color.theme_red));
            }else {
                helper.setTextColor(R.id.tv_value, mContext.getResources().getColor(R.color.color333));
            }
        }
    }

}
