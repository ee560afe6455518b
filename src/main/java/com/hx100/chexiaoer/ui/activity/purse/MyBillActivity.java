/*
 * Shows the user's trade records a page at a time, filtered by a month from a spinner and by a
 * trade type and an account type picked in popup windows. initData sends four presenter queries,
 * and their results all come back through onLoadData, which branches on the runtime type of the
 * data. A List fills the trade-type tags, a ListVo fills the account tags, a ResultVo fills the
 * month spinner, and a BillVo carries the totals and a page of records that goes to
 * ApiResultUtil.onSuccessList. The fields accountCode, tradeCode, month and page are shared filter
 * state: every reload sends all four, and every filter change first resets page to 1.
 */
package com.hx100.chexiaoer.ui.activity.purse;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.MyBillAdapter;
import com.hx100.chexiaoer.model.BillVo;
import com.hx100.chexiaoer.model.ListVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.TagVo;
import com.hx100.chexiaoer.mvp.p.PPurse;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.ui.activity.XRecycleViewActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.popupwindows.StoreChoicesWindow;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyBillActivity extends XRecycleViewActivity<PPurse> {
    @BindView(R.id.sp_month)
    Spinner sp_month;
    @BindView(R.id.tv_trade_type)
    TextView tv_trade_type;
    @BindView(R.id.tv_account_type)
    TextView tv_account_type;
    @BindView(R.id.tv_expendAmount)
    TextView tv_expendAmount;
    @BindView(R.id.tv_incomeAmount)
    TextView tv_incomeAmount;

    @BindView(R.id.ll_navigation)
    LinearLayout ll_navigation;
    /**
     * Trade-type tags from the List branch of onLoadData; until they arrive, the empty list set in
     * initData makes the trade-type click do nothing.
     */
    private List<TagVo> tagVoList;
    private List<TagVo> accountTagVoList;
    MyBillAdapter adapter;
    StoreChoicesWindow window;

    /**
     * Selected indexes for each popup, handed to every new StoreChoicesWindow and replaced with
     * the list passed to handleTabChoices.
     */
    List<Integer> catogrytop_indexs = new ArrayList<>();
    List<Integer> account_indexs = new ArrayList<>();


    /**
     * Filter values sent with every queryTradeRecord call; tradeCode and month stay null until the
     * user picks them, and accountCode starts as "0".
     */
    private String tradeCode, month,accountCode="0";

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_bill;
    }

    @Override
    public PPurse newP() {
        return new PPurse();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        new TitleBar(activity).setTitle("账单").back();
        EventBus.getDefault().register(this);
        // The adapter is attached before any query is sent, so results that arrive later always
        // have an adapter to fill.
        initAdapter();
        tagVoList = new ArrayList<>();
        stateControllerView.showLoading();
        getP().queryTradeDate();
        getP().queryAccountTypeList();
        getP().queryPayTqueryPayTypeListypeList();
        // The first record query goes out with a null tradeCode and month, since no filter has
        // been chosen yet.
        getP().queryTradeRecord(accountCode,tradeCode,month, page);
    }

    private void initAdapter() {
        adapter = new MyBillAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Assumes every list item is a BillVo.BillDetail; id and flag are turned into
                // strings because TransactionDetailActivity reads all three extras with
                // getIntentString.
                BillVo.BillDetail billDetail = (BillVo.BillDetail) adapter.getItem(position);
                Router.newIntent(activity).requestCode(1000).to(TransactionDetailActivity.class)
                        .putString("url", billDetail.imageUrl)
                        .putString("id", billDetail.id + "")
                        .putString("flag", billDetail.flag + "")
                        .launch();
            }
        });
        recyclerView.setAdapter(adapter);
    }
    @Override
    protected void doOnRefresh(RefreshLayout refreshlayout) {
        // Clears the no-more-data state left by an earlier last page, so load-more works again
        // after a reload from page 1.
        refreshLayout.setLoadmoreFinished(false);
        page=1;
        getP().queryTradeRecord(accountCode,tradeCode,month, page);

    }

    @Override
    protected void doOnLoadmore(RefreshLayout refreshlayout) {
        // The page number moves forward before the request, so the same page value reaches
        // onSuccessList together with the result.
        page++;
        getP().queryTradeRecord(accountCode,tradeCode,month, page);

    }

    @Override
    public void onLoadRefreshData(int page, List dataList) {
        super.onLoadRefreshData(page, dataList);
        Log.e("onLoadData", "onLoadRefreshData: ");
        // Replaces the whole list for page 1, while onLoadMoreData appends to it.
        adapter.setNewData(dataList);
    }

    @Override
    public void onLoadMoreData(int page, List dataList) {
        super.onLoadMoreData(page, dataList);
        Log.e("onLoadData", "onLoadMoreData: ");
        adapter.addData(dataList);
    }
    @Override
    public void onLoadData(Object data) {
        Log.e("onLoadData", "onLoadData: ");
        // The branches are checked in order, so an object matching more than one type takes the
        // first branch that fits.
        if (data instanceof List) {
            if ((List)data == null) {
                return;
            }
            tagVoList = (List)data;


        }
        else if (data instanceof BillVo) {
            // Only the BillVo branch hides the loading view, which is also the view shown by month
            // and filter changes before they reload.
            onHideLoading();
            BillVo billVo = (BillVo) data;
            if (billVo == null) {
                return;
            }
            // Each total is shown as a label with a yuan sign followed by the raw server value.
            tv_expendAmount.setText("支出 ¥"+billVo.expendAmount);
            tv_incomeAmount.setText("收入 ¥"+billVo.incomeAmount);

            if (SimpleUtil.isEmpty(billVo.list)) {
                stateControllerView.showEmpty();

            } else {
                stateControllerView.showContent();
            }
            // Passes the current page and the next marker with the records, so paging runs from
            // the same page counter that the request used.
            ApiResultUtil.onSuccessList(this, billVo.list, billVo.next, page);
        }
        else if (data instanceof ResultVo) {
            ResultVo<ListVo<String>>listVoResultVo = (ResultVo<ListVo<String>>)data;

            if (listVoResultVo == null) {
                return;
            }

            // The months come from the list inside the result's data, one string per spinner
            // entry.
            initSpinner(listVoResultVo.data.list);
        } else if (data instanceof ListVo) {
            ListVo<TagVo>listVo = (ListVo<TagVo>)data;

            if (listVo == null) {
                return;
            }
            accountTagVoList =  listVo.list;

        }


    }

    /**
     * With no months the spinner gets no adapter and no listener, so month stays null for every
     * query.
     */
    private void initSpinner(List<String> attr) {
        if (SimpleUtil.isEmpty(attr)) {
            return;
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.item_bill_spinner, attr);
        sp_month.setAdapter(adapter);
        sp_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This adapter is the local ArrayAdapter of month strings, not the activity's
                // record adapter field of the same name.
                month = adapter.getItem(position);
                page =1;
                onShowLoading("");
                refreshLayout.setLoadmoreFinished(false);
                getP().queryTradeRecord(accountCode,tradeCode,month, page);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @OnClick({R.id.tv_trade_type})
    void showSelectItem(View view) {
        if (SimpleUtil.isEmpty(tagVoList)) {
            return;
        }

        // Type 2 marks the trade-type popup and matches case 2 in handleTabChoices.
        window = new StoreChoicesWindow(this, tagVoList, catogrytop_indexs, 2);
        window.showPopupWindowCustomLocation(view);
    }
    @OnClick({R.id.tv_account_type})
    void showAccountSelectItem(View view) {
        if (SimpleUtil.isEmpty(accountTagVoList)) {
            return;
        }

        // Type 3 marks the account-type popup and matches case 3 in handleTabChoices.
        window = new StoreChoicesWindow(this, accountTagVoList, account_indexs, 3);
        window.showPopupWindowCustomLocation(view);
    }

    /**
     * Applies a popup choice using only the first index, so indexs must not be empty. For example,
     * type 3 with [1] sets accountCode to the id of accountTagVoList.get(1) as a string and shows
     * its name. Any other type changes no filter but still reloads page 1.
     */
    public void handleTabChoices(int type, List<Integer> indexs) {
        onShowLoading(null);
        switch (type) {
            case 2:
                catogrytop_indexs = indexs;
                tradeCode = tagVoList.get(indexs.get(0)).tradeCode;
                tv_trade_type.setText(tagVoList.get(indexs.get(0)).name);
                break;
            case 3:
                account_indexs = indexs;
                accountCode =accountTagVoList.get(indexs.get(0)).id+"";
                tv_account_type.setText(accountTagVoList.get(indexs.get(0)).name);
                break;
        }
        page=1;
        // Clears the finished state, as doOnRefresh does, so paging restarts cleanly under the new
        // filter.
        refreshLayout.setLoadmoreFinished(false);
        getP().queryTradeRecord(accountCode,tradeCode,month, page);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }
}
