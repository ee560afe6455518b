/*
 * Lists the user's delivery addresses in a pull-to-refresh list and lets them pick, edit, delete
 * or mark one as default. Refresh and load-more both call the presenter's getAddress, whose
 * results come back through onLoadRefreshData or onLoadEmpty. Picking a row posts the address on
 * the shared bus with tag 10015. Edit and add open AddAddressActivity, and a bus event tagged
 * 10016 triggers a refresh so the list reloads after changes made there.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.event.IBus;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.AddressAdapter;
import com.hx100.chexiaoer.model.AddressInfo;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.mvp.p.PActivityAddressList;
import com.hx100.chexiaoer.ui.activity.XRecycleViewActivity;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.popupwindows.DeleteItemHintWindow;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressListActivity extends XRecycleViewActivity<PActivityAddressList> {

    private AddressAdapter adapter;
    /**
     * Row last acted on by a child-view tap; the delete confirmation reads its id when the user
     * confirms, so it must stay set until then.
     */
    AddressInfo.AddressInfoDetail addressInfoDetail;
    /**
     * Last non-null list received from the presenter.
     */
    List dataList;
    public static int fromFreeOilApplicationFlag = -1;

    /**
     * Held in a field so the confirm callback can dismiss the same popup.
     */
    DeleteItemHintWindow window;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void doOnRefresh(RefreshLayout refreshlayout) {
        // Reloads the whole list; getAddress takes no page argument.
        getP().getAddress();
    }

    @Override
    public void onLoadRefreshData(int page, List dataList) {
        super.onLoadRefreshData(page, dataList);
        // A null result clears the rows; otherwise the stored list and the rows are replaced
        // wholesale, not appended.
        if (dataList == null) {
            adapter.setNewData(dataList);
        } else {
            this.dataList = dataList;
            adapter.replaceData(dataList);
        }

    }

    @Override
    protected void doOnLoadmore(RefreshLayout refreshlayout) {
        getP().getAddress();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        BusProvider.getBus().register(this);
        new TitleBar(activity).setTitle("我的收货地址").back();

        stateViewManager.showLoading();
        // Load-more is turned off since each getAddress call returns the full list.
        refreshLayout.setEnableLoadmore(false);
        initAdapter();

        getP().getAddress();
    }

    private void initAdapter() {
        adapter = new AddressAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped address is the event payload, so any bus subscriber can take it as
                // the chosen address.
                EventBusVo eventBusVo = new EventBusVo(10015);
                eventBusVo.data = (AddressInfo.AddressInfoDetail) adapter.getItem(position);
                BusProvider.getBus().post(eventBusVo);
                // Only when launched with the extra fromFreeOilApplicationFlag equal to 1 does
                // picking close the list; otherwise it stays open after posting.
                int i = getIntent().getIntExtra("fromFreeOilApplicationFlag", -1);
                if (i==1) {
                    finish();

                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Stored before the switch because the delete confirmation runs later and needs
                // this row.
                addressInfoDetail = (AddressInfo.AddressInfoDetail) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_edit:
                        Router.newIntent(activity).putSerializable(AddAddressActivity.BUNDLE_KEY, addressInfoDetail).to(AddAddressActivity.class).launch();
                        break;

                    case R.id.tv_delete:
                        window = new DeleteItemHintWindow(activity, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onShowLoading("");
                                // Deletion starts only once the user confirms in the popup, which
                                // is dismissed right after the request is sent.
                                getP().deleteAddress(addressInfoDetail.id);
                                window.dismiss();
                            }
                        });
                        window.showPopupWindow();
                        break;

                    case R.id.tv_setDefault:
                        onShowLoading("");
                        // The text and the checkbox send the same request, with all of the row's
                        // fields and its current is_default value.
                        getP().setDefault(addressInfoDetail.name, addressInfoDetail.mobile, addressInfoDetail.area, addressInfoDetail.address, addressInfoDetail.is_default, addressInfoDetail.id);
                        break;


                    case R.id.cb_setDefault:
                        onShowLoading("");
                        getP().setDefault(addressInfoDetail.name, addressInfoDetail.mobile, addressInfoDetail.area, addressInfoDetail.address, addressInfoDetail.is_default, addressInfoDetail.id);
                        break;

                    default:
                        break;
                }

            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returning true consumes long presses so they do not also count as a click.
                return true;
            }
        });
    }

    @Override
    public PActivityAddressList newP() {
        return new PActivityAddressList();
    }

    @OnClick(R.id.rl_add_address)
    void addAddress(View view) {
        // Request code 1000 is attached, but this class handles no result; the list reloads
        // through the 10016 bus event instead.
        Router.newIntent(activity).requestCode(1000).to(AddAddressActivity.class).launch();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IBus.IEvent event) {
        if (event.getTag() == 10016) {
            // Starts an animated refresh after 100 ms, which runs doOnRefresh and so getAddress.
            refreshLayout.autoRefresh(100);
        }
    }

    @Override
    public void onLoadEmpty() {
        super.onLoadEmpty();
        // An empty result shows the content view and clears the rows; the null check covers a call
        // before initAdapter has run.
        stateViewManager.showContent();
        if (adapter != null) {
            adapter.setNewData(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }
}
