/*
 * Builds the home tab screen: it sizes a banner to the screen width, asks its presenter for index
 * data, and turns that data into a clickable image banner and a grid of service entries. The
 * entries open store lists, web pages or login-gated screens. loadView splits the index data into
 * a banner list and a server list, and each click handler reads the list captured when its
 * listener was set. The unread-message badge is refreshed from one shared-preference key both on
 * lazy resume and when a bus event carrying NOTIFY_MESSAGE_FLAG arrives.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.kit.AppUtils;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.BannerVo;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.model.IndexV2Vo;
import com.hx100.chexiaoer.model.ServerVo;
import com.hx100.chexiaoer.mvp.p.PFragmentHomeV3Tab;
import com.hx100.chexiaoer.ui.activity.BrowserActivity;
import com.hx100.chexiaoer.ui.activity.QrCodeActivity;
import com.hx100.chexiaoer.ui.activity.index.RulesQueryActivity;
import com.hx100.chexiaoer.ui.activity.login.LoginActivity;
import com.hx100.chexiaoer.ui.activity.search.SearchActivity;
import com.hx100.chexiaoer.ui.activity.store.StoreTypeActivity;
import com.hx100.chexiaoer.ui.activity.user.FeedBackActivity;
import com.hx100.chexiaoer.ui.activity.user.FreeOilCardApplicationActivity;
import com.hx100.chexiaoer.ui.activity.user.MessageActivity;
import com.hx100.chexiaoer.ui.activity.user.OilCardActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.widget.banner.BannerGlideImageLoader;
import com.hx100.chexiaoer.widget.statecontrollerview.XStateController;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabHomeV3Fragment extends XFragment<PFragmentHomeV3Tab> {

    /**
     * Message text that onMessageRec compares with EventBusVo.getMsg(); bus events with any other
     * text leave the badge untouched.
     */
    public static final String NOTIFY_MESSAGE_FLAG = "notify_message_flag";
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.tv_message_count)
    TextView tv_message_count;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.srl_refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.xsc_content)
    XStateController stateControllerView;
    @BindView(R.id.ll_server_category)
    LinearLayout ll_server_category;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_home_v3;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ViewGroup.LayoutParams lp = banner.getLayoutParams();
        // Height is width * 9 / 16 in integer arithmetic, so the fraction is dropped: a width of
        // 1080 gives 9720 / 16 = 607.
        lp.height = AppUtils.getWidth(activity) * 9 / 16;
        banner.setLayoutParams(lp);
        // Only pull-to-refresh is enabled; over-scroll drag and load-more are off, so the layout
        // never asks for another page.
        smartRefreshLayout.setEnableOverScrollDrag(false);
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull only closes the refresh indicator; nothing is reloaded, so the content
                // stays what the initial loadIndex produced.
                if (refreshlayout.isRefreshing()) {
                    refreshlayout.finishRefresh();
                }
            }
        });
        // Index data is requested once per initData call; the banner and service grid keep their
        // layout defaults until loadView receives a result.
        getP().loadIndex();
    }

    @Override
    public PFragmentHomeV3Tab newP() {
        return new PFragmentHomeV3Tab();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment from the shared bus after the parent's teardown, so onMessageRec
        // stops receiving events.
        BusProvider.getBus().unregister(this);
    }


    @OnClick(R.id.iv_scan)
    void onClickScan(View v) {
        Router.newIntent(activity)
                .to(QrCodeActivity.class)
                .launch();
    }

    @OnClick(R.id.rl_message)
    void onClickMessage(View v) {
        // Messages need a signed-in user; otherwise the login screen opens instead and the message
        // screen is not launched.
        if (!SimpleUtil.isLogin()) {
            Router.newIntent(activity)
                    .to(LoginActivity.class)
                    .launch();
            return;
        }
        Router.newIntent(activity)
                .to(MessageActivity.class)
                .launch();
    }

    @OnClick(R.id.tv_search_content)
    void onClickSearch(View v) {
        Router.newIntent(activity)
                .to(SearchActivity.class)
                .launch();
    }

    /**
     * Runs on the main thread because it changes the visibility and text of tv_message_count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRec(EventBusVo busVo) {
        if (TextUtils.equals(NOTIFY_MESSAGE_FLAG, busVo.getMsg())) {
            // The count is stored as a string under msg_unread_count, with "0" as the default. A
            // missing value hides the badge, while any other string, such as "3", shows it with
            // that text. The text is set even when the badge is hidden.
            String msg_count = CacheUtil.getSpUtil().getString("msg_unread_count", "0");
            if (!TextUtils.equals("0", msg_count)) {
                tv_message_count.setVisibility(View.VISIBLE);
            } else {
                tv_message_count.setVisibility(View.GONE);
            }
            tv_message_count.setText(msg_count);
        }
    }


    /**
     * Banner list first, then server list; each part handles its own empty case, so an empty
     * banner list does not stop the service grid from being wired.
     */
    public void loadView(IndexV2Vo vo) {
        setBanner(vo.banner);
        setServer(vo.server);
    }

    private void setBanner(final List<BannerVo> bannerList) {
        // With no banners the view is hidden and none of the listener or playback setup below
        // runs.
        if (SimpleUtil.isEmpty(bannerList)) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Dispatch on the clicked banner's type. Type 101 opens feedback, and type 51
                // opens the browser with the link under key "0" and the title under key "1", the
                // same extras skipServer uses. Any other type goes to SimpleUtil.skipByType.
                if (bannerList.get(position).type == 101) {//帮助与反馈
                    Router.newIntent(activity)
                            .to(FeedBackActivity.class)
                            .launch();
                } else if(bannerList.get(position).type == 51){
                    Router.newIntent(activity)
                            .putString("0",bannerList.get(position).link)
                            .putString("1",bannerList.get(position).title)
                            .to(BrowserActivity.class)
                            .launch();
                }else
                    SimpleUtil.skipByType(activity, bannerList.get(position));
            }
        });
        // Playback settings and the image loader are applied before setImages and start(), which
        // shows the given list.
        banner.isAutoPlay(true);
        banner.setBannerStyle(1);
        banner.setDelayTime(5000);
        banner.setIndicatorGravity(6);
        banner.setImageLoader(new BannerGlideImageLoader());
        banner.setImages(bannerList);
        banner.start();
    }


    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Same badge logic as onMessageRec, run on each lazy resume so the badge matches the
        // stored count whenever the tab comes back.
        String msg_count = CacheUtil.getSpUtil().getString("msg_unread_count", "0");
        if (!TextUtils.equals("0", msg_count)) {
            tv_message_count.setVisibility(View.VISIBLE);
        } else {
            tv_message_count.setVisibility(View.GONE);
        }
        tv_message_count.setText(msg_count);
    }

    void setServer(final List<ServerVo> list) {
        // With an empty list the method returns before any listener is set.
        if (SimpleUtil.isEmpty(list)) return;
        // Views are looked up inside ll_server_category on every call, and the listeners set below
        // replace those from an earlier call.
        CardView cv_washcar = (CardView) ll_server_category.findViewById(R.id.cv_washcar);
        CardView cv_repaire = (CardView) ll_server_category.findViewById(R.id.cv_repaire);
        CardView cv_beauty = (CardView) ll_server_category.findViewById(R.id.cv_beauty);
        CardView cv_keepfit = (CardView) ll_server_category.findViewById(R.id.cv_keepfit);
        CardView cv_oil_apply = (CardView) ll_server_category.findViewById(R.id.cv_oil_apply);
        CardView cv_keepfit_coupon = (CardView) ll_server_category.findViewById(R.id.cv_keepfit_coupon);
        TextView tv_server_xiche = (TextView) ll_server_category.findViewById(R.id.tv_server_xiche);
        TextView tv_server_baoyang = (TextView) ll_server_category.findViewById(R.id.tv_server_baoyang);
        TextView tv_server_meirong = (TextView) ll_server_category.findViewById(R.id.tv_server_meirong);
        TextView tv_server_weixiu = (TextView) ll_server_category.findViewById(R.id.tv_server_weixiu);
        TextView tv_server_jiuyuan = (TextView) ll_server_category.findViewById(R.id.tv_server_jiuyuan);
        TextView tv_server_wzchaxun = (TextView) ll_server_category.findViewById(R.id.tv_server_wzchaxun);
        TextView tv_server_more = (TextView) ll_server_category.findViewById(R.id.tv_server_more);
        TextView tv_server_xykbanli = (TextView) ll_server_category.findViewById(R.id.tv_server_xykbanli);
        TextView tv_server_xykfenqi = (TextView) ll_server_category.findViewById(R.id.tv_server_xykfenqi);
        TextView tv_server_bffenqi = (TextView) ll_server_category.findViewById(R.id.tv_server_bffenqi);
        TextView tv_server_peijian = (TextView) ll_server_category.findViewById(R.id.tv_server_peijian);
        TextView tv_server_ershouche = (TextView) ll_server_category.findViewById(R.id.tv_server_ershouche);
        TextView tv_server_xinche = (TextView) ll_server_category.findViewById(R.id.tv_server_xinche);
        TextView tv_server_jiayou = (TextView) ll_server_category.findViewById(R.id.tv_server_jiayou);
        TextView tv_server_jiaqi = (TextView) ll_server_category.findViewById(R.id.tv_server_jiaqi);
        TextView tv_server_chongdian = (TextView) ll_server_category.findViewById(R.id.tv_server_chongdian);
        TextView tv_server_toubao = (TextView) ll_server_category.findViewById(R.id.tv_server_toubao);
        TextView tv_server_jiesong = (TextView) ll_server_category.findViewById(R.id.tv_server_jiesong);
        TextView tv_server_zuche = (TextView) ll_server_category.findViewById(R.id.tv_server_zuche);
        TextView tv_server_pinche = (TextView) ll_server_category.findViewById(R.id.tv_server_pinche);
        TextView tv_server_yueche = (TextView) ll_server_category.findViewById(R.id.tv_server_yueche);

        // Store-list entries use fixed list positions read at click time from the list captured
        // here. Index 0 serves tv_server_xiche and cv_washcar, 1 serves cv_keepfit and
        // tv_server_baoyang, 2 serves cv_repaire and tv_server_weixiu, and 3 serves cv_beauty and
        // tv_server_meirong.
        tv_server_xiche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setServer(list.get(0));
            }
        });

        cv_washcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setServer(list.get(0));
            }
        });

        cv_keepfit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setServer(list.get(1));
            }
        });

        cv_beauty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setServer(list.get(3));
            }
        });

        cv_repaire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setServer(list.get(2));
            }
        });


        cv_oil_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login-gated entries call SimpleUtil.startLogin and return when no user is signed
                // in; the target screen opens only after sign-in.
                if (!SimpleUtil.isLogin()) {
                    SimpleUtil.startLogin(activity);
                    return;
                }
                Router.newIntent(activity)
                        .to(OilCardActivity.class)
                        .launch();
            }
        });

        cv_keepfit_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SimpleUtil.isLogin()) {
                    SimpleUtil.startLogin(activity);
                    return;
                }
                // OILORCOUPON set to 1 sets this launch apart from the tv_server_jiayou and
                // tv_server_jiaqi launches, which open the same activity with no extra.
                Router.newIntent(activity)
                        .putInt(FreeOilCardApplicationActivity.OILORCOUPON, 1)
                        .to(FreeOilCardApplicationActivity.class)
                        .launch();
            }
        });

        tv_server_baoyang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setServer(list.get(1));
            }
        });

        tv_server_meirong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setServer(list.get(3));
            }
        });

        tv_server_weixiu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setServer(list.get(2));
            }
        });

        tv_server_jiuyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rescue goes through the presenter rather than launching a screen directly.
                getP().getRescuePhone();
            }
        });

        tv_server_wzchaxun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SimpleUtil.isLogin()) {
                    SimpleUtil.startLogin(activity);
                    return;
                }
                Router.newIntent(activity)
                        .to(RulesQueryActivity.class)
                        .launch();
            }
        });

        // Web-link entries all open the first server whose type is 99. If there is none, the
        // method returns here and every listener below stays unset, including tv_server_jiayou and
        // tv_server_jiaqi, which do not use linkServer.
        final ServerVo linkServer = getLinkServer(list);
        if (linkServer == null) return;

        tv_server_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipServer(linkServer);
            }
        });
        tv_server_xykbanli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipServer(linkServer);
            }
        });
        tv_server_xykfenqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipServer(linkServer);
            }
        });
        tv_server_bffenqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipServer(linkServer);
            }
        });
        tv_server_peijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipServer(linkServer);
            }
        });
        tv_server_ershouche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipServer(linkServer);
            }
        });
        tv_server_jiayou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SimpleUtil.isLogin()) {
                    SimpleUtil.startLogin(activity);
                    return;
                }
                Router.newIntent(activity)
                        .to(FreeOilCardApplicationActivity.class)
                        .launch();
            }
        });
        tv_server_jiaqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SimpleUtil.isLogin()) {
                    SimpleUtil.startLogin(activity);
                    return;
                }
                Router.newIntent(activity)
                        .to(FreeOilCardApplicationActivity.class)
                        .launch();
            }
        });
        tv_server_chongdian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipServer(linkServer);
            }
        });
        tv_server_toubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipServer(linkServer);
            }
        });
        tv_server_jiesong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipServer(linkServer);
            }
        });
        tv_server_zuche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipServer(linkServer);
            }
        });
        tv_server_pinche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipServer(linkServer);
            }
        });
        tv_server_xinche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipServer(linkServer);
            }
        });
        tv_server_yueche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipServer(linkServer);
            }
        });

    }

    /**
     * Opens the store list for one server, passing its extend field as the id and its title as the
     * name.
     */
    private void setServer(ServerVo server) {
        Router.newIntent(activity)
                .putString(StoreTypeActivity.BUNDLE_KEY_ID, server.extend)
                .putString(StoreTypeActivity.BUNDLE_KEY_NAME, server.title)
                .to(StoreTypeActivity.class)
                .launch();
    }

    /**
     * Linear scan that returns the first entry with type 99, or null when none match; later type
     * 99 entries are ignored.
     */
    ServerVo getLinkServer(List<ServerVo> voList) {
        for (ServerVo vo : voList) {
            if (vo.type == 99)
                return vo;
        }
        return null;
    }

    /**
     * Opens BrowserActivity with the link under key "0" and the title under key "1", the same
     * extras the type 51 banner click passes.
     */
    void skipServer(ServerVo vo) {
        Router.newIntent(activity)
                .putString("0", vo.link)
                .putString("1", vo.title)
                .to(BrowserActivity.class)
                .launch();
    }

}
