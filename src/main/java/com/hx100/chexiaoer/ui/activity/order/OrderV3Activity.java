/*
 * Books an appointment for a store service. The store comes in through the intent, the car arrives
 * later as a bus event after the user picks one in the car list, and the time comes from a
 * bottom-anchored date picker. initData must run first: it registers on the bus, reads the store
 * and fills the time field. submit checks car, time and store in that order and passes them to the
 * presenter. The presenter's success callback, onSubmitOrderRes, closes the screen.
 */
package com.hx100.chexiaoer.ui.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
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

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.event.IBus;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.OrderBankAdapter;
import com.hx100.chexiaoer.model.CarVo;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.model.OrderBankVo;
import com.hx100.chexiaoer.model.StoreVo;
import com.hx100.chexiaoer.mvp.p.PActivityOrder;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.activity.user.MyCarActivity;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.datedialog.DateListener;
import com.hx100.chexiaoer.widget.datedialog.TimeSelectorDialog;
import com.hx100.chexiaoer.widget.ratingbarview.BaseRatingBar;
import com.hx100.chexiaoer.widget.statecontrollerview.StateViewManager;
import com.hx100.chexiaoer.widget.statecontrollerview.XStateController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 预约(这个是新的V3)
 */

public class OrderV3Activity extends XActivity<PActivityOrder> {


    /**
     * Intent key under which a caller passes the service id; initData reads it into service_id.
     */
    public static String BUNDLE_KEY = "service_id";
    String service_id;
    /**
     * Time this screen opened, in minutes with no seconds; it fills the time field and is the
     * picker's starting value.
     */
    String currentTime;
    @BindView(R.id.ll_time_picker)
    LinearLayout ll_time_picker;
    @BindView(R.id.xsc_content)
    XStateController stateControllerView;
    @BindView(R.id.tv_service_name)
    TextView tv_service_name;
    @BindView(R.id.tv_order_service_desc)
    TextView tv_order_service_desc;
    @BindView(R.id.rl_car)
    RelativeLayout rl_car;
    @BindView(R.id.tv_car)
    TextView tv_car;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_car_type)
    TextView tv_car_type;
    @BindView(R.id.tv_store_title)
    TextView tv_store_title;
    @BindView(R.id.tv_other_items)
    TextView tv_other_items;
    @BindView(R.id.ratingbar)
    BaseRatingBar ratingbar;

    OrderBankAdapter adapter;


    List<OrderBankVo> orderBankVoList = new ArrayList<>();
    /**
     * Stays null until a car event arrives, so submit refuses to book before a car is chosen.
     */
    CarVo carVo;
    /**
     * Store read from the intent under the "StoreVo" key; it may be null, which initViews and
     * submit both allow for.
     */
    StoreVo data;


    @Override
    public int getLayoutId() {
        return R.layout.activity_order_v3;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        BusProvider.getBus().register(this);
        service_id = Router.getIntentString(activity, BUNDLE_KEY);

        data = (StoreVo) Router.getIntentSerializable(activity,"StoreVo");
        new TitleBar(activity).setTitle("确定预约").back();
        // The state manager needs stateControllerView, which is bound before initData runs.
        stateViewManager = new StateViewManager(activity, stateControllerView);
        // The pattern's output is the same text the presenter later receives from tv_order_time if
        // the user never opens the picker.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        currentTime = format.format(new Date());
        tv_order_time.setText(currentTime);
        initViews();
    }

    private void initViews() {
        // Each null check returns early, so later views keep their layout defaults. A null title
        // leaves all three views untouched. A null serviceName also skips the rating.
        if(data == null){
            return;
        }
        if(data.title == null){
            return;
        }
        tv_store_title.setText(data.title);
        if(data.serviceName == null){
            return;
        }
        tv_other_items.setText(data.serviceName);
        ratingbar.setRating(data.rating_star);
    }


    @Override
    public PActivityOrder newP() {
        return new PActivityOrder();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering ends car events, which would otherwise reach this finished activity.
        BusProvider.getBus().unregister(this);
    }


    @OnClick(R.id.rl_car)
    void toCar(View view) {
        // Sends the current car id, or 0 when none is chosen yet. The car list reports the pick
        // back through the bus event handled in onEventBus.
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
        // The picker opens on the time this screen opened, not on a time picked earlier.
        dialog.setCurrentDate(currentTime);
        dialog.setEmptyIsShow(false);
        dialog.setStartYear(Calendar.getInstance().get(Calendar.YEAR));
        // The window is set before show(): anchored to the bottom, full screen width, and only as
        // tall as its content.
        Window        window      = dialog.getWindow();//获取对话框当前的参数值
        WindowManager.LayoutParams lp          = window.getAttributes();

        window.setGravity(Gravity.BOTTOM);

        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;   //宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
        dialog.setDateListener(new DateListener() {

            @Override
            public void onReturnDate(String time, int futureYears, int futureMonths, int futureDate, int hourOfDay, int minute, int isShowType) {
                // Only the shown text changes. submit reads the time back from this view, so the
                // view is the single store of the chosen time.
                tv_order_time.setText(time);
            }

            @Override
            public void onReturnDate(String reson) {
                // This overload carries only a message, which is shown as a long toast; the time
                // field is left as it was.
                Toast.makeText(OrderV3Activity.this,reson,Toast.LENGTH_LONG).show();
            }
        });
        dialog.show();
    }


    /**
     * 选择车辆后的回调事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IBus.IEvent event) {
        // Only tag 10006 is acted on; other tags fall through. The payload must be an EventBusVo
        // holding a non-null CarVo, and a car picked later replaces an earlier one.
        switch (event.getTag()) {

            case 10006:
                if (event instanceof EventBusVo && ((EventBusVo) event).data != null) {
                    if (((EventBusVo) event).data instanceof CarVo) {
                        carVo = ((CarVo) ((EventBusVo) event).data);
                        tv_car.setText(carVo.car_number);
                        tv_car_type.setText(carVo.car_model);
                    }
                }
                break;
        }
    }


    @OnClick(R.id.tv_submit)
    void submit(View view) {
        // The car is checked first, so a user missing both car and time sees only the car message.
        if (carVo == null) {
            UiUtil.toastImgNo(activity, "请选择车辆信息");
            return;
        }
        // The field starts with the opening time, so this check fails only if the picker sets an
        // empty string.
        if (TextUtils.isEmpty(tv_order_time.getText().toString())) {
            UiUtil.toastImgNo(activity, "请选择上门时间");
            return;
        }
        // A missing store stops the booking with no message and no loading shown.
        if (data == null) {
            return;
        }
        // The loading state stays up until onSubmitOrderRes hides it.
        onShowLoading(null);
        // Sends the car id, the store's id and service id, and the time exactly as displayed.
        getP().loadSubmitOrderV3(carVo.id, data.id, data.serviceId, tv_order_time.getText().toString());
    }

    /**
     * The presenter calls this on success; it hides loading, confirms with a toast and closes the
     * screen.
     */
    public void onSubmitOrderRes() {
        onHideLoading();
        UiUtil.toastImgYes(activity, "已预约成功");
        finish();
    }
}
