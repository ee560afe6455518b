/*
 * Shows a booking screen for one store service and submits an order for it. initData reads the
 * service id, shows the loading state and asks the presenter for the service detail. onLoadData
 * fills the header and builds a single-choice item list, whose selected index is kept in shared
 * preferences under "washcarpicktag". A car chosen in MyCarActivity arrives as a bus event, and a
 * time comes from a bottom dialog. submit() needs a car, sends the service and car ids, and
 * onSubmitOrderRes confirms the order and closes the screen. Bus registration is paired between
 * initData and onDestroy.
 */
package com.hx100.chexiaoer.ui.activity.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.event.IBus;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.OrderBankAdapter;
import com.hx100.chexiaoer.model.CarVo;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.model.OrderBankVo;
import com.hx100.chexiaoer.model.OrderVo;
import com.hx100.chexiaoer.model.StoreServiceVo;
import com.hx100.chexiaoer.mvp.p.PActivityOrder;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.activity.user.MyCarActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.datedialog.DateListener;
import com.hx100.chexiaoer.widget.datedialog.TimeSelectorDialog;
import com.hx100.chexiaoer.widget.statecontrollerview.StateViewManager;
import com.hx100.chexiaoer.widget.statecontrollerview.XStateController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderActivity extends XActivity<PActivityOrder> {
    /**
     * Intent extra key that callers use to pass the service id read in initData.
     */
    public static String BUNDLE_KEY = "service_id";

    @BindView(R.id.xsc_content)
    XStateController stateControllerView;

    @BindView(R.id.tv_service_name)
    TextView tv_service_name;

    @BindView(R.id.tv_service_price)
    TextView tv_service_price;

    @BindView(R.id.tv_order_service_desc)
    TextView tv_order_service_desc;

    @BindView(R.id.rl_car)
    RelativeLayout rl_car;

    @BindView(R.id.ll_time_picker)
    LinearLayout ll_time_picker;

    @BindView(R.id.tv_car)
    TextView tv_car;

    @BindView(R.id.tv_order_time)
    TextView tv_order_time;

    @BindView(R.id.rv_service_items)
    RecyclerView rv_service_items;

    @BindView(R.id.tv_car_type)
    TextView tv_car_type;


    StoreServiceVo data;
    /**
     * 用于加载服务详情
     */
    String service_id;

    /**
     * Backs the adapter. Its positions are the values stored under "washcarpicktag".
     */
    List<OrderBankVo> orderBankVoList = new ArrayList<>();
    OrderBankAdapter adapter;
    /**
     * Stays null until a tag-10006 event brings a CarVo. While null, toCar passes 0 and submit
     * refuses to proceed.
     */
    CarVo carVo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        BusProvider.getBus().register(this);
        service_id = Router.getIntentString(activity, BUNDLE_KEY);

        new TitleBar(activity)
                .setTitle("预约")
                .back();

        stateViewManager = new StateViewManager(activity, stateControllerView);

        // The loading state is shown before the detail request, so the content area does not
        // appear empty while waiting.
        stateViewManager.showLoading();
        getP().loadStoreServiceDetail(service_id);
    }

    @Override
    public PActivityOrder newP() {
        return new PActivityOrder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        // The cast assumes the presenter delivers a StoreServiceVo; any other type throws
        // ClassCastException here.
        this.data = (StoreServiceVo) data;
        showDataViews();
    }

    private void showDataViews() {

        tv_service_name.setText(data.name);
        tv_service_price.setText("¥" + data.price);
        tv_order_service_desc.setText(data.desc);

        // Builds five items with the same fixed name, description and price "60". Only the header
        // fields come from the loaded data.
        for (int i = 0; i < 5; i++) {
            OrderBankVo orderBankVo = new OrderBankVo();
            orderBankVo.checked = false;
            orderBankVo.serviceItemName = "普通洗车";
            orderBankVo.serviceItemContent = "普通洗车文字简介普通洗车文字简洁普通洗车简介普一张三十四个字";
            orderBankVo.serviceItemPrice = "60";
            orderBankVo.imgUrl = "url";
            orderBankVoList.add(orderBankVo);
        }
        orderBankVoList.get(0).checked = true;
        // Stores index 0 to match item 0 being checked. changeChecked then unchecks a valid
        // position, not a stale one left by an earlier screen.
        CacheUtil.getSpUtil().putInt("washcarpicktag", 0);

        adapter = new OrderBankAdapter();
        adapter.setNewData(orderBankVoList);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        rv_service_items.setLayoutManager(layoutmanager);
        rv_service_items.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                changeChecked(position);
            }
        });

    }

    private void changeChecked(int position) {
        // Example: the stored index is 0 and item 3 is tapped. Item 0 is unchecked, item 3 is
        // checked, 3 is stored, and the whole list is redrawn.
        orderBankVoList.get(CacheUtil.getSpUtil().getInt("washcarpicktag")).checked = false;
        orderBankVoList.get(position).checked = true;
        CacheUtil.getSpUtil().putInt("washcarpicktag", position);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.rl_car)
    void toCar(View view) {
        Router.newIntent(activity)
                .to(MyCarActivity.class)
                .putInt(MyCarActivity.BUNDLE_KEY, carVo == null ? 0 : carVo.id)
                .launch();
    }

    @OnClick(R.id.ll_time_picker)
    void pickTime() {
        TimeSelectorDialog dialog = new TimeSelectorDialog(this);
        dialog.setTimeTitle("选择时间:");
        dialog.setIsShowtype(0);
        // The separator between the date and the time in this pattern is a full-width space, not
        // an ASCII space. The formatted current time becomes the dialog's starting value.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd　HH:mm");
        String t = format.format(new Date());
        dialog.setCurrentDate(t);
        dialog.setEmptyIsShow(false);
        // The year range in the dialog starts at the current year.
        dialog.setStartYear(Calendar.getInstance().get(Calendar.YEAR));
        Window window = dialog.getWindow();// 窗口靠底部、宽度铺满
        // Pins the dialog to the bottom of the screen. The layout params below stretch it to full
        // width and wrap its height.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();// 获取window 窗体
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);// 设置生效
        dialog.setDateListener(new DateListener() {
            @Override
            public void onReturnDate(String time, int year, int month, int day, int hour,
                                     int minute, int isShowType) {
                // Only the formatted time string is kept for display; the separate year, month,
                // day, hour and minute values are ignored.
                tv_order_time.setText(time);
            }


            @Override
            public void onReturnDate(String empty) {
                // The second callback shows whatever message the dialog passes in a long toast.
                Toast.makeText(OrderActivity.this,empty,Toast.LENGTH_LONG).show();
            }
        });
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IBus.IEvent event) {
        // Handles only events tagged 10006 whose data is a CarVo; anything else is ignored. The
        // event is delivered on the main thread, so views can be updated directly.
        if (event.getTag() == 10006) {
            if (event instanceof EventBusVo && ((EventBusVo) event).data != null && ((EventBusVo) event).data instanceof CarVo) {
                carVo = (CarVo) ((EventBusVo) event).data;
                tv_car.setText(carVo.car_number);
                tv_car_type.setText(carVo.car_model);
            }
        }
    }

    @OnClick(R.id.tv_submit)
    void submit(View view) {

        if (carVo == null) {
            UiUtil.toastImgNo(activity,"请选择车辆信息");
            return;
        }

        onShowLoading(null);
        // Both ids are sent as strings, built by concatenation with "". data.id comes from the
        // detail loaded in onLoadData.
        getP().loadSubmitOrder("" + data.id, "" + carVo.id);
    }

    /**
     * Success callback for loadSubmitOrder. It hides the loading indicator started in submit
     * before confirming and closing the screen.
     */
    public void onSubmitOrderRes(OrderVo orderVo) {
        onHideLoading();
        UiUtil.toastImgYes(activity, "已预约成功");
        finish();
    }
}
