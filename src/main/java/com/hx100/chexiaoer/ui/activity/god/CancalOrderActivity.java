/*
 * Shows one cancelled or about-to-be-cancelled trip, in a mode picked by the "cancal" intent
 * extra. In mode "0" the screen asks the presenter for a responsibility check, renders it through
 * setyellowdata, and lets the user confirm cancellation. In mode "1" it loads the order detail,
 * renders it through setbluedata, and offers a "more" link to the trip center. A confirmed cancel
 * sends the coordinates captured at startup to the presenter. onCancalOrder1 then closes the
 * screen and posts a socket message. A matching CancalOrderEvent on the EventBus also closes it,
 * and every close goes through OrderFinish, which sets result code 1001.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.event.CancalOrderEvent;
import com.hx100.chexiaoer.model.DenominatedVo;
import com.hx100.chexiaoer.model.ResponsVo;
import com.hx100.chexiaoer.mvp.p.CancalOrderP;
import com.hx100.chexiaoer.ui.activity.BrowserActivity;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.LocationUtils;
import com.hx100.chexiaoer.utils.ServiceUtils;
import com.hx100.chexiaoer.utils.SocketMsgUtils;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.CircleImageView;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.popupwindows.DeptWindow;
import com.talratra.navi.library.data.OrderDetailVo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 取消行程
 */
public class CancalOrderActivity extends XActivity<CancalOrderP> {
    String orderid;
    /**
     * initData overwrites this default with the intent extra. If the extra is absent the field
     * becomes null, neither setup branch runs, and the main button falls through to OrderFinish.
     */
    private String cancal="1";//０主动取消　１被动取消

    @BindView(R.id.god_cancal_prder_img)
    ImageView godCancalPrderImg;
    @BindView(R.id.god_cancal_order_responsibility)
    TextView godCancalOrderResponsibility;
    @BindView(R.id.god_cancal_order_hint)
    TextView godCancalOrderHint;
    @BindView(R.id.god_ci_avatar_driver)
    CircleImageView godCiAvatarDriver;
    @BindView(R.id.god_cancal_order_driver_number)
    TextView godCancalOrderDriverNumber;
    @BindView(R.id.god_cancal_order_from)
    TextView godCancalOrderFrom;
    @BindView(R.id.god_cancal_order_to)
    TextView godCancalOrderTo;
    @BindView(R.id.god_cancal_driver_msg)
    LinearLayout godCancalDriverMsg;
    @BindView(R.id.god_cancal_layout)
    LinearLayout godCancalLayout;
    @BindView(R.id.god_cancal_order_responsibility_layout)
    LinearLayout godCancalOrderResponsibilityLayout;
    @BindView(R.id.god_cancal_order_btn)
    Button godCancalOrderBtn;
    @BindView(R.id.god_cancal_order_btn_text)
    TextView godCancalOrderBtnText;

    @Override
    public int getLayoutId() {
        return R.layout.cancal_order_layout;
    }

    @Override
    public CancalOrderP newP() {
        return new CancalOrderP();
    }

    /**
     * Filled once by getLocation in initData and passed to cancalorder as strings. A null Double
     * would be sent as the text "null".
     */
    private Double lng;
    private Double lat;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        setStateColor("#323A4E");
        TitleBar titleBar = new TitleBar(this, -1);
        titleBar.setBroundGroundColor(Color.parseColor("#323A4E"));
        titleBar.back();

