/*
 * Shows one payment record as a list of label/value rows. initData reads the record id from the
 * intent, attaches AccountDetailAdapter to a vertical RecyclerView and asks the PMyWallet
 * presenter for that record. The result reaches onLoadData, which turns five fields of the record
 * into rows. The refresh and load-more handlers are empty, so the list is filled once from that
 * single request.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.AccountDetailAdapter;
import com.hx100.chexiaoer.model.PayRecordVo;
import com.hx100.chexiaoer.mvp.p.PMyWallet;
import com.hx100.chexiaoer.ui.activity.XRecycleViewActivity;
import com.hx100.chexiaoer.widget.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AccountDetailActivity extends XRecycleViewActivity<PMyWallet> {

    @Override
    public PMyWallet newP() {
        return new PMyWallet();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_detail;
    }

    AccountDetailAdapter accountDetailAdapter;
    List<PayRecordVo.AccountListVo> listAccount = new ArrayList<>();

    public static String ACCOUNT_DETAIL_ID_KEY = "record_detail_key";
    /**
     * Replaced in initData by the intent extra stored under ACCOUNT_DETAIL_ID_KEY.
     */
    private String record_detail_id = "-1";


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        BusProvider.getBus().register(this);
        new TitleBar(activity).setTitle("账单详情").back();
        record_detail_id = Router.getIntentString(activity, ACCOUNT_DETAIL_ID_KEY);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        accountDetailAdapter = new AccountDetailAdapter();
        recyclerView.setAdapter(accountDetailAdapter);

        // Sent after the adapter is attached, so onLoadData can fill it as soon as the record
        // arrives.
        getP().payRecordDetail(record_detail_id);
    }

    @Override
    protected void doOnRefresh(RefreshLayout refreshlayout) {

    }

    @Override
    protected void doOnLoadmore(RefreshLayout refreshlayout) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    @Override
    public void onLoadData(Object result) {
        super.onLoadData(result);
        // The result is cast directly; any type other than PayRecordVo would throw
        // ClassCastException here.
        PayRecordVo payRecordVo = (PayRecordVo) result;

        // The third argument is the row type: the amount row gets 1 when action is 1 and 3
        // otherwise, and every other row gets 2. The amount is turned into text by string
        // concatenation.
        listAccount.add(new PayRecordVo.AccountListVo("交易金额", payRecordVo.amount + "", payRecordVo.action == 1 ? 1 : 3));
        listAccount.add(new PayRecordVo.AccountListVo("交易类型", payRecordVo.name, 2));
        listAccount.add(new PayRecordVo.AccountListVo("交易时间", payRecordVo.created_at, 2));
        listAccount.add(new PayRecordVo.AccountListVo("流水单号", payRecordVo.order_no, 2));
        listAccount.add(new PayRecordVo.AccountListVo("备注", payRecordVo.channel, 2));
        // listAccount is appended to and never cleared, so each call to onLoadData adds five more
        // rows to the same list.
        accountDetailAdapter.setNewData(listAccount);

    }

}
