/*
 * Builds the "me" tab: the cached profile (name, balance, avatar), badges for unread messages,
 * coupons and membership status, a grid of shortcut entries, and customer-service phone and WeChat
 * contacts. Cached values are shown as soon as initData runs, then the PFragmentMeTab presenter is
 * asked for fresh data. Results come back through onLoadData, onHomeApi, onCheckResult and
 * onWeChatResult, and each one updates only its own views. Event-bus messages re-run parts of the
 * same refresh after login, logout or profile edits. Almost every click goes through goToActivity,
 * which can send a logged-out user to the login screen instead.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.event.IBus;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.BuildConfig;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.HomeApiAdapter;
import com.hx100.chexiaoer.model.AppAdv;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.model.LoginVo;
import com.hx100.chexiaoer.model.MessageVo;
import com.hx100.chexiaoer.model.MobilesVo;
import com.hx100.chexiaoer.model.PaymentNotice;
import com.hx100.chexiaoer.model.WeChatMsg;
import com.hx100.chexiaoer.mvp.p.PFragmentMeTab;
import com.hx100.chexiaoer.ui.activity.BrowserActivity;
import com.hx100.chexiaoer.ui.activity.FaceRecognitionActivity;
import com.hx100.chexiaoer.ui.activity.QrCodeActivity;
import com.hx100.chexiaoer.ui.activity.coupon.MyCouponActivity;
import com.hx100.chexiaoer.ui.activity.gas.CommonProblemActivity;
import com.hx100.chexiaoer.ui.activity.gas.PaySettingActivity;
import com.hx100.chexiaoer.ui.activity.god.GenerationActivity;
import com.hx100.chexiaoer.ui.activity.login.LoginActivity;
import com.hx100.chexiaoer.ui.activity.user.AddressListActivity;
import com.hx100.chexiaoer.ui.activity.user.FeedBackActivity;
import com.hx100.chexiaoer.ui.activity.user.MessageActivity;
import com.hx100.chexiaoer.ui.activity.user.MyCarActivity;
import com.hx100.chexiaoer.ui.activity.user.MyCollectActivity;
import com.hx100.chexiaoer.ui.activity.user.MyInvoiceActivity;
import com.hx100.chexiaoer.ui.activity.user.MyOrderActivity;
import com.hx100.chexiaoer.ui.activity.user.MyQaActivity;
import com.hx100.chexiaoer.ui.activity.user.MyUserInfoActivity;
import com.hx100.chexiaoer.ui.activity.user.SettingActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.PluginUtils;
import com.hx100.chexiaoer.utils.ServiceUtils;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.utils.notify.NotificationUtil;
import com.hx100.chexiaoer.widget.CircleImageView;
import com.hx100.chexiaoer.widget.dialog.PaymentDialog;
import com.hx100.chexiaoer.widget.popupwindows.DeleteItemHintWindow;
import com.hx100.chexiaoer.widget.popupwindows.LogoutHintWindow;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabMeFragment extends XFragment<PFragmentMeTab> {

    @BindView(R.id.ci_avatar)
    CircleImageView ci_avatar;
    @BindView(R.id.ic_home_scan)
    LinearLayout icHomeScan;
    @BindView(R.id.layout_wechat)
    LinearLayout layout_wechat;
    /**
     * Kept as a field so the anonymous window can be referenced after it is created; a new window
     * is built on each logout click while logged in.
     */
    LogoutHintWindow logoutHintWindow;
    @BindView(R.id.mobiles_first)
    LinearLayout mobilesFirst;
    @BindView(R.id.mobile_fiest_text)
    TextView mobilesFirstText;
    @BindView(R.id.mobiles_scend)
    LinearLayout mobilesScend;
    @BindView(R.id.mobiles_scend_text)
    TextView mobilesScendText;
    @BindView(R.id.recyclerview_app_home_api)
    RecyclerView recyclerView;
    @BindView(R.id.rl_tel_mobile)
    TextView rlTelMobile1;
    @BindView(R.id.rl_tel_mobile_2)
    TextView rlTelMobile2;
    @BindView(R.id.rl_tel_phone)
    TextView rlTelPhone1;
    @BindView(R.id.rl_tel_phone_2)
    TextView rlTelPhone2;
    @BindView(R.id.rl_auth_hint)
    RelativeLayout rl_auth_hint;
    @BindView(R.id.rl_bottom)
    TextView rl_bottom;
    @BindView(R.id.rl_my_order)
    RelativeLayout rl_my_order;
    @BindView(R.id.rl_visa)
    TextView rl_visa;
    @BindView(R.id.rl_wechat_copy)
    TextView tv_3_copy;
    @BindView(R.id.mobiles_three_text)
    TextView tv_3_name;
    @BindView(R.id.rl_wechat_num)
    TextView tv_3_num;
    @BindView(R.id.tv_avatar_auth_hint)
    TextView tv_avatar_auth_hint;
    @BindView(R.id.tv_identify)
    TextView tv_identify;
    @BindView(R.id.tv_message_count)
    TextView tv_message_count;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_my_coupon)
    TextView tv_my_coupon;
    @BindView(R.id.tv_name)
    TextView tv_name;
    Unbinder unbinder;
    /**
     * Holds the VIP-application confirmation popup so its own click listener can dismiss it.
     */
    DeleteItemHintWindow window;

    /**
     * Created again on every onHomeApi call and replaced on the RecyclerView, so any earlier
     * adapter instance is dropped.
     */
    HomeApiAdapter apiAdapter;
    Bitmap avatarBitmap;

    /**
     * homedata and homedata1 are both assigned the same AppAdv in onHomeApi. Entry counts written
     * through one are therefore seen through the other, and both stay null until the shortcut grid
     * has loaded.
     */
    private AppAdv homedata;
    private AppAdv homedata1;

    @Override
    public void initData(Bundle bundle) {
        // Registration has to come before the presenter requests so no bus event is missed. The
        // matching unregister is in onDestroy.
        BusProvider.getBus().register(this);
        // Fills the views from cached preferences first, so the tab shows something before any
        // network reply arrives.
        initUserInfoViews();
        // Contacts and the shortcut grid are requested whether or not the user is logged in. Calls
        // that need an account are made only inside the isLogin check below.
        getP().getMobiles();
        getP().getWechatMessige();
        getP().getHomeApi();
        if (SimpleUtil.isLogin()) {
            getP().loadVolumeData();
            getP().updateNickname();
            getP().getMessageUnread();
            getP().getRepaymentNotice();
        }
        // Run with the host activity, once per initData, after the data requests have been
        // started.
        NotificationUtil.checkNotificationEnable(this.activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep a reference to the fragment and keep delivering events
        // to its released views.
        BusProvider.getBus().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_me;
    }

    @Override
    public PFragmentMeTab newP() {
        return new PFragmentMeTab();
    }

    /**
     * Runs on the main thread because every branch touches views. The tag values are compared as
     * plain numbers. 10000 reloads everything that needs an account, 10005 clears account-only
     * views, and 10018 or 10008 reloads the cached profile and coupons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IBus.IEvent iEvent) {
        if (iEvent.getTag() == 10000) {
            initUserInfoViews();
            getP().loadVolumeData();
            getP().updateNickname();
            getP().getMessageUnread();
        } else if (iEvent.getTag() == 10003) {
            showAvatar();
        } else if (iEvent.getTag() == 10004) {
            this.tv_name.setText(CacheUtil.getSpUtil().getString("chexiaoer_username"));
        } else if (iEvent.getTag() == 10005) {
            // Badges are cleared by hand because initUserInfoViews does not touch coupon, identity
            // or message views. The avatar goes back to the default drawable because showAvatar
            // returns early when no avatar is cached, which would leave the old picture on screen.
            this.tv_my_coupon.setText("");
            // 8 is View.GONE, so the view is hidden and takes no space; 0, used elsewhere, is
            // View.VISIBLE.
            this.tv_my_coupon.setVisibility(8);
            this.tv_identify.setText("");
            this.tv_identify.setBackground(null);
            this.tv_message_count.setText("");
            this.tv_message_count.setVisibility(8);
            this.ci_avatar.setImageResource(R.drawable.system_image_user);
            initUserInfoViews();
        } else if (iEvent.getTag() == 10012) {
            initUserAuthViews();
        } else if (iEvent.getTag() == 10018 || iEvent.getTag() == 10008) {
            initUserInfoViews();
            getP().loadCouponData();
        }
    }

    /**
     * Shows the shortcut list in a 4-column grid. Clicks and count look-ups index into
     * homedata.home_flzq.list by position, so the list order must match the adapter order.
     */
    public void onHomeApi(AppAdv appAdv) {
        this.apiAdapter = new HomeApiAdapter();
        this.homedata = appAdv;
        this.homedata1 = appAdv;
        this.recyclerView.setAdapter(this.apiAdapter);
        this.apiAdapter.addData(this.homedata.home_flzq.list);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 4));
        this.apiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // An entry opens directly unless need_userinfo is 1 and the user is logged out; in
                // that case the login screen opens instead. For example, need_userinfo 0 opens
                // even when logged out.
                if (TabMeFragment.this.homedata.home_flzq.list.get(i).need_userinfo != 1 || SimpleUtil.isLogin()) {
                    SimpleUtil.skipByType(TabMeFragment.this.activity, TabMeFragment.this.homedata.home_flzq.list.get(i));
                    return;
                }
                Router.newIntent(TabMeFragment.this.activity).to(LoginActivity.class).launch();
            }
        });
        // Count look-ups run only when logged in and only for entries with both extra_data and
        // extra_api set. Each one passes its list index, which onCheckResult uses to find the
        // entry again.
        if (SimpleUtil.isLogin()) {
            for (int i = 0; i < appAdv.home_flzq.list.size(); i++) {
                if (!TextUtils.isEmpty(appAdv.home_flzq.list.get(i).extra_data) && !TextUtils.isEmpty(appAdv.home_flzq.list.get(i).extra_api)) {
                    getP().checkNum(appAdv.home_flzq.list.get(i).extra_method, appAdv.home_flzq.list.get(i).extra_api, i);
                }
            }
        }
    }

    /**
     * Reads a count from a JSON reply by following the dot-separated path in the entry's
     * extra_data, skipping the first segment. For "a.b.c" the loop moves into object "b" and then
     * reads "c". For "a.c" it reads "c" straight from the top-level object.
     */
    public void onCheckResult(int i, JsonObject jsonObject) {
        String[] split = this.homedata.home_flzq.list.get(i).extra_data.split("\\.");
        // A path with no dot yields one segment, so nothing is read and the count stays unchanged.
        if (split.length >= 2) {
            Object obj = null;
            for (int i2 = 1; i2 < split.length; i2++) {
                if (i2 != split.length - 1) {
                    // Each middle segment must name a nested JSON object. A missing key or a
                    // non-object value here does not produce a usable object for the next step.
                    jsonObject = (JsonObject) jsonObject.get(split[i2]);
                } else {
                    obj = jsonObject.get(split[i2]);
                }
            }
            // The value's toString is parsed as an int. For example, a JSON number 3 gives "3" and
            // sets count to 3, after which the whole grid is redrawn.
            if (obj != null && !TextUtils.isEmpty(obj.toString())) {
                this.homedata.home_flzq.list.get(i).count = Integer.parseInt(obj.toString());
                this.apiAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initUserAuthViews() {
    }

    /**
     * Only the "notify_message_flag" message is acted on; it re-fetches the unread count, and any
     * other EventBusVo is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRec(EventBusVo eventBusVo) {
        if (TextUtils.equals("notify_message_flag", eventBusVo.getMsg())) {
            getMessageCount();
        }
    }

    private void getMessageCount() {
        getP().getMessageUnread();
    }

    /**
     * Fills the views from cached preferences only, with no network call. Any code path that
     * changes the cache can call it to refresh the screen.
     */
    private void initUserInfoViews() {
        initUserAuthViews();
        if (SimpleUtil.isLogin()) {
            // The bottom button text tracks the login state; when logged out, logout() sends the
            // user to the login screen instead.
            this.rl_bottom.setText("退出登录");
        } else {
            this.rl_bottom.setText("登录");
        }
        // The balance is shown with a currency prefix and defaults to "0" when not cached, for
        // example "¥0".
        this.tv_money.setText("¥" + CacheUtil.getSpUtil().getString("chexiaoer_user_balance", "0"));
        // When no name is cached, the name view falls back to the same text used for the
        // logged-out button label.
        this.tv_name.setText(CacheUtil.getSpUtil().getString("chexiaoer_username", "登录"));
        showAvatar();
    }

    /**
     * An empty or missing cached avatar leaves the current image unchanged, so callers that need a
     * reset must set the default drawable themselves.
     */
    private void showAvatar() {
        String string = CacheUtil.getSpUtil().getString("chexiaoer_user_avatar");
        if (TextUtils.isEmpty(string)) {
            return;
        }
        Glide.with(this.activity).load(string).into(this.ci_avatar);
    }

    /**
     * i picks the destination screen, and z says whether that screen needs login. With z true and
     * the user logged out, the login screen opens for every i, even one the switch does not
     * handle. An unhandled i does nothing when no login is needed.
     */
    private void goToActivity(int i, boolean z) {
        if (!z || SimpleUtil.isLogin()) {
            switch (i) {
                case 0:
                    Router.newIntent(this.activity).to(MyCarActivity.class).launch();
                    return;
                case 1:
                    Router.newIntent(this.activity).to(MyInvoiceActivity.class).launch();
                    return;
                case 2:
                    Router.newIntent(this.activity).to(GenerationActivity.class).launch();
                    return;
                case 3:
                    Router.newIntent(this.activity).to(MyQaActivity.class).launch();
                    return;
                case 4:
                    Router.newIntent(this.activity).to(MyCollectActivity.class).launch();
                    return;
                case 5:
                    Router.newIntent(this.activity).to(SettingActivity.class).launch();
                    return;
                case 6:
                    Router.newIntent(this.activity).to(MyUserInfoActivity.class).launch();
                    return;
                case 7:
                    Router.newIntent(this.activity).to(MyOrderActivity.class).launch();
                    return;
                // Cases 8 to 10 open the order list on its tab: to serve and to pay are on the
                // first ("0"), to review on the second ("1").
                case 8:
                    Router.newIntent(this.activity).putString(MyOrderActivity.BUNDLE_KEY, "0").to(MyOrderActivity.class).launch();
                    return;
                case 9:
                    Router.newIntent(this.activity).putString(MyOrderActivity.BUNDLE_KEY, "0").to(MyOrderActivity.class).launch();
                    return;
                case 10:
                    Router.newIntent(this.activity).putString(MyOrderActivity.BUNDLE_KEY, "1").to(MyOrderActivity.class).launch();
                    return;
                case 11:
                    Router.newIntent(this.activity).to(MessageActivity.class).launch();
                    return;
                case 12:
                    Router.newIntent(this.activity).to(FaceRecognitionActivity.class).launch();
                    return;
                case 13:
                    Router.newIntent(this.activity).to(AddressListActivity.class).launch();
                    return;
                case 14:
                    Router.newIntent(this.activity).to(MyCouponActivity.class).launch();
                    return;
                case 15:
                    Router.newIntent(this.activity).to(FeedBackActivity.class).launch();
                    return;
                case 16:
                    Router.newIntent(this.activity).to(CommonProblemActivity.class).launch();
                    return;
                case 17:
                    Router.newIntent(this.activity).to(PaySettingActivity.class).launch();
                    return;
                case 18:
                    if (BuildConfig.DEBUG) {
                        Router.newIntent(this.activity).to(QrCodeActivity.class).launch();
                        return;
                    } else {
                        Router.newIntent(this.activity).to(QrCodeActivity.class).launch();
                        return;
                    }
                // The plugin address depends on whether this is a debug build.
                case 19:
                    PluginUtils pluginUtils = new PluginUtils();
                    if (BuildConfig.DEBUG) {
                        pluginUtils.goToPlugin("ma:#xycTest#sj_home.html", getActivity());
                        return;
                    } else {
                        pluginUtils.goToPlugin("ma:#taxi#sj_home.html", getActivity());
                        return;
                    }
                default:
                    return;
            }
        } else {
            // Reached only when z is true and the user is logged out.
            Router.newIntent(this.activity).to(LoginActivity.class).launch();
        }
    }

    /**
     * The header opens login only for logged-out users; when logged in, the click does nothing.
     */
    @OnClick({R.id.phone_layout})
    void login(View view) {
        if (!SimpleUtil.isLogin()) {
            Router.newIntent(this.activity).to(LoginActivity.class).launch();
        }
    }

    /**
     * When logged in, this shows a confirmation window and does the logout only when the user
     * confirms. When logged out, it opens the login screen.
     */
    @OnClick({R.id.rl_exit_login})
    void logout(View view) {
        if (SimpleUtil.isLogin()) {
            this.logoutHintWindow = new LogoutHintWindow(this.activity) {
                @Override
                public void onclick(LogoutHintWindow logoutHintWindow, View view2) {
                    logoutHintWindow.dismiss();
                    // The push alias is removed using the user id while it is still cached, so
                    // this must run before SimpleUtil.logout.
                    MiPushClient.unsetAlias(TabMeFragment.this.activity, CacheUtil.getSpUtil().getString("chexiaoer_user_id"), null);
                    MiPushClient.pausePush(TabMeFragment.this.activity, null);
                    TabMeFragment.this.rl_bottom.setText("登录");
                    SimpleUtil.logout();
                    ServiceUtils.getInstance().disConnect();
                    // homedata is null if the grid never loaded. Otherwise every entry count is
                    // reset to 0 so no account-specific badge stays visible.
                    if (TabMeFragment.this.homedata != null) {
                        for (int i = 0; i < TabMeFragment.this.homedata.home_flzq.list.size(); i++) {
                            TabMeFragment.this.homedata.home_flzq.list.get(i).count = 0;
                            TabMeFragment.this.apiAdapter.notifyDataSetChanged();
                        }
                    }
                }
            };
            // Nothing after this point waits for the user's choice; the logout steps run only in
            // onclick.
            this.logoutHintWindow.showPopupWindow();
            return;
        }
        Router.newIntent(this.activity).to(LoginActivity.class).launch();
    }

    @OnClick({R.id.ic_home_scan})
    void scan(View view) {
        goToActivity(18, false);
    }

    @OnClick({R.id.rl_my_car})
    void myCar(View view) {
        goToActivity(0, true);
    }

    /**
     * Opens a web page in BrowserActivity, with the address passed under key "0". The address
     * depends on the build type.
     */
    @OnClick({R.id.rl_visa})
    void visa(View view) {
        if (!SimpleUtil.isLogin()) {
            Router.newIntent(this.activity).to(LoginActivity.class).launch();
            return;
        }
        String str = BuildConfig.DEBUG ? "https://th5.app-pages.example/TestProject/vipService/index.html" : "https://html.app-pages.example/vipService/index.html";
        Router.newIntent(this.activity).putString("0", str).to(BrowserActivity.class).launch();
    }

    @OnClick({R.id.rl_my_invite})
    void inviteQrCode(View view) {
        if (!SimpleUtil.isLogin()) {
            Router.newIntent(this.activity).to(LoginActivity.class).launch();
            return;
        }
        Router.newIntent(this.activity).putString("0", "https://html.app-pages.example/codeAndInvitation/#/").to(BrowserActivity.class).launch();
    }

    @OnClick({R.id.rl_my_wallet})
    void myWallet(View view) {
        goToActivity(2, true);
    }

    @OnClick({R.id.rl_my_collect})
    void myCollect(View view) {
        goToActivity(4, true);
    }

    @OnClick({R.id.rl_my_setting})
    void mySetting(View view) {
        goToActivity(5, false);
    }

    @OnClick({R.id.rl_my_user_info})
    void myUserInfo(View view) {
        goToActivity(6, true);
    }

    @OnClick({R.id.rl_my_order_all})
    void myOrderAll(View view) {
        goToActivity(7, true);
    }

    @OnClick({R.id.rl_my_order_all_v3})
    void myOrderAllV3(View view) {
        goToActivity(7, true);
    }

    @OnClick({R.id.rl_my_coupon_all})
    void myCouponAll(View view) {
        goToActivity(14, true);
    }

    @OnClick({R.id.rl_my_order_pay})
    void myOrderPay(View view) {
        goToActivity(9, true);
    }

    @OnClick({R.id.rl_my_order_service})
    void myOrderService(View view) {
        goToActivity(8, true);
    }

    @OnClick({R.id.rl_my_order_comment})
    void myOrderComment(View view) {
        goToActivity(10, true);
    }

    @OnClick({R.id.rl_my_message})
    void myMessage(View view) {
        goToActivity(11, true);
    }

    @OnClick({R.id.rl_auth})
    void auth(View view) {
        goToActivity(12, true);
    }

    @OnClick({R.id.rl_get_address})
    void getAddress(View view) {
        goToActivity(13, true);
    }

    /**
     * Only hides the hint bar for this view instance, and nothing records the choice, so it shows
     * again when the layout is created afresh.
     */
    @OnClick({R.id.rl_avatar_auth})
    void auth_close(View view) {
        this.rl_auth_hint.setVisibility(8);
    }

    @OnClick({R.id.rl_och})
    void och(View view) {
        goToActivity(19, true);
    }

    @OnClick({R.id.rl_normal_question})
    void normalQuestion(View view) {
        goToActivity(16, false);
    }

    @OnClick({R.id.rl_secret_setting})
    void secretSetting(View view) {
        goToActivity(17, true);
    }

    /**
     * num must not be null, because it is unboxed. 0 hides the badge, and values above 99 show
     * "99+". For example, 120 gives "99+" and 5 gives "5".
     */
    public void setCouponCount(Integer num) {
        if (num.intValue() == 0) {
            this.tv_my_coupon.setVisibility(8);
            return;
        }
        this.tv_my_coupon.setVisibility(0);
        if (num.intValue() > 99) {
            this.tv_my_coupon.setText("99+");
        } else {
            this.tv_my_coupon.setText("" + num);
        }
    }

    /**
     * One handler serves two views and tells them apart by id. Only the identity button needs
     * login; it asks the presenter for the certificate state, and a String reply to onLoadData
     * then shows the confirmation popup.
     */
    @OnClick({R.id.rl_applyidentity, R.id.rl_my_advcar})
    void applyidentity(View view) {
        int id = view.getId();
        if (id == R.id.rl_applyidentity) {
            if (!SimpleUtil.isLogin()) {
                Router.newIntent(this.activity).to(LoginActivity.class).launch();
            } else {
                getP().getUserCertificate();
            }
        } else if (id == R.id.rl_my_advcar) {
            Router.newIntent(this.activity).putString("0", "https://html.app-pages.example/adv/bind/").to(BrowserActivity.class).launch();
        }
    }

    /**
     * Tells replies apart by runtime type: null, MessageVo, LoginVo, String, Integer 0, ArrayList
     * or PaymentNotice. Any other type, or an Integer other than 0, is ignored after the
     * superclass call.
     */
    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        if (data == null) {
            // A null result is always reported as a failure to load user info, whatever request
            // produced it.
            UiUtil.toastShort(this.activity, "用户信息获取失败");
        } else if (data instanceof MessageVo) {
            MessageVo messageVo = (MessageVo) data;
            String msgCount;
            // For example, a count of 150 shows "99+", 7 shows "7", and 0 gives "0", which hides
            // the badge.
            if (messageVo.count > 99) {
                msgCount = "99+";
            } else {
                msgCount = "" + messageVo.count;
            }
            if (!TextUtils.equals("0", msgCount)) {
                this.tv_message_count.setVisibility(0);
            } else {
                this.tv_message_count.setVisibility(8);
            }
            this.tv_message_count.setText(msgCount);
        } else if (data instanceof LoginVo) {
            LoginVo loginVo = (LoginVo) data;
            if (loginVo != null) {
                // State 0 shows the under-review badge whatever identity_type holds. Any other
                // state falls through to the identity type check.
                if (loginVo.state == 0) {
                    this.tv_identify.setText("VIP审核中");
                    this.tv_identify.setTextColor(this.activity.getResources().getColor(R.color.vip_verify));
                    this.tv_identify.setBackgroundResource(R.drawable.icon_vip_verify);
                } else {
                    // Returning here also skips caching the avatar and re-running the count
                    // look-ups below. Identity values other than "0" and "1" leave the badge
                    // unchanged but still go on.
                    if (loginVo.identity_type == null) {
                        return;
                    }
                    if (loginVo.identity_type.equals("1")) {
                        this.tv_identify.setText("普惠VIP用户");
                        this.tv_identify.setTextColor(this.activity.getResources().getColor(R.color.vip_identify));
                        this.tv_identify.setBackgroundResource(R.drawable.icon_vip_identify);
                    } else if (loginVo.identity_type.equals("0")) {
                        this.tv_identify.setText("普通用户");
                        this.tv_identify.setTextColor(this.activity.getResources().getColor(R.color.vip_normal));
                        this.tv_identify.setBackgroundResource(R.drawable.icon_vip_normal);
                    }
                }
                // Caches the server avatar before showing it. An empty value leaves the current
                // image in place, because showAvatar does nothing when the cached value is empty.
                CacheUtil.getSpUtil().putString("chexiaoer_user_avatar", loginVo.avatar);
                showAvatar();
                // Count look-ups are repeated after profile data arrives, because the grid may
                // have loaded while logged out, when onHomeApi skipped them.
                if (this.homedata1 != null) {
                    for (int i = 0; i < this.homedata1.home_flzq.list.size(); i++) {
                        if (!TextUtils.isEmpty(this.homedata1.home_flzq.list.get(i).extra_data) && !TextUtils.isEmpty(this.homedata1.home_flzq.list.get(i).extra_api)) {
                            getP().checkNum(this.homedata1.home_flzq.list.get(i).extra_method, this.homedata1.home_flzq.list.get(i).extra_api, i);
                        }
                    }
                }
            }
        } else if (data instanceof String) {
            // Asks the user to confirm the VIP application. Only the confirm button sends
            // applyIdentify, and the popup is dismissed afterwards.
            this.window = new DeleteItemHintWindow(this.activity, "确定VIP申请？", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TabMeFragment.this.getP().applyIdentify();
                    TabMeFragment.this.window.dismiss();
                }
            });
            // Back press is turned off, so the user has to close the popup with its buttons.
            this.window.setBackPressEnable(false);
            this.window.showPopupWindow();
        } else if (data instanceof Integer && ((Integer) data).intValue() == 0) {
            initUserInfoViews();
            getP().loadCouponData();
            getP().updateNickname();
            getP().getMessageUnread();
        } else if (data instanceof ArrayList) {
            ArrayList<MobilesVo> list = (ArrayList<MobilesVo>) data;
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // A group with display 0 is hidden. Otherwise its first number goes to the
                    // mobile view and its second, if there is one, to the phone view. An empty
                    // number list leaves the views with their previous text.
                    if (i == 0) {
                        if (list.get(0).display == 0) {
                            this.mobilesFirst.setVisibility(8);
                            // Skips the index 1 check below, which cannot match while i is 0.
                            continue;
                        }
                        this.mobilesFirst.setVisibility(0);
                        ArrayList<String> number = list.get(i).mobiles;
                        if (number.size() > 0) {
                            this.mobilesFirstText.setText(list.get(0).name);
                            this.rlTelMobile1.setText(number.get(0));
                            if (number.size() >= 2) {
                                this.rlTelPhone1.setText(number.get(1));
                            }
                        }
                    }
                    if (i == 1) {
                        if (list.get(1).display == 0) {
                            this.mobilesScend.setVisibility(8);
                        } else {
                            this.mobilesScend.setVisibility(0);
                            ArrayList<String> number = list.get(i).mobiles;
                            if (number.size() > 0) {
                                this.mobilesScendText.setText(list.get(1).name);
                                this.rlTelMobile2.setText(number.get(0));
                                if (number.size() >= 2) {
                                    this.rlTelPhone2.setText(number.get(1));
                                }
                            }
                        }
                    }
                }
            }
        } else if (data instanceof PaymentNotice) {
            final PaymentNotice paymentNotice = (PaymentNotice) data;
            // The dialog appears only when needNotice is 1; its button opens the notice url in
            // BrowserActivity.
            if (paymentNotice.needNotice == 1) {
                PaymentDialog dialog = new PaymentDialog(this.activity) {
                    @Override
                    public void onButtonClick(View v) {
                        Router.newIntent(TabMeFragment.this.activity).putString("0", paymentNotice.url).to(BrowserActivity.class).launch();
                    }
                };
                dialog.show();
                // Title and description are set after show(), once the dialog is up.
                dialog.changeMessige(paymentNotice.title, paymentNotice.des);
            }
        }
    }

    /**
     * Uses only the first WeChat entry: display 1 shows its name and number, and any other value
     * hides the row. A null or empty list leaves the row as it was.
     */
    public void onWeChatResult(ArrayList<WeChatMsg> arrayList) {
        if (arrayList == null || arrayList.size() <= 0) {
            return;
        }
        WeChatMsg weChatMsg = arrayList.get(0);
        if (weChatMsg.display == 1) {
            this.layout_wechat.setVisibility(0);
            this.tv_3_name.setText(weChatMsg.name);
            this.tv_3_num.setText(weChatMsg.wechat);
            return;
        }
        this.layout_wechat.setVisibility(8);
    }

    /**
     * Copies the number currently shown in tv_3_num, so before onWeChatResult has filled it this
     * copies whatever text the layout holds.
     */
    @OnClick({R.id.rl_wechat_copy})
    void copy_wechat(View view) {
        lable();
        UiUtil.toastImgInfo(this.activity, "复制成功\n请打开微信\"添加好友\"方式\n进行添加");
    }

    @OnClick({R.id.rl_customer_service_mobile})
    void customerServiceMobile(View view) {
        call(this.rlTelMobile1);
    }

    @OnClick({R.id.rl_customer_service_phone})
    void customerServicePhone(View view) {
        call(this.rlTelPhone1);
    }

    @OnClick({R.id.rl_customer_service_mobile_2})
    void customerServiceMobile_2(View view) {
        call(this.rlTelMobile2);
    }

    @OnClick({R.id.rl_customer_service_phone_2})
    void customerServicePhone_2(View view) {
        call(this.rlTelPhone2);
    }

    /**
     * "clipboard" is Context.CLIPBOARD_SERVICE, so the cast to ClipboardManager matches what the
     * platform returns.
     */
    private void lable() {
        ((ClipboardManager) getActivity().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Label", this.tv_3_num.getText().toString()));
    }

    /**
     * Dials the number shown in the given view after trimming it. A view left empty, for example a
     * group with only one number, makes the click do nothing.
     */
    private void call(TextView textView) {
        String trim = textView.getText().toString().trim();
        if (trim.equals("")) {
            return;
        }
        SimpleUtil.callMobile(this.activity, trim);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.unbinder = ButterKnife.bind(this, onCreateView);
        return onCreateView;
    }

    /**
     * Releases the bound views once the view is destroyed; the unbinder must be set, which
     * onCreateView does.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
    }
}