        // orderid must be a numeric string, because onEventBus parses it with Integer.parseInt.
        orderid = getIntent().getStringExtra("orderid");
        cancal = getIntent().getStringExtra("cancal");
        // Registration happens before either presenter request, so a cancel event that arrives
        // while data loads still closes the screen. onDestroy undoes it.
        EventBus.getDefault().register(this);
        // "0" means the user is cancelling now, and only the responsibility check is requested.
        // "1" means the order is already cancelled, and the full order detail is loaded.
        if (cancal != null && cancal.equals("0")) {
            titleBar.setTitle("取消订单");
            getP().checkResponsibility(orderid);
        } else if ("1".equals(cancal)) {
            titleBar.setTitle("订单已取消");
            titleBar.showRight("更多", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.newIntent(CancalOrderActivity.this).to(TripCenterActivity.class).launch();
                }
            });
            getP().checkOrder(orderid);
        }

        // The location is read only here, so a later cancel uses the position from when the screen
        // opened.
        getLocation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CancalOrderEvent vo) {
        // Events for other orders are ignored. For example, orderid "123" matches an event whose
        // getOrderid() is 123.
        if (orderid != null && vo.getOrderid() == Integer.parseInt(orderid)) {
            OrderFinish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so the destroyed activity receives no further
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Renders the order detail. duty_party 2 selects the at-fault look (driver image, yellow
     * frame, red text). 3 shows the under-review text, and any other value shows the no-fault
     * text, both in blue with the user image.
     */
    public void setbluedata(OrderDetailVo vo) {
        Log.e("setbluedata", "setbluedata: "+vo.duty_party );
        if (vo.duty_party==2){
            godCancalPrderImg.setImageResource(R.drawable.god_cancal_order_driver);
            godCancalOrderResponsibilityLayout.setBackgroundResource(R.drawable.god_stroke_yellow_corner_5_no_back);
            godCancalOrderResponsibility.setTextColor(Color.parseColor("#FC5C51"));
            godCancalOrderResponsibility.setText("本次取消有责");
        }else {
            godCancalPrderImg.setImageResource(R.drawable.god_cancal_order_user);
            godCancalOrderResponsibilityLayout.setBackgroundResource(R.drawable.god_stroke_blue_corner_5_no_back);
            if (vo.duty_party==3){
                godCancalOrderResponsibility.setText("责任审核中");
            }else {
                godCancalOrderResponsibility.setText("本次取消无责");
            }
            godCancalOrderResponsibility.setTextColor(Color.parseColor("#4887FF"));
        }

        godCancalOrderHint.setText(vo.duty_info);
        godCiAvatarDriver.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.god_driver));
        // Keeps the last four characters of user_mobile, so "13800001234" shows as "尾号1234". The
        // number must have at least four characters.
        godCancalOrderDriverNumber.setText("尾号" + vo.user_mobile.substring(vo.user_mobile.length() - 4, vo.user_mobile.length()));
        godCancalOrderFrom.setText(vo.start_address);
        godCancalOrderTo.setText(vo.destination_address);
        godCancalDriverMsg.setVisibility(View.VISIBLE);
        // In mode "1", clicking this button goes straight to OrderFinish.
        godCancalOrderBtn.setText("我知道了");
    }

    /**
     * Dispatches by result type. ResponsVo is the responsibility check and DenominatedVo carries
     * the cancellation-rules URL.
     */
    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        if (data instanceof ResponsVo) {
            ResponsVo vo = (ResponsVo) data;
            setyellowdata(vo);
        }else if (data instanceof DenominatedVo){
            DenominatedVo vo= (DenominatedVo) data;
            // BrowserActivity reads the URL under key "0".
            Router.newIntent(activity).putString("0", vo.url).to(BrowserActivity.class).launch();
        }
    }

    /**
     * Renders the responsibility check. Unlike setbluedata, this keys on duty_state: 1 is at
     * fault, 3 is under review, and any other value is no fault.
     */
    private void setyellowdata(ResponsVo vo) {

        if (vo.duty_state==1){
            godCancalPrderImg.setImageResource(R.drawable.god_cancal_order_driver);
            godCancalOrderResponsibilityLayout.setBackgroundResource(R.drawable.god_stroke_yellow_corner_5_no_back);
            godCancalOrderResponsibility.setTextColor(Color.parseColor("#FC5C51"));
            godCancalOrderResponsibility.setText("本次取消有责");
        }else {
            godCancalPrderImg.setImageResource(R.drawable.god_cancal_order_user);
            godCancalOrderResponsibilityLayout.setBackgroundResource(R.drawable.god_stroke_blue_corner_5_no_back);
            if (vo.duty_state==3){
                godCancalOrderResponsibility.setText("责任审核中");
            }else {
                godCancalOrderResponsibility.setText("本次取消无责");
            }
            godCancalOrderResponsibility.setTextColor(Color.parseColor("#4887FF"));
        }

        // Joins the tip lines with newlines and no trailing newline, so ["a","b"] becomes "a\nb".
        // A null tip list leaves the hint empty.
        String res="";
        if (vo.tip != null) {
            for (int i = 0; i < vo.tip.size(); i++) {
                if (i != vo.tip.size() - 1) {
                    res += vo.tip.get(i) + "\n";
                } else
                    res += vo.tip.get(i);
            }
        }
        godCancalOrderHint.setText(res);

        // The driver and route block is hidden here, because this result carries no order detail.
        godCancalDriverMsg.setVisibility(View.GONE);
        godCancalOrderBtn.setText("确定取消");
    }

    /**
     * The rules text and the main button share this handler and are told apart by view id.
     */
    @OnClick({R.id.god_cancal_order_btn, R.id.god_cancal_order_btn_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.god_cancal_order_btn_text:
                getP().cancel_rule();
                // The loading indicator is shown after the request starts, and the DenominatedVo
                // result arrives through onLoadData.
                onShowLoading("");
                break;
            case R.id.god_cancal_order_btn:
                // Only mode "0" asks for confirmation before cancelling. Every other mode,
                // including a null extra, just closes.
                if ("0".equals(cancal)) {
                    showWindow();
                } else {
                    OrderFinish();
                }
                break;
        }
    }
    /**
     * Status 0 means the cancel succeeded. OrderFinish only posts the finish, so the socket
     * message is still sent on the next line.
     */
    public void onCancalOrder1(int status) {
        if (status==0) {
            OrderFinish();
            ServiceUtils.getInstance().sendMessige(SocketMsgUtils.cancalOrder(orderid));
        }else
            UiUtil.toastImgNo(activity,"取消订单失败");
    }

    /**
     * Shows a yes/no popup. Only the confirm path dismisses it and calls cancalorder with orderid
     * and the saved coordinates.
     */
    private void showWindow() {
        DeptWindow window = new DeptWindow(activity, "是否取消订单？") {
            @Override
            public void onComfirm(DeptWindow window) {
                window.dismiss();
                getP().cancalorder(orderid, String.valueOf(lng), String.valueOf(lat));
            }
        };
        window.showPopupWindow();
    }

    /**
     * 获取定位信息
     */
    private void getLocation() {
        // Reads the current position through LocationUtils and splits it into the two Double
        // fields used by showWindow.
        LatLng location = LocationUtils.getLocation();
        lng = location.longitude;
        lat = location.latitude;
    }
    /**
     * Wrapped in runOnUiThread so event and network callbacks on any thread can close the screen.
     * The caller gets result code 1001 with "result" set to "1".
     */
    private void OrderFinish() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("result", "1");
                setResult(1001, intent);
                finish();
            }
        });
    }
}
