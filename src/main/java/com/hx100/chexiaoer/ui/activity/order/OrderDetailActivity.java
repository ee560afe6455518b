/*
 * Shows one order's details and lets the user act on it. initData reads the order id from the
 * intent, registers for bus events, shows a loading state and asks the presenter for the order.
 * onLoadData keeps the result in orderVo, then showData fills the header and calls setStatusView,
 * which opens only the sections that fit the order's status. The click handlers and the coupon
 * event read orderVo, so they depend on a load having finished. Bus events either reload the order
 * or change the selected coupon and the payable total, and onDestroy ends the registration made in
 * initData.
 */
package com.hx100.chexiaoer.ui.activity.order;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.event.IBus;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CouponVo;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.model.OrderVo;
import com.hx100.chexiaoer.mvp.p.PActivityOrder;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.activity.store.StoreCommentActivity;
import com.hx100.chexiaoer.ui.activity.store.StoreIndexV3Activity;
import com.hx100.chexiaoer.ui.activity.user.CouponListActivity;
import com.hx100.chexiaoer.ui.activity.user.MyInvoiceActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.CircleImageView;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.statecontrollerview.StateViewManager;
import com.hx100.chexiaoer.widget.statecontrollerview.XStateController;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailActivity extends XActivity<PActivityOrder> {
    @BindView(R.id.xsc_content)
    XStateController stateControllerView;

    @BindView(R.id.ci_logo)
    CircleImageView ci_logo;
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
    @BindView(R.id.tv_order_total)
    TextView tv_order_total;
    @BindView(R.id.tv_order_price)
    TextView tv_order_price;
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.tv_invoice)
    TextView tv_invoice;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.rl_coupon)
    RelativeLayout rl_coupon;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;
    @BindView(R.id.rl_coupon_choose)
    RelativeLayout rl_coupon_choose;
    @BindView(R.id.tv_coupon_choose)
    TextView tv_coupon_choose;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_service_total)
    TextView tv_service_total;
    @BindView(R.id.ll_order_total)
    LinearLayout ll_order_total;
    @BindView(R.id.ll_service_choose)
    LinearLayout ll_service_choose;
    @BindView(R.id.ll_services)
    LinearLayout ll_services;
    @BindView(R.id.ll_services_container)
    LinearLayout ll_services_container;
    @BindView(R.id.rl_pay)
    RelativeLayout rl_pay;
    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;

    /**
     * Set only by onLoadData and read by every click handler and by the coupon branch of
     * onEventBus.
     */
    OrderVo orderVo;
    /**
     * Intent key under which callers pass the order id; it is public and not final.
     */
    public static String BUNDLE_KEY = "id";
    /**
     * Order id taken from the intent; it is sent to the presenter on each load and forwarded to
     * the evaluation, invoice, payment and coupon-list screens.
     */
    String id;
    /**
     * A null value means no coupon is chosen: submit then sends an empty string and toCoupon sends
     * 0 as the selected id.
     */
    CouponVo couponVo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail_v3;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroy lets onEventBus receive reload and
        // coupon events for as long as the screen exists.
        BusProvider.getBus().register(this);
        id = Router.getIntentString(activity, BUNDLE_KEY);
        new TitleBar(activity).setTitle("订单详情").back();

        stateViewManager = new StateViewManager(activity, stateControllerView);
        stateControllerView.showLoading();
        // onLoadData casts whatever it receives to OrderVo, so the value handed to it must be an
        // OrderVo or the cast throws.
        getP().loadOrderDetail(id);
    }

    @Override
    public void onLoadData(Object object) {
        super.onLoadData(object);
        orderVo = (OrderVo) object;
        showData();
    }

    /**
     * Runs on the first load and on every reload triggered from onEventBus, so the reset below
     * always starts from a clean layout.
     */
    private void showData() {
        SimpleUtil.imageLoader(ci_logo, orderVo.shop_icon);
        tv_service_name.setText(orderVo.service_name);
        tv_service_car.setText(orderVo.car_number);
        tv_order_id.setText(orderVo.order_no);
        tv_time.setText(orderVo.created_at);

        // All four optional sections and the QR image are hidden before setStatusView reopens the
        // ones for the current status. This matters on a reload after a status change.
        iv_qrcode.setVisibility(View.GONE);
        ll_services.setVisibility(View.GONE);
        ll_order_total.setVisibility(View.GONE);
        ll_service_choose.setVisibility(View.GONE);
        rl_pay.setVisibility(View.GONE);
        setStatusView();
    }

    private void setStatusView() {
        String statusStr = getStatusTitle(orderVo.status);
        // Status 4 and -1 are drawn in grey and every other status in orange.
        tv_status.setTextColor(Color.parseColor(orderVo.status == 4 || orderVo.status == -1 ? "#808080" : "#ff5c26"));
        tv_status.setText(statusStr);
        // Status 2, -1 and any unknown code match no case, so after the reset in showData only the
        // header and the status title are shown.
        switch (orderVo.status) {
            case 0:
                // An empty or null QR link leaves the image hidden, as the reset in showData left
                // it.
                if (!TextUtils.isEmpty(orderVo.shop_url_qrcode)) {
                    iv_qrcode.setVisibility(View.VISIBLE);
                    SimpleUtil.imageLoader(iv_qrcode, orderVo.shop_url_qrcode);
                }
                break;
            // Status 1 shows the service list, its subtotal and the payment bar. The payable total
            // starts at the full amount until a coupon event lowers it.
            case 1:
                showServicesView();
                ll_service_choose.setVisibility(View.VISIBLE);
                tv_service_total.setText("￥" + orderVo.amount);

                rl_pay.setVisibility(View.VISIBLE);
                tv_total_price.setText("￥" + orderVo.amount);
                break;
            // Status 3 and 4 share the paid layout: the breakdown shows discount, order amount and
            // amount paid, the pay button is hidden, and the comment and invoice buttons appear.
            case 3:
            case 4:
                showServicesView();

                ll_order_total.setVisibility(View.VISIBLE);
                tv_coupon.setText("￥" + orderVo.discount_amount);
                tv_order_total.setText("￥" + orderVo.amount);
                tv_order_price.setText("￥" + orderVo.pay_amount);

                tv_pay.setVisibility(View.GONE);

                tv_comment.setVisibility(View.VISIBLE);
                // An is_evaluated of 1 gives a filled background with white text, and any other
                // value gives an outlined background with blue text.
                tv_comment.setBackground(UiUtil.getDrawableRes(tv_comment.getContext(), orderVo.is_evaluated == 1 ? R.drawable.bg_corners5_solid_blue : R.drawable.bg_corners5_stroke_blue));
                tv_comment.setTextColor(Color.parseColor(orderVo.is_evaluated == 1 ? "#ffffff" : "#14b6f6"));
                tv_comment.setText(orderVo.is_evaluated == 1 ? "查看评价" : "评价");

                tv_invoice.setVisibility(View.VISIBLE);
                // The same filled-or-outlined styling is driven by is_invoiced, and the drawable
                // is resolved through tv_comment's context.
                tv_invoice.setBackground(UiUtil.getDrawableRes(tv_comment.getContext(), orderVo.is_invoiced == 1 ? R.drawable.bg_corners5_solid_blue : R.drawable.bg_corners5_stroke_blue));
                tv_invoice.setTextColor(Color.parseColor(orderVo.is_invoiced == 1 ? "#ffffff" : "#14b6f6"));
                tv_invoice.setText(orderVo.is_invoiced == 1 ? "已开票" : "申请开票");
                break;
        }
    }

    /**
     * Builds one row per service from item_order_service. An empty list returns early and leaves
     * ll_services hidden. removeAllViews keeps a reload from adding the rows a second time. For a
     * service with amount 20 and quantity 2, the row shows "￥20", "x2" and whatever total_amount
     * holds, because the total is not computed here.
     */
    private void showServicesView() {
        if (SimpleUtil.isEmpty(orderVo.service_list)) return;
        ll_services.setVisibility(View.VISIBLE);
        ll_services_container.removeAllViews();
        for (OrderVo.OrderService service : orderVo.service_list) {
            View view = UiUtil.makeView(activity, R.layout.item_order_service);
            TextView tv_item_service_name = view.findViewById(R.id.tv_item_service_name);
            TextView tv_item_service_price = view.findViewById(R.id.tv_item_service_price);
            TextView tv_item_service_num = view.findViewById(R.id.tv_item_service_num);
            TextView tv_item_service_total = view.findViewById(R.id.tv_item_service_total);
            tv_item_service_name.setText(service.name);
            tv_item_service_price.setText("￥" + service.amount);
            tv_item_service_num.setText("x" + service.quantity);
            tv_item_service_total.setText("￥" + service.total_amount);
            ll_services_container.addView(view);
        }
    }

    /**
     * Status 1 and 2 get the same title, and 4 shares the default title with any code that is not
     * listed.
     */
    private String getStatusTitle(int status) {
        String orderStatusName;
        switch (status) {
            case 0:
                orderStatusName = "待服务";
                break;
            case 1:
                orderStatusName = "待付款";
                break;
            case 2:
                orderStatusName = "待付款";
                break;
            case 3:
                orderStatusName = "待评价";
                break;
            case -1:
                orderStatusName = "已过期";
                break;
            case 4:
            default:
                orderStatusName = "已完成";
                break;
        }
        return orderStatusName;
    }

    @OnClick(R.id.tv_comment)
    void comment(View view) {
        // Only an is_evaluated of exactly 0 opens the evaluation screen for this order. Any other
        // value opens the store's comment page keyed by shop_id.
        if (orderVo.is_evaluated == 0) {
            Router.newIntent(activity).putString(OrderEvaluateActivity.BUNDLE_KEY, id).to(OrderEvaluateActivity.class).launch();
        } else {
            Router.newIntent(activity)
                    .to(StoreCommentActivity.class)
                    .putString(StoreCommentActivity.BUNDLE_KEY, orderVo.shop_id + "")
                    .launch();
        }
    }

    @OnClick(R.id.tv_invoice)
    void invoice(View view) {
        // Any is_invoiced other than 0 makes the tap do nothing.
        if (orderVo.is_invoiced != 0) return;
        Router.newIntent(activity).putString(MyInvoiceActivity.BUNDLE_KEY, id).to(MyInvoiceActivity.class).launch();
    }

    @OnClick(R.id.rl_shop)
    void goShop(View view) {
        // Passes the shop id under the literal key "id" rather than a constant from the target
        // screen.
        Router.newIntent(activity).to(StoreIndexV3Activity.class).putString("id", orderVo.shop_id + "").launch();
    }

    @OnClick(R.id.tv_submit)
    void submit(View view) {
        // Hands over the order id, and the chosen coupon's id as a string, or an empty string when
        // no coupon is chosen.
        Router.newIntent(activity)
                .to(PayActivity.class)
                .putString(PayActivity.BUNDLE_KEY, id)
                .putString(PayActivity.BUNDLE_KEY_COUPON_ID, couponVo == null ? "" : couponVo.id + "")
                .launch();
    }

    @OnClick(R.id.rl_coupon_choose)
    void toCoupon(View view) {
        // Passes the current coupon id, or 0 when none is chosen, together with the order id under
        // the service-id key.
        Router.newIntent(activity)
                .to(CouponListActivity.class)
                .putInt(CouponListActivity.BUNDLE_KEY_SELECT_ID, couponVo == null ? 0 : couponVo.id)
                .putString(CouponListActivity.BUNDLE_KEY_SERVICE_ID, id)
                .launch();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IBus.IEvent obj) {
        // Tags 10008, 10009 and 10010 show the loading state and fetch the order again; the new
        // result flows through onLoadData and showData. couponVo is not cleared by a reload.
        if (obj.getTag() == 10008
                || obj.getTag() == 10009
                || obj.getTag() == 10010) {
            onShowLoading(null);
            getP().loadOrderDetail(id);
        } else if (obj.getTag() == 10007
                && obj instanceof EventBusVo) {
            // A tag-10007 event carrying a CouponVo selects that coupon and subtracts its
            // reduce_price from the order amount, so an amount of 100 with a reduce_price of 15
            // shows 85 in the total. Null data or data of another type clears the selection and
            // restores the full amount.
            if (((EventBusVo) obj).data != null && ((EventBusVo) obj).data instanceof CouponVo) {
                couponVo = (CouponVo) ((EventBusVo) obj).data;
                tv_coupon_choose.setText("抵扣金额￥" + couponVo.reduce_price);
                tv_total_price.setText("￥" + (orderVo.amount - couponVo.reduce_price));
            } else {
                couponVo = null;
                tv_coupon_choose.setText("暂无可用");
                tv_total_price.setText("￥" + orderVo.amount);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to this destroyed activity.
        BusProvider.getBus().unregister(this);
    }

    @Override
    public PActivityOrder newP() {
        return new PActivityOrder();
    }
}
