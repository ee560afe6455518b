/*
 * Binds each bound withdrawal account to a row with its account type and number. The edit button
 * is always shown, and its taps are reported through the adapter's child-click listener.
 */
package com.hx100.chexiaoer.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.BankVo;

public class WithdrawCashAdapter extends BaseQuickAdapter<BankVo.BindAccount, BaseViewHolder> {

    int selectID=-1;
    public WithdrawCashAdapter() {
        super(R.layout.item_withdraw_account);
    }

    public void setSelectID(int selectID){
        this.selectID=selectID;
    }

    @Override
    protected void convert(BaseViewHolder helper, final BankVo.BindAccount item) {
        helper.setVisible(R.id.tv_car_edit,true);
        helper.addOnClickListener(R.id.tv_car_edit);
        helper.setText(R.id.tv_bank_name, item.accountType);
        helper.setText(R.id.tv_bank_num, item.account);
    }
}
