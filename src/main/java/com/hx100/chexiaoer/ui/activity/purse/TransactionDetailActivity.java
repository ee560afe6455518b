/*
 * Shows the details of one trade opened from the bill list. It reads the id, flag and url extras,
 * asks the presenter for getUserTradeInfo(id, flag), and onLoadData rebuilds a list of
 * TransactionVo rows plus a header with the business name, a signed amount and an image.
 * Pull-to-refresh repeats the same query, and load-more is turned off.
 */
package com.hx100.chexiaoer.ui.activity.purse;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.TransactionDetailAdapter;
import com.hx100.chexiaoer.model.TransactionVo;
import com.hx100.chexiaoer.mvp.p.PPurse;
import com.hx100.chexiaoer.ui.activity.XRecycleViewActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TransactionDetailActivity extends XRecycleViewActivity<PPurse> {
    /**
     * The same list is reused and cleared at the start of each load, so a refresh does not double
     * the rows.
     */
    private List<TransactionVo> list = new ArrayList<>();
    TransactionDetailAdapter adapter;
    private String id,flag,url;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        new TitleBar(activity).setTitle("交易详情").back();
        // Sets result 1000 before anything loads, so the caller receives it however this screen is
        // closed.
        setResult(1000);
        EventBus.getDefault().register(this);
        id = Router.getIntentString(activity, "id");
        // flag must be present, because onLoadData calls equals on it.
        flag = Router.getIntentString(activity, "flag");
        url = Router.getIntentString(activity, "url");

        adapter = new TransactionDetailAdapter();
        // The whole detail arrives in one response, so paging is turned off and doOnLoadmore is
        // left empty.
        refreshLayout.setEnableLoadmore(false);
        recyclerView.setAdapter(adapter);

        stateControllerView.showLoading();
        getP().getUserTradeInfo(id, flag);
    }

    @Override
    public PPurse newP() {
        return new PPurse();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_transaction_detail;
    }

    @Override
    protected void doOnRefresh(RefreshLayout refreshlayout) {
        getP().getUserTradeInfo(id, flag);
    }

    @Override
    protected void doOnLoadmore(RefreshLayout refreshlayout) {

    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        list.clear();
        // The cast requires a TransactionDetailVo, and showFlag must not be null for the check
        // below.
        TransactionVo.TransactionDetailVo transactionDetailVo = (TransactionVo.TransactionDetailVo) data;
        Log.e("onLoadData", "onLoadData: " + transactionDetailVo.toString());
        list.add(new TransactionVo(1, "交易单号", transactionDetailVo.tradeNo, 0));
        list.add(new TransactionVo(2, "交易时间", transactionDetailVo.tradeTime, 0));
        list.add(new TransactionVo(3, "交易类型", transactionDetailVo.tradeType, 0));
        list.add(new TransactionVo(4, "账户类型", transactionDetailVo.accountType, 0));
        list.add(new TransactionVo(5, "商家名称", transactionDetailVo.business, 0));
        // "Y" adds the four rebate rows (ids 6 to 9); any other value adds the discount rows with
        // ids 11 to 14.
        if (transactionDetailVo.showFlag.equals("Y")) {
            list.add(new TransactionVo(6, "充值返点比例", transactionDetailVo.rebate, 0));
            list.add(new TransactionVo(7, "充值返点金额", transactionDetailVo.rebateAmount, 0));
            // arriveAmount must parse as a number, or parseDouble throws NumberFormatException.
            // The last argument is 0 when flag is "1" and 1 otherwise.
            list.add(new TransactionVo(8, "本次充值实际到账金额", formatDouble(Double.parseDouble(transactionDetailVo.arriveAmount)), flag.equals("1") ? 0 : 1));
            list.add(new TransactionVo(9, "充值方式", transactionDetailVo.incomeType, 0));

        } else {
            // %.2f always gives two decimals in the default locale, so "5" is shown as "¥ 5.00".
            list.add(new TransactionVo(11, "原支付金额", "¥ " + String.format("%.2f", Double.valueOf(transactionDetailVo.originalAmount)), 0));
            list.add(new TransactionVo(12, "优惠折扣比例", "" + String.format("%.2f", Double.valueOf(transactionDetailVo.preferenRatio)), 0));
            list.add(new TransactionVo(13, "优惠形式", transactionDetailVo.preferentialForms, 2));
            list.add(new TransactionVo(13, "优惠金额", "¥ " + String.format("%.2f", Double.valueOf(transactionDetailVo.preferenAmount)), 0));
            list.add(new TransactionVo(14, "实际支付", "¥ " + String.format("%.2f", Double.valueOf(transactionDetailVo.actualAmount)), 0));

        }
        // Trades with typeCode 106 get two more rows, for the receiving account and the status.
        if (transactionDetailVo.typeCode == 106) {
            list.add(new TransactionVo(10, "到账账户", transactionDetailVo.arriveAccount, 0));
            list.add(new TransactionVo(10, "提现状态", transactionDetailVo.status, 2));
        }
        adapter.setNewData(list);
        // Drops the header from an earlier load before a new one is added, so a refresh shows a
        // single header.
        adapter.removeAllHeaderView();
        View view = UiUtil.makeView(activity, R.layout.header_transaction_detail);
        adapter.addHeaderView(view);
        TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
        TextView tv_value = (TextView) view.findViewById(R.id.tv_value);
        ImageView img_src = (ImageView) view.findViewById(R.id.img_src);
        tv_tag.setText(transactionDetailVo.business);
        // The sign is "-" only when flag is "1", and "+" for any other flag.
        tv_value.setText((!flag.equals("1") ? "+" : "-") + transactionDetailVo.amount);
        SimpleUtil.imageLoader(img_src, url);
    }

    /**
     * Formats with the default locale's grouping and at most two decimals, so 1234.561 becomes
     * "1,234.57" in a locale that groups with commas.
     */
    public String formatDouble(double d) {
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
//最多保留两位小数,向远离零的方向舍入
        nf.setRoundingMode(RoundingMode.UP);
        return nf.format(d);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }
}
