/*
 * Read-only screen for an already cancelled trip. initData sets the title, reads orderid from the
 * intent and asks the presenter for the order. setData then fills in responsibility, hint, phone
 * suffix and route. Tapping the rules text requests the cancellation rules and shows a loading
 * indicator. onLoadData hides the indicator and opens the rules page in BrowserActivity.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.DenominatedVo;
import com.hx100.chexiaoer.mvp.p.CancalOrderDetailP;
import com.hx100.chexiaoer.ui.activity.BrowserActivity;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.widget.CircleImageView;
import com.hx100.chexiaoer.widget.TitleBar;
import com.talratra.navi.library.data.OrderDetailVo;

public class CancalOrderDetailActivity extends XActivity<CancalOrderDetailP> {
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
    @BindView(R.id.god_cancal_order_responsibility)
    TextView godCancalOrderResponsibility;
    @BindView(R.id.god_cancal_order_responsibility_layout)
    LinearLayout godCancalOrderResponsibilityLayout;
    @BindView(R.id.god_cancal_order_hint_msg)
    TextView godCancalOrderHintMsg;
    @BindView(R.id.god_cancal_order_hint)
    TextView godCancalOrderHint;
    @BindView(R.id.god_cancal_order_btn_text)
    TextView godCancalOrderBtnText;
    /**
     * Read from the "orderid" extra in initData and passed to checkOrder without checking.
     */
    String orderid;

    @Override
    public int getLayoutId() {

        return R.layout.activity_cancal_order_detail;
    }

    @Override
    public CancalOrderDetailP newP() {
        return new CancalOrderDetailP();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setStateColor("#323A4E");
        TitleBar titleBar = new TitleBar(this, -1);
        titleBar.setBroundGroundColor(Color.parseColor("#323A4E"));
        titleBar.back();
        titleBar.setTitle("行程已取消");
        orderid = getIntent().getStringExtra("orderid");
        getP().checkOrder(orderid);
    }

    /**
     * duty_party 2 means at fault, with a yellow frame and red text. 3 shows the pending-review
     * text, and any other value shows the no-fault text, both in blue. The hint message takes the
     * same colour as the responsibility label.
     */
    public void setData(OrderDetailVo vo) {

        if (vo.duty_party != 2) {
            godCancalOrderResponsibility.setTextColor(Color.parseColor("#4887FF"));
            godCancalOrderHintMsg.setTextColor(Color.parseColor("#4887FF"));
            godCancalOrderResponsibilityLayout.setBackgroundResource(R.drawable.god_stroke_blue_corner_5_no_back);
            if (vo.duty_party == 3) {
                godCancalOrderResponsibility.setText("责任待审核");
            } else {
                godCancalOrderResponsibility.setText("本次取消无责");
            }
        } else {
            godCancalOrderResponsibilityLayout.setBackgroundResource(R.drawable.god_stroke_yellow_corner_5_no_back);
            godCancalOrderResponsibility.setTextColor(Color.parseColor("#FC5C51"));
            godCancalOrderResponsibility.setText("本次取消有责");
            godCancalOrderHintMsg.setTextColor(Color.parseColor("#FC5C51"));
        }
        godCiAvatarDriver.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.god_driver));
        godCancalOrderHintMsg.setText(vo.duty_info);
        // This hint is fixed text, while duty_info goes to the separate hint message view above.
        godCancalOrderHint.setText("本周内第一次取消将不会影响您的星级评分");
        // Keeps the last four characters of user_mobile, so "13800001234" shows as "尾号1234". The
        // number must have at least four characters.
        godCancalOrderDriverNumber.setText("尾号" + vo.user_mobile.substring(vo.user_mobile.length() - 4, vo.user_mobile.length()));
        godCancalOrderFrom.setText(vo.start_address);
        godCancalOrderTo.setText(vo.destination_address);
        godCancalDriverMsg.setVisibility(View.VISIBLE);
    }

    /**
     * Only the rules text is clickable on this screen.
     */
    @OnClick(R.id.god_cancal_order_btn_text)
    public void onCancal() {
        getP().cancel_rule();
        onShowLoading("");
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        // Hiding comes before the type check, so the indicator from onCancal is dismissed for any
        // result type.
        onHideLoading();
        if (data instanceof DenominatedVo) {
            DenominatedVo vo = (DenominatedVo) data;
            // BrowserActivity gets the URL under key "0" and the page title under key "1".
            Router.newIntent(activity).putString("0", vo.url).putString("1", "取消规则").to(BrowserActivity.class).launch();
        }
    }
}
