/*
 * Shows one order's details. The id from the launching intent drives a detail request through the
 * presenter, and each result arrives in onLoadData, which sets the title bar's cancel action and
 * fills the views through showData. Status 10 offers cancelling behind a confirmation popup, and
 * status 60 reveals the cancel-reason row. The activity stays registered on the BusProvider bus
 * from initData until onDestroy, and events tagged 10008, 10009 or 10010 trigger a fresh load, so
 * other screens can refresh it. The shop address and phone icon open map navigation or a call
 * using the loaded order.
 */
package com.hx100.chexiaoer.ui.activity.order;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.event.IBus;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.model.OrderVo;
import com.hx100.chexiaoer.mvp.p.PActivityOrder;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.LocationUtils;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.popupwindows.DeleteItemHintWindow;
import com.hx100.chexiaoer.widget.statecontrollerview.StateViewManager;
import com.hx100.chexiaoer.widget.statecontrollerview.XStateController;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailV3Activity extends XActivity<PActivityOrder> {
    /**
     * Extra name under which the launching intent carries the order id read in initData.
     */
    public static String BUNDLE_KEY = "id";
    @BindView(R.id.xsc_content)
    XStateController stateControllerView;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_service_name)
    TextView tv_service_name;
    @BindView(R.id.tv_service_car)
    TextView tv_service_car;
    @BindView(R.id.tv_order_id)
    TextView tv_order_id;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.iv_tel)
    ImageView iv_tel;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_appointment_time)
    TextView tv_appointment_time;
    @BindView(R.id.rl_cancel_reason)
    RelativeLayout rl_cancel_reason;
    TitleBar titleBar;
    String id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;

    }

    OrderVo orderVo;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; onEventBus only receives events between the two
        // calls.
        BusProvider.getBus().register(this);
        id = Router.getIntentString(activity, BUNDLE_KEY);
        titleBar = new TitleBar(activity).setTitle("订单详情").back();
        stateViewManager = new StateViewManager(activity, stateControllerView);
        // The loading state stays until the presenter delivers a result to onLoadData.
        stateControllerView.showLoading();
        getP().loadOrderDetailV3(id);
    }

    /**
     * Requests the same order again without switching the state view to loading, unlike
     * onEventBus.
     */
    public void reload() {
        getP().loadOrderDetailV3(id);
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        // A null result hides the right-hand action, posts an event tagged 10017 and requests the
        // detail again; each further null result repeats these steps.
        if (data == null) {
            titleBar.hideRight();
            EventBusVo eventBusVo = new EventBusVo(10017);
            BusProvider.getBus().post(eventBusVo);
            getP().loadOrderDetailV3(id);
            return;
        }
        orderVo = (OrderVo) data;
        //取消订单
        if (orderVo.status == 10) {
            // Only status 10 gets the right-hand action and every other status hides it, so a
            // reload after a status change removes the action.
            titleBar.showRight("取消订单", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is kept in the window field so that the confirm listener, which
                    // runs later, can dismiss it after asking the presenter to cancel using the
                    // order id as a string.
                    window = new DeleteItemHintWindow(activity, "确定取消订单？", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getP().cacelOrder(orderVo.id + "");
                            window.dismiss();
                        }
                    });
                    window.showPopupWindow();
                }
            });
        } else {
            titleBar.hideRight();
        }
        showData();
    }

    private void showData() {
        tv_service_name.setText(orderVo.service_type);
        tv_service_car.setText(orderVo.service_car);
        tv_order_id.setText(orderVo.order_sn);
        tv_time.setText(orderVo.created_at);
        tv_status.setText(orderVo.order_state);
        tv_remark.setText(orderVo.remark);
        tv_address.setText(orderVo.shop_address);
        tv_appointment_time.setText(orderVo.subscribe_at);
        // The cancel-reason row is shown for status 60 only and hidden for every other status.
        if (orderVo.status != 60) {
            rl_cancel_reason.setVisibility(View.GONE);
        } else {
            rl_cancel_reason.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public PActivityOrder newP() {
        return new PActivityOrder();
    }

    @OnClick(R.id.tv_address)
    void toNavigation(View view) {
        // Index 0 of this list picks Gaode navigation and any other index picks Baidu, as tested
        // in onClick below.
        String[] items = {"高德", "百度"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i == 0) {
                    SimpleUtil.startGaodeNavi(activity, orderVo.shop_lat, orderVo.shop_lng);
                } else {
                    // Baidu receives coordinates converted from GCJ-02 to BD-09. The converter
                    // returns one comma-separated string whose first and second parts are parsed
                    // as the two doubles, while Gaode gets the stored values unchanged.
                    String[] util = LocationUtils.convertGCJ02ToBD09(orderVo.shop_lat, orderVo.shop_lng).split(",");
                    SimpleUtil.startBaiduNavi(activity, Double.parseDouble(util[0]), Double.parseDouble(util[1]));
                }

            }
        });

        builder.create().show();
    }

    @OnClick(R.id.iv_tel)
    void callMobile(View view) {
        SimpleUtil.callMobile(this, orderVo.shop_phone);
    }

    DeleteItemHintWindow window;

    /**
     * Delivered on the main thread, so the loading view and the request start from UI code;
     * OrderEvaluateActivity posts tag 10008 after a successful evaluation, and that event lands
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IBus.IEvent e) {
        if (e.getTag() == 10008
                || e.getTag() == 10009 || e.getTag() == 10010) {
            onShowLoading(null);
            getP().loadOrderDetailV3(id);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }
}
