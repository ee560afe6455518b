package com.hx100.chexiaoer.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.BannerVo;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.model.IndexV2Vo;
import com.hx100.chexiaoer.model.ServerVo;
import com.hx100.chexiaoer.mvp.p.PFragmentHomeV2Tab;
import com.hx100.chexiaoer.ui.activity.BrowserActivity;
import com.hx100.chexiaoer.ui.activity.QrCodeActivity;
import com.hx100.chexiaoer.ui.activity.index.RulesQueryActivity;
import com.hx100.chexiaoer.ui.activity.login.LoginActivity;
import com.hx100.chexiaoer.ui.activity.search.SearchActivity;
import com.hx100.chexiaoer.ui.activity.store.StoreTypeActivity;
import com.hx100.chexiaoer.ui.activity.user.FreeOilCardApplicationActivity;
import com.hx100.chexiaoer.ui.activity.user.MessageActivity;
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

/**
 * Home tab. Layout binding is done by TabHomeV2Fragment_ViewBinding, so any view field renamed
 * here must be renamed there too.
 */
public class TabHomeV2Fragment extends XFragment<PFragmentHomeV2Tab> {
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.tv_message_count)
    TextView tv_message_count;
    @BindView(R.id.srl_refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.xsc_content)
    XStateController stateControllerView;//状态管理
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ll_server_category)
    LinearLayout ll_server_category;
    public static final String NOTIFY_MESSAGE_FLAG = "notify_message_flag";

    @Override
    public void initData(Bundle savedInstanceState) {
        // Pull-to-refresh is the only gesture allowed; over-scroll and load-more stay off.
        smartRefreshLayout.setEnableOverScrollDrag(false);
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The pull only closes the refresh header; index data is requested once, from
                // initData.
                if (refreshlayout.isRefreshing()) {
                    refreshlayout.finishRefresh();
                }
            }
        });
        getP().loadIndex();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the bus from delivering EventBusVo to this fragment after it is destroyed.
        BusProvider.getBus().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_home_v2;
    }

    @Override
    public PFragmentHomeV2Tab newP() {
        return new PFragmentHomeV2Tab();
    }

    @OnClick(R.id.iv_scan)
    void onClickScan(View view) {
        Router.newIntent(activity).to(QrCodeActivity.class).launch();
    }

    /**
     * The message list needs a logged-in user; otherwise the login screen opens instead.
     */
    @OnClick(R.id.rl_message)
    void onClickMessage(View view) {
        if (SimpleUtil.isLogin()) {
            Router.newIntent(activity).to(MessageActivity.class).launch();
        } else {
            Router.newIntent(activity).to(LoginActivity.class).launch();
        }
    }

    @OnClick(R.id.tv_search_content)
    void onClickSearch(View view) {
        Router.newIntent(activity).to(SearchActivity.class).launch();
    }

    /**
     * Runs on the main thread because it changes the badge view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRec(EventBusVo busVo) {
        // Only the NOTIFY_MESSAGE_FLAG event refreshes the badge; other EventBusVo messages are
        // ignored.
        if (TextUtils.equals(NOTIFY_MESSAGE_FLAG, busVo.getMsg())) {
            // The unread count is kept as a string. A missing key falls back to "0", which hides
            // the badge.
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
     * Fills the banner and the service grid from one index response; index must not be null.
     */
    public void loadView(IndexV2Vo index) {
        setBanner(index.banner);
        setServer(index.server);
    }

    private void setBanner(final List<BannerVo> bannerList) {
        // With a null or empty list the banner is hidden and given no listener or images.
        if (SimpleUtil.isEmpty(bannerList)) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes bannerList, which is the same list handed to setImages, so each
                // click maps to the matching image.
                SimpleUtil.skipByType(activity, bannerList.get(position));
            }
        });
        banner.isAutoPlay(true);
        banner.setBannerStyle(1);
        // 5000 ms, so each page stays for 5 seconds before auto-play moves on.
        banner.setDelayTime(5000);
        banner.setIndicatorGravity(6);
        banner.setImageLoader(new BannerGlideImageLoader());
        banner.setImages(bannerList);
        // start() comes last so the listener, style and loader are all in place before the first
        // page shows.
        banner.start();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Same badge logic as onMessageRec, so the count is current whenever the tab becomes
        // visible again.
        String msg_count = CacheUtil.getSpUtil().getString("msg_unread_count", "0");
        if (!TextUtils.equals("0", msg_count)) {
            tv_message_count.setVisibility(View.VISIBLE);
        } else {
            tv_message_count.setVisibility(View.GONE);
        }
        tv_message_count.setText(msg_count);
    }

    /**
     * Wires every service tile in ll_server_category. A null or empty list leaves all tiles
     * without listeners.
     */
    void setServer(final List<ServerVo> list) {
        if (SimpleUtil.isEmpty(list)) {
            return;
        }
        TextView tv_server_xiche = ll_server_category.findViewById(R.id.tv_server_xiche);
        TextView tv_server_baoyang = ll_server_category.findViewById(R.id.tv_server_baoyang);
        TextView tv_server_meirong = ll_server_category.findViewById(R.id.tv_server_meirong);
        TextView tv_server_weixiu = ll_server_category.findViewById(R.id.tv_server_weixiu);
        TextView tv_server_jiuyuan = ll_server_category.findViewById(R.id.tv_server_jiuyuan);
        TextView tv_server_wzchaxun = ll_server_category.findViewById(R.id.tv_server_wzchaxun);
        TextView tv_server_more = ll_server_category.findViewById(R.id.tv_server_more);
        TextView tv_server_xykbanli = ll_server_category.findViewById(R.id.tv_server_xykbanli);
        TextView tv_server_xykfenqi = ll_server_category.findViewById(R.id.tv_server_xykfenqi);
        TextView tv_server_bffenqi = ll_server_category.findViewById(R.id.tv_server_bffenqi);
        TextView tv_server_peijian = ll_server_category.findViewById(R.id.tv_server_peijian);
        TextView tv_server_ershouche = ll_server_category.findViewById(R.id.tv_server_ershouche);
        TextView tv_server_xinche = ll_server_category.findViewById(R.id.tv_server_xinche);
        TextView tv_server_jiayou = ll_server_category.findViewById(R.id.tv_server_jiayou);
        TextView tv_server_jiaqi = ll_server_category.findViewById(R.id.tv_server_jiaqi);
        TextView tv_server_chongdian = ll_server_category.findViewById(R.id.tv_server_chongdian);
        TextView tv_server_toubao = ll_server_category.findViewById(R.id.tv_server_toubao);
        TextView tv_server_jiesong = ll_server_category.findViewById(R.id.tv_server_jiesong);
        TextView tv_server_zuche = ll_server_category.findViewById(R.id.tv_server_zuche);
        TextView tv_server_pinche = ll_server_category.findViewById(R.id.tv_server_pinche);
        TextView tv_server_yueche = ll_server_category.findViewById(R.id.tv_server_yueche);
        // The first four tiles open a store type by fixed list position: xiche 0, baoyang 1,
        // weixiu 2, meirong 3. The list needs at least 4 entries, or the click throws
        // IndexOutOfBoundsException.
        tv_server_xiche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setServer(list.get(0));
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
                // Rescue does not navigate here; the presenter fetches the phone number.
                getP().getRescuePhone();
            }
        });
        tv_server_wzchaxun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SimpleUtil.isLogin()) {
                    SimpleUtil.startLogin(activity);
                } else {
                    Router.newIntent(activity).to(RulesQueryActivity.class).launch();
                }
            }
        });
        // Every tile wired below depends on this entry. If no entry has type 99, the method
        // returns here, so jiayou and jiaqi also stay without listeners even though they do not
        // use linkServer.
        final ServerVo linkServer = getLinkServer(list);
        if (linkServer == null) {
            return;
        }
        // All of these tiles open the same link from the type 99 entry.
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
        // Oil card application requires login; jiayou and jiaqi share this behaviour through two
        // identical listeners.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SimpleUtil.isLogin()) {
                    SimpleUtil.startLogin(activity);
                } else {
                    Router.newIntent(activity).to(FreeOilCardApplicationActivity.class).launch();
                }
            }
        };
        tv_server_jiayou.setOnClickListener(onClickListener);
        View.OnClickListener onClickListener2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SimpleUtil.isLogin()) {
                    SimpleUtil.startLogin(activity);
                } else {
                    Router.newIntent(activity).to(FreeOilCardApplicationActivity.class).launch();
                }
            }
        };
        tv_server_jiaqi.setOnClickListener(onClickListener2);
        View.OnClickListener onClickListener3 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipServer(linkServer);
            }
        };
        tv_server_chongdian.setOnClickListener(onClickListener3);
        View.OnClickListener onClickListener4 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipServer(linkServer);
            }
        };
        tv_server_toubao.setOnClickListener(onClickListener4);
        View.OnClickListener onClickListener5 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipServer(linkServer);
            }
        };
        tv_server_jiesong.setOnClickListener(onClickListener5);
        View.OnClickListener onClickListener6 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipServer(linkServer);
            }
        };
        tv_server_zuche.setOnClickListener(onClickListener6);
        View.OnClickListener onClickListener7 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipServer(linkServer);
            }
        };
        tv_server_pinche.setOnClickListener(onClickListener7);
        View.OnClickListener onClickListener8 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipServer(linkServer);
            }
        };
        tv_server_xinche.setOnClickListener(onClickListener8);
        View.OnClickListener onClickListener9 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipServer(linkServer);
            }
        };
        tv_server_yueche.setOnClickListener(onClickListener9);
    }

    /**
     * The entry's extend is passed as the store type id and its title as the name.
     */
    private void setServer(ServerVo server) {
        Router.newIntent(activity)
                .putString(StoreTypeActivity.BUNDLE_KEY_ID, server.extend)
                .putString(StoreTypeActivity.BUNDLE_KEY_NAME, server.title)
                .to(StoreTypeActivity.class)
                .launch();
    }

    /**
     * Returns the first entry with type 99, or null if there is none; later matches are ignored.
     */
    ServerVo getLinkServer(List<ServerVo> voList) {
        for (ServerVo serverVo : voList) {
            if (serverVo.type == 99) {
                return serverVo;
            }
        }
        return null;
    }

    /**
     * Opens the link in BrowserActivity. The extras use the keys "0" for the link and "1" for the
     * title.
     */
    void skipServer(ServerVo serverVo) {
        Router.newIntent(activity)
                .putString("0", serverVo.link)
                .putString("1", serverVo.title)
                .to(BrowserActivity.class)
                .launch();
    }
}
