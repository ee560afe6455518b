/*
 * Shows the bank withdrawal layout with a BankPayP presenter and does no setup of its own. The
 * factory's status is only stored in the arguments.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.os.Bundle;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.mvp.p.BankPayP;

public class BankWithDrawFragment extends XFragment<BankPayP> {

    int status;
    String TAG = "BankWithDrawFragment";

    public BankWithDrawFragment() {

    }

    /**
     * Stores status in the arguments bundle under the key "status".
     */
    public static BankWithDrawFragment instance(int status){
        BankWithDrawFragment bank = new BankWithDrawFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status",status);
        bank.setArguments(bundle);
        return bank;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bank_withdraw;
    }

    @Override
    public BankPayP newP() {
        return new BankPayP();
    }
}
