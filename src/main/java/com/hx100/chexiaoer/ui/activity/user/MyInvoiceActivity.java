/*
 * Shows a paged list of the user's invoices, loaded through PActivityMyInvoice, in one of two
 * modes chosen by whether an order id came in the intent. With no order id the list is for
 * management: a long press offers deletion, and the edit button opens AddInvoiceActivity with that
 * invoice. With an order id, tapping a row selects it, and the title bar's right action applies
 * the selected invoice to the order, posts bus tag 10009 and closes. Pull-to-refresh, bus tag
 * 10002 and every onLoadData result reset to page 1 and reload the list.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.event.IBus;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.MyInvoiceAdapter;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.model.InvoiceVo;
import com.hx100.chexiaoer.mvp.p.PActivityMyInvoice;
import com.hx100.chexiaoer.ui.activity.XRecycleViewActivity;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.popupwindows.DeleteItemHintWindow;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的发票
 */
@SuppressWarnings("unused")
public class MyInvoiceActivity extends XRecycleViewActivity<PActivityMyInvoice> {
    /**
     * Intent extra key for the order id; a non-empty value switches the screen into apply mode.
     */
    public static String BUNDLE_KEY = "order_id";
    @BindView(R.id.rl_add_invoice)
    RelativeLayout rl_add_invoice;
    MyInvoiceAdapter adapter;
    TitleBar titleBar;
    String order_id;
    DeleteItemHintWindow window;
    /**
     * Id of the invoice picked in apply mode; -1 means nothing is picked, and the apply action
     * refuses any negative value.
     */
    int select_id = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_invoice;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Registers for bus events so onEventBus can reload; it is unregistered in onDestroy.
        BusProvider.getBus().register(this);

        order_id = Router.getIntentString(activity, BUNDLE_KEY);
        titleBar = new TitleBar(activity).setTitle("发票管理").back();

        // Only apply mode gets the right-hand title action; in management mode it is left as
        // TitleBar sets it up.
        if (!TextUtils.isEmpty(order_id)) {
            titleBar.getTv_right().setVisibility(View.VISIBLE);
            titleBar.getTv_right().setText("申请开票");
            titleBar.getTv_right().setTextColor(UiUtil.getColorRes(activity, R.color.theme_blue));
            titleBar.getTv_right().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Guards against applying before any row was tapped, since select_id is still
                    // -1.
                    if (select_id < 0) {
                        UiUtil.toastImgNo(activity, "请选择发票");
                        return;
                    }
                    // The loading indicator stays up until onApplyInvoiceRes hides it.
                    onShowLoading(null);
                    // The invoice id goes to the presenter as a string, e.g. id 12 becomes "12".
                    getP().applyInvoice(order_id, select_id + "");
                }
            });
        }

        // The adapter must exist before the first load, because the result callbacks write
        // straight into it.
        stateViewManager.showLoading();
        initAdapter();
        getP().loadInvoiceList(page);
    }

    private void initAdapter() {
        adapter = new MyInvoiceAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Row taps only select in apply mode; in management mode they do nothing.
                if (TextUtils.isEmpty(order_id)) {
                    return;
                }
                if (adapter.getItem(i) == null) {
                    return;
                }
                // The picked id is kept here for the apply action and also passed to the adapter
                // so it can mark the row.
                select_id = ((InvoiceVo) adapter.getItem(i)).id;
                adapter.setSelectID(select_id);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                if (view.getId() == R.id.tv_invoice_edit) {
                    Router.newIntent(activity)
                            .putSerializable(AddInvoiceActivity.BUNDLE_KEY, (InvoiceVo) adapter.getItem(i))
                            .to(AddInvoiceActivity.class).launch();
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final BaseQuickAdapter adapter, View view, final int i) {
                // Returning true consumes the long press, so apply mode offers no delete and the
                // tap handler is not reached.
                if (!TextUtils.isEmpty(order_id)) {
                    return true;
                }
                window = new DeleteItemHintWindow(activity, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id comes from the row at position i captured at the time of the long
                        // press.
                        getP().delInvoice(((InvoiceVo) adapter.getItem(i)).id + "");
                        window.dismiss();
                    }
                });
                window.showPopupWindow();
                return true;
            }
        });
        // Both modes start at -1, meaning no selection. In apply mode the adapter gets 0, which
        // no invoice has, so its edit buttons stay hidden.
        select_id = -1;
        adapter.setSelectID(TextUtils.isEmpty(order_id) ? -1 : 0);
    }

    @Override
    protected void doOnRefresh(RefreshLayout refreshlayout) {
        // A refresh may follow a load that ran out of pages, so load-more is enabled again before
        // page 1 is requested.
        refreshLayout.setLoadmoreFinished(false);
        page = 1;

        getP().loadInvoiceList(page);
    }

    @Override
    public void onLoadEmpty() {
        super.onLoadEmpty();
        // An empty result shows the normal content view, and the list is cleared by handing the
        // adapter null.
        stateViewManager.showContent();
        if (adapter != null) {
            adapter.setNewData(null);
        }
    }

    @Override
    protected void doOnLoadmore(RefreshLayout refreshlayout) {
        // Pre-increment moves page forward before the request, so after page 1 this asks for page
        // 2.
        getP().loadInvoiceList(++page);
    }


    @Override
    public PActivityMyInvoice newP() {
        return new PActivityMyInvoice();
    }

    @Override
    public void onLoadRefreshData(int page, List dataList) {
        super.onLoadRefreshData(page, dataList);
        // Page 1 results replace the whole list, while onLoadMoreData appends later pages.
        adapter.replaceData(dataList);
    }

    @Override
    public void onLoadMoreData(int page, List dataList) {
        super.onLoadMoreData(page, dataList);
        adapter.addData(dataList);
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        // autoRefresh plays the refresh animation after a 100 ms delay, and doOnRefresh reloads
        // page 1 directly.
        refreshLayout.autoRefresh(100);
        doOnRefresh(refreshLayout);

    }

    public void onApplyInvoiceRes(Object inv) {
        onHideLoading();
        UiUtil.toastImgYes(activity, "申请开票成功");
        // Bus tag 10009 tells other subscribers that an invoice was applied, then the screen
        // closes.
        BusProvider.getBus().post(new EventBusVo(10009));
        finish();
    }

    @OnClick({R.id.rl_add_invoice})
    void addInvoice(View view) {
        Router.newIntent(activity).to(AddInvoiceActivity.class).launch();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IBus.IEvent event) {
        switch (event.getTag()) {
            // Tag 10002 reloads the list from page 1; all other tags are ignored.
            case 10002: {
                refreshLayout.autoRefresh(100);
                doOnRefresh(refreshLayout);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        BusProvider.getBus().unregister(this);
    }
}
