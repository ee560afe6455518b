/*
 * Shows the outcome of a gas card recharge from a GasCardVo passed in the launching intent.
 * initData styles the title bar, reads the pay result code and the card object, then fills the
 * amount, price breakdown and HTML notice. Three click handlers use the same card object: one
 * opens a video page, one closes the screen, and one routes to a store. The video and store
 * handlers do nothing when no card was passed. Every close goes through finish(), which hides the
 * keyboard and reports RESULT_OK to the caller.
 */
package com.hx100.chexiaoer.ui.activity.gas;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.kit.AppUtils;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.BaseIndexVo;
import com.hx100.chexiaoer.model.GasCardVo;
import com.hx100.chexiaoer.mvp.p.PGas;
import com.hx100.chexiaoer.ui.activity.BrowserActivity;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;

/**
 * 汽油卡结果
 */
public class GasRechargeResultActivity extends XActivity<PGas> {

    /**
     * Intent extra keys. BUNDLE_GAS_CARD_KEY is also used by the card list screen when it launches
     * the recharge flow.
     */
    public static String BUNDLE_KEY = "pay_result";
    public static String BUNDLE_GAS_CARD_KEY = "gasCardVo";
    @BindView(R.id.img_video) ImageView img_video;
    @BindView(R.id.tv_time) TextView tv_time;
    @BindView(R.id.tv_amount) TextView tv_amount;
    @BindView(R.id.tv_orignal_price) TextView tv_orignal_price;
    TitleBar titleBar;
    /**
     * Read from the intent in initData but not consulted when building the view.
     */
    int pay_result = 0;
    private GasCardVo gasCardVo;

    @Override
    public PGas newP() {
        return new PGas();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gas_recharge_result;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        BusProvider.getBus().register(this);

        // The title and back icon are switched to their white variants, which suits a dark header
        // in this layout.
        titleBar = new TitleBar(activity).setTitle("充值成功").back();
        titleBar.getTv_title().setTextColor(UiUtil.getColorRes(activity, R.color.white));
        titleBar.getIv_back().setImageResource(R.drawable.icon_back_w);

        pay_result = Router.getIntentInt(activity, BUNDLE_KEY);
        gasCardVo = (GasCardVo) Router.getIntentSerializable(activity, BUNDLE_GAS_CARD_KEY);
        loadPaySuccessView();
    }


    /**
     * Fills the result views only when a card was passed. Without one, the layout's own
     * placeholder text stays.
     */
    private void loadPaySuccessView() {
        if (gasCardVo != null){
            Log.e("loadPaySuccessView", "loadPaySuccessView: "+gasCardVo.toString());
            // Formats the actual paid amount to two decimals. For example, an actual of 95.5 shows
            // as "¥\t95.50".
            tv_amount.setText("¥\t" + String.format("%.2f",gasCardVo.actual));
            double pri = 0;
            // A non-zero rebatemoney wins, otherwise a non-zero discount is used, otherwise the
            // bonus shows 0. For example, rebatemoney 0 and discount 5 shows "优惠赠送¥5.0".
            if  (gasCardVo.rebatemoney != 0){
                pri = gasCardVo.rebatemoney;
            }else if (gasCardVo.discount != 0){
                pri = gasCardVo.discount;
            }
            tv_orignal_price.setText("原充值划账金额¥"+ gasCardVo.amount + " | 优惠赠送¥" + pri);
            // The notice is rendered as HTML, so markup in it shows as formatting rather than as
            // literal tags.
            tv_time.setText(Html.fromHtml(gasCardVo.notice));
        }
    }

    @OnClick(R.id.img_video)
    void oddOrder() {
        if (gasCardVo == null) return;
        // BrowserActivity receives the URL under key "0" and the page title under key "1".
        Router.newIntent(activity)
                .putString("0", gasCardVo.video_url)
                .putString("1", "圈存视频")
                .to(BrowserActivity.class)
                .launch();
    }

    @OnClick(R.id.btn_submit)
    void goback() {
        finish();
    }

    @OnClick(R.id.tv_neigabor)
    void goToStore() {
        if (gasCardVo == null) return;
        initRouter(gasCardVo, false, null);
    }

    /**
     * A target flagged need_userinfo == 1 sends a logged-out user to login instead, and the
     * original navigation is not resumed. Otherwise SimpleUtil.skipByType decides the destination
     * from the object and goType.
     */
    private void initRouter(BaseIndexVo infoData, boolean isTitle, String goType) {

        if (infoData.need_userinfo == 1 && !SimpleUtil.isLogin()) {
            SimpleUtil.startLogin(activity);
            return;
        }
        SimpleUtil.skipByType(activity, infoData, goType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    /**
     * Because the back button and goback both end here, the caller gets RESULT_OK however this
     * screen is left.
     */
    @Override
    public void finish() {
        AppUtils.hideKeyboard(activity);
        setResult(Activity.RESULT_OK);
        super.finish();
    }
}
