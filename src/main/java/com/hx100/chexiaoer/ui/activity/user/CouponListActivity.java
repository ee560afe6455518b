/*
 * Lists the user's coupons in pages: valid ones for type 0 and invalid ones for any other type,
 * optionally filtered by a service id. It also acts as a picker when a selected id is passed. In
 * the valid list, the title bar's right icon opens another instance that shows invalid coupons. In
 * picker mode (select_id above -1), tapping an enabled coupon posts event 10007 carrying that
 * coupon on the bus and closes the screen. If there is nothing usable to pick, the screen posts
 * 10007 with no coupon and closes at once. Refresh reloads page 1, and load-more appends the next
 * page.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.CouponListAdapter;
import com.hx100.chexiaoer.model.CouponVo;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.mvp.p.PActivityCouponList;
import com.hx100.chexiaoer.ui.activity.XRecycleViewActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CouponListActivity extends XRecycleViewActivity<PActivityCouponList> {

    public static String BUNDLE_KEY = "type";
    public static String BUNDLE_KEY_SERVICE_ID = "service_id";
    public static String BUNDLE_KEY_SELECT_ID = "coupon_select_id";

    //0-有效券 1-无效券
    int type;
    String service_id;
    /**
     * -1 means no picker mode. The intent value falls back to -1 when absent, and the value is
     * also handed to the adapter.
     */
    int select_id = -1;

    CouponListAdapter adapter;

    TitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        EventBus.getDefault().register(this);
        type = Router.getIntentInt(activity, BUNDLE_KEY);
        service_id = Router.getIntentString(activity, BUNDLE_KEY_SERVICE_ID);
        select_id = Router.getIntentInt(activity, BUNDLE_KEY_SELECT_ID, -1);
        titleBar = new TitleBar(activity).setTitle("优惠券").back();

        if (type == 0) {
            titleBar.getIv_right().setVisibility(View.VISIBLE);
            titleBar.getIv_right().setImageResource(R.drawable.icon_coupon_no);
            titleBar.getIv_right().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.newIntent(activity)
                            .putInt(BUNDLE_KEY, 1)
                            .to(CouponListActivity.class)
                            .launch();
                }
            });
        }

        // Any non-zero type renames the title to the invalid-coupon heading.
        if (type != 0) {
            titleBar.setTitle("无效券");
        }

        initAdapter();
        getP().loadData(page, type, service_id);

    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new CouponListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setSelectID(select_id);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Taps do nothing outside picker mode.
                if (select_id > -1) {
                    CouponVo item = (CouponVo) adapter.getItem(position);
                    // A coupon with enable 0 is refused with a toast, and the picker stays open.
                    if (item.enable == 0) {
                        UiUtil.toastImgNo(activity, "不符合优惠券使用条件!");
                        return;
                    }
                    EventBusVo eventBusVo = new EventBusVo(10007);
                    eventBusVo.data = item;
                    BusProvider.getBus().post(eventBusVo);
                    finish();
                }
            }
        });
    }


    @Override
    protected void doOnRefresh(RefreshLayout refreshlayout) {
        // Resetting page to 1 and re-allowing load-more lets paging restart after an earlier load
        // reached the end.
        page = 1;
        refreshLayout.setLoadmoreFinished(false);
        getP().loadData(page, type, service_id);
    }

    @Override
    protected void doOnLoadmore(RefreshLayout refreshlayout) {
        // page is incremented before the call, so from page 1 the request asks for page 2.
        getP().loadData(++page, type, service_id);
    }

    @Override
    public void onLoadRefreshData(int page, List dataList) {
        super.onLoadRefreshData(page, dataList);
        // get(0) is only reached for a non-empty list, because of the short-circuit. Example: in
        // picker mode on the valid list, if the first page's first coupon has enable 0, an empty
        // 10007 event is posted and the screen closes without showing the list. Only the first
        // item is checked.
        if ((SimpleUtil.isEmpty(dataList) || ((CouponVo) dataList.get(0)).enable == 0) && select_id > -1 && type == 0) {
            EventBusVo eventBusVo = new EventBusVo(10007);
            BusProvider.getBus().post(eventBusVo);
            finish();
        } else {
            adapter.replaceData(dataList);
        }
    }

    @Override
    public void onLoadEmpty() {
        // In picker mode an empty result posts the empty 10007 event and closes whatever the type.
        // Otherwise the base class shows its empty state.
        if (select_id > -1) {
            EventBusVo eventBusVo = new EventBusVo(10007);
            BusProvider.getBus().post(eventBusVo);
            finish();
        } else {
            super.onLoadEmpty();
        }
    }

    @Override
    public void onLoadMoreData(int page, List dataList) {
        super.onLoadMoreData(page, dataList);
        // New rows are appended after the base handling, so earlier pages stay in place.
        adapter.addData(dataList);
    }

    @Override
    public PActivityCouponList newP() {
        return new PActivityCouponList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
