/*
 * Lists saved invoice titles and supports a pick mode driven by selectID. At -1 every row shows
 * its edit button. Any other value hides all edit buttons and shows the check mark only on the row
 * whose id matches. Company-type rows also show their tax number and a blue tag.
 */
package com.hx100.chexiaoer.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.App;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.InvoiceVo;
import com.hx100.chexiaoer.utils.UiUtil;

public class MyInvoiceAdapter extends BaseQuickAdapter<InvoiceVo, BaseViewHolder> {
    public MyInvoiceAdapter() {
        super(R.layout.item_my_invoice);
    }
    /**
     * -1 means no selection; other values are compared with InvoiceVo.id.
     */
    public int selectID=-1;

    public void setSelectID(int selectID) {
        this.selectID = selectID;
        // A full refresh is needed because the value changes the edit-button visibility on every
        // row, not just the picked one.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceVo item) {
        helper.setText(R.id.tv_invoice_name, item.title);
        TextView tv_invoice_num = helper.getView(R.id.tv_invoice_num);
        TextView tv_tag = helper.getView(R.id.tv_tag);
        helper.setVisible(R.id.tv_invoice_edit,selectID==-1);
        helper.addOnClickListener(R.id.tv_invoice_edit);
        helper.setVisible(R.id.iv_select,item.id==selectID);

        // Type 1 gets the 公司 (company) blue tag and a visible tax number. Every other type gets
        // the 个人 (personal) yellow tag and the number view is GONE.
        if (1 == item.type) {
            tv_invoice_num.setVisibility(View.VISIBLE);
            tv_invoice_num.setText(item.tax_no);
            tv_tag.setBackground(UiUtil.getDrawableRes(App.getContext(), R.drawable.bg_corners20_solid_blue));
            tv_tag.setText("公司");
        }else {
            tv_invoice_num.setVisibility(View.GONE);
            tv_tag.setBackground(UiUtil.getDrawableRes(App.getContext(), R.drawable.bg_corners20_solid_yellow));
            tv_tag.setText("个人");
        }

    }



}
