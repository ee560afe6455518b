/*
 * Builds the home tab as a vertical stack of sections created at runtime from a server-supplied
 * list, plus a scrolling notice row and a floating red promotion panel. Requests go out through
 * the PFragmentNewHome presenter, and results come back through onLoadData and onNewHomePage,
 * which fill the views and attach click handlers. Every click ends in initRouter or
 * SimpleUtil.skipByType. Each rebuild first runs releaseView, which releases the banners, clears
 * the three tracking lists and empties motherlayout, so a new load replaces the old sections
 * instead of adding to them. Registrations made in onCreateView (EventBus, the activity touch
 * listener, ButterKnife) are undone in onDestroyView.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Outline;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.event.IBus;
import com.hx100.baselib.kit.AppUtils;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.DynamicFragmentAdapter;
import com.hx100.chexiaoer.adapter.NavigationBarAdapter;
import com.hx100.chexiaoer.adapter.NewHomePageAdapter;
import com.hx100.chexiaoer.model.BannerVo;
import com.hx100.chexiaoer.model.BaseIndexVo;
import com.hx100.chexiaoer.model.CommenProblemVo;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.model.HomeRedBean;
import com.hx100.chexiaoer.model.IndexNewVo;
import com.hx100.chexiaoer.model.IndexV2Vo;
import com.hx100.chexiaoer.model.IndexV3Vo;
import com.hx100.chexiaoer.mvp.p.PFragmentNewHome;
import com.hx100.chexiaoer.ui.activity.BrowserActivity;
import com.hx100.chexiaoer.ui.activity.MainTabActivity;
import com.hx100.chexiaoer.ui.activity.order.RechargeActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.PermissionRequest;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.widget.banner.BannerGlideImageLoader2;
import com.hx100.chexiaoer.widget.marqueen.SimpleMF;
import com.hx100.chexiaoer.widget.marqueen.SimpleMarqueeView;
import com.hx100.chexiaoer.widget.marqueen.util.OnItemClickListener;
import com.hx100.chexiaoer.widget.statecontrollerview.XStateController;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.permission.Permission;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class NewHomeFragment extends XFragment<PFragmentNewHome> implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    /**
     * Container that receives every dynamically inflated section. addView appends to it, and
     * initbanner and the grid branch then read its last child.
     */
    @BindView(R.id.mother_layout)
    LinearLayout motherlayout;
    @BindView(R.id.rl_home)
    RelativeLayout rlHome;
    @BindView(R.id.xsc_content)
    XStateController stateControllerView;
    @BindView(R.id.ll_marqueeview)
    LinearLayout ll_marqueeview;
    @BindView(R.id.marqueeView6)
    SimpleMarqueeView marqueeView6;
    @BindView(R.id.ll_img_arry)
    LinearLayout ll_img_arry;
    @BindView(R.id.dot_horizontal)
    LinearLayout dot_horizontal;
    @BindView(R.id.srl_refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ll_red)
    LinearLayout llRed;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_drag)
    ImageView ivDrag;
    DynamicFragmentAdapter adapter;
    HomeBottomViewPagerFragment homeBottomViewPagerFragment;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private Context context;
    private LocationManager lm;
    //中间广告索引
    private int middleBannerIndex;
    //最上面广告图标
    private int topBannerIndex;
    /**
     * Next id given to a type-3 list RecyclerView. It goes up by one for each list section, so
     * every inflated list ends up with its own id.
     */
    private int id = 285220865;
    private List<BannerVo> bannerVoList;
    BaseIndexVo indexVo;
    //底部自动滚动广告栏索引
    private int bottomBannerIndex;


    //加入集合：1.Bannerlist 2.AdapterList 3.ViewList
    private List Bannerlist = new ArrayList<Banner>();
    private List AdapterList = new ArrayList<BaseQuickAdapter>();
    private List ViewList = new ArrayList<RecyclerView>();

    //flipper marqueeView
    SimpleMF<String> marqueeFactory;

    /**
     * Screen position of llRed, captured in onEventMainThread. The swipe handler uses y as the
     * spot the panel returns to.
     */
    int x;
    int y;
    /**
     * Touch coordinates from the last ACTION_DOWN (x1, y1) and ACTION_UP (x2, y2), compared to
     * detect a vertical swipe.
     */
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;

    /**
     * Called by MainTabActivity for its touch events. It records the down point, and on release
     * compares the vertical travel. For example, y1=500 and y2=450 gives 50 > 30, an upward swipe,
     * so the panel slides to y=100. y1=450 and y2=500 moves it back to the saved y. A move of 30
     * px or less does nothing.
     */
    MainTabActivity.FragmentTouchListener fragmentTouchListener = new MainTabActivity.FragmentTouchListener() {
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                x1 = event.getX();
                y1 = event.getY();
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                x2 = event.getX();
                y2 = event.getY();
                if (y1 - y2 > 30) {
                    getActivity().findViewById(R.id.ll_red).animate().setInterpolator(new OvershootInterpolator()).setDuration(500).y(100).start();
                } else if (y2 - y1 > 30) {
                    getActivity().findViewById(R.id.ll_red).animate().setInterpolator(new OvershootInterpolator()).setDuration(500).y(y).start();
                }
            }
            return false;
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_home;
    }

    /**
     * Restarts the marquee that onPause stopped.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (marqueeView6 != null) {
            marqueeView6.startFlipping();
        }
        //判断是否微信支付成功,成功后刷新余额
        if (RechargeActivity.WECHAT_PAY_SUCCESS_OR_NOT) {
            // The static flag is cleared before posting, so one successful payment causes only one
            // balance refresh event (tag 10010, which onEventBus turns into loadData).
            RechargeActivity.WECHAT_PAY_SUCCESS_OR_NOT = false;
            BusProvider.getBus().post(new EventBusVo(10010));
        }
    }

    /**
     * Ends the pull indicator at once instead of waiting for the responses. It shows the red panel
     * again in case ivClose hid it, then re-requests the section list, the index data and the
     * red-panel data. Unlike initView, it does not request loadV3Index.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (refreshlayout.isRefreshing()) {
            refreshlayout.finishRefresh();
            llRed.setVisibility(View.VISIBLE);
        }
        getP().loadVNewIndex();
        getP().getShow_Index();
        getP().getHomeRed();
    }

    /**
     * Enables pull-to-refresh only, with no load-more and no overscroll drag, then fires the first
     * round of requests.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        //下拉刷新
        smartRefreshLayout.setEnableOverScrollDrag(false);
        // The listener set here passes the pull to the fragment's own onRefresh, which ends the
        // refresh and reloads the data.
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新完成
                NewHomeFragment.this.onRefresh(refreshLayout);
            }
        });
        initView();
    }


    /**
     * 初始化请求
     */
    private void initView() {
        // The first load. Each result arrives later in onLoadData, according to its type.
        getP().loadVNewIndex();
        getP().loadV3Index();
        getP().getShow_Index();
        getP().getHomeRed();
    }

    @Override
    public PFragmentNewHome newP() {
        return new PFragmentNewHome();
    }

    /**
     * ===============请求回调======================================================
     */

    @Override
    public void onLoadData(Object data) {
        // Dispatches on the runtime type of the result. Null and unlisted types are ignored.
        super.onLoadData(data);
        if (data == null)
            return;
        if (data instanceof IndexV2Vo) {
            IndexV2Vo vo = (IndexV2Vo) data;
            Gson gson = new Gson();
            gson.toJson(vo);
        } else if (data instanceof IndexV3Vo) {
            IndexV3Vo vo = (IndexV3Vo) data;
            // The notice row is fed from the V3 index result. initNotice hides the row when there
            // is no content.
            initNotice(marqueeView6, vo.notice);
        } else if (data instanceof CommenProblemVo) {//请求跳转常见问题的详情
            CommenProblemVo detail = (CommenProblemVo) data;
            // Reached after initRouter requested a type-112 item. It opens the detail in
            // BrowserActivity with load_body_flag 1.
            Router.
                    newIntent(activity).
                    putSerializable("CommenProblemVo", detail).
                    putInt("load_body_flag", 1).
                    to(BrowserActivity.class).
                    launch();
        } else if (data instanceof HomeRedBean) {
            HomeRedBean homeRedBean = (HomeRedBean) data;
            // show_state 1 shows the panel and its image. Both click listeners are replaced on
            // every HomeRedBean, so they always point at the latest bean. 0 hides the panel, and
            // any other value leaves its visibility unchanged.
            if (homeRedBean.getShow_state() == 1) {
                llRed.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(homeRedBean.getPic()).into(ivDrag);
                ivDrag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // need_userinfo 1 sends users who are not logged in to login instead of
                        // following the link. Otherwise the bean's link fields are copied into a
                        // BaseIndexVo and passed to skipByType.
                        if (homeRedBean.getNeed_userinfo() == 1) {//需要登录
                            if (!SimpleUtil.isLogin()) {//还未登录
                                SimpleUtil.startLogin(activity);
                            } else {//已登录
                                indexVo = new BaseIndexVo();
                                indexVo.link = homeRedBean.getUrl();//链接
                                indexVo.type = homeRedBean.getJump_type();
                                indexVo.extend = homeRedBean.getExtend();
                                indexVo.android = homeRedBean.getAndroid();
                                Log.d("qqqqq", homeRedBean.getAndroid() + "-----" + homeRedBean.getUrl() + "---" + homeRedBean.getJump_type());
                                SimpleUtil.skipByType(activity, indexVo, indexVo.android);
                            }
                        } else {//不需要登录
                            indexVo = new BaseIndexVo();
                            indexVo.link = homeRedBean.getUrl();//链接
                            indexVo.type = homeRedBean.getJump_type();
                            indexVo.extend = homeRedBean.getExtend();
                            indexVo.android = homeRedBean.getAndroid();
                            Log.d("qqqqq", homeRedBean.getAndroid() + "-----" + homeRedBean.getUrl() + "---" + homeRedBean.getJump_type());
                            SimpleUtil.skipByType(activity, indexVo, indexVo.android);
                        }
                    }
                });
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // INVISIBLE keeps the panel's space in the layout, unlike GONE. A later
                        // refresh can make it visible again.
                        llRed.setVisibility(View.INVISIBLE);
                    }
                });
            } else if (homeRedBean.getShow_state() == 0) {
                llRed.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void addView(int layout) {
        // Appends the inflated section as the last child of motherlayout. initbanner and the grid
        // branch of onNewHomePage rely on it being last.
        View view = layoutInflater.inflate(layout, null);
        motherlayout.addView(view);
    }


    @SuppressLint("ResourceType")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initbanner(IndexNewVo item, int BannerLayout) {
        // Looks only inside the most recently added section, so this must be called right after
        // the matching addView.
        Banner banner = motherlayout.getChildAt(motherlayout.getChildCount() - 1).findViewById(BannerLayout);
        if (BannerLayout == R.id.banner) {
            ViewGroup.LayoutParams lp = (ViewGroup.LayoutParams) banner.getLayoutParams();
            // Only the top banner gets a fixed aspect ratio. For example, a width of 1080 gives
            // 1080*7/16 = 472 px.
            lp.height = AppUtils.getWidth(activity) * 7 / 16;
            banner.setLayoutParams(lp);
        }
        banner.isAutoPlay(true);
        // The rounded outline with a radius of 20 and setClipToOutline needs API 21, which is why
        // the method is annotated with RequiresApi.
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 20);
            }
        });
        banner.setClipToOutline(true);
        banner.setBannerStyle(0);
        // 5000 ms between automatic page changes.
        banner.setDelayTime(5000);
        banner.setIndicatorGravity(6);
        banner.setImageLoader(new BannerGlideImageLoader2());
        banner.setImages(item.advs);
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Without location permission, a tap only starts the permission request and does
                // not navigate. The user must tap again after granting it.
                if (SimpleUtil.lacksPermissions(activity, Permission.LOCATION)) {
                    PermissionRequest permissionRequest = new PermissionRequest(activity);
                    permissionRequest.requestLocationPermission();
                } else {
                    // position indexes item.advs, the same list handed to setImages.
                    BaseIndexVo baseIndexVo = SimpleUtil.changeDataType(item.advs.get(position));
                    initRouter(baseIndexVo, false, baseIndexVo.android);
                }
            }
        });
        // Recorded so that releaseView can call releaseBanner on it.
        Bannerlist.add(banner);
    }


    /**
     * Releases every banner, clears all three tracking lists and removes all sections. It runs at
     * the start of each onNewHomePage and in onDestroy.
     */
    private void releaseView() {

        if (Bannerlist.size() > 0) {
            for (int i = 0; i < Bannerlist.size(); i++) {
                Banner banners = (Banner) Bannerlist.get(i);
                banners.releaseBanner();
            }
        }

        if (AdapterList.size() > 0) {
            for (int i = 0; i < AdapterList.size(); i++) {
                BaseQuickAdapter adapter = (BaseQuickAdapter) AdapterList.get(i);
            }
        }

        if (ViewList.size() > 0) {
            for (int i = 0; i < ViewList.size(); i++) {
                RecyclerView view = (RecyclerView) ViewList.get(i);
            }
        }
        Bannerlist.clear();
        AdapterList.clear();
        ViewList.clear();
        // onDestroy runs after onDestroyView, where ButterKnife's unbind clears the bound fields,
        // so motherlayout can be null here.
        if (motherlayout != null) {
            motherlayout.removeAllViews();
        }

    }

    /**
     * Clears the text of a TextView and descends into containers through releaseLayout. After that
     * it removes all children of viewGroup, the parent passed in.
     */
    public void releaseTextViewResouce(View view, ViewGroup viewGroup) {
        if (view instanceof TextView){
            ((TextView)view).setText("");
        }
        if (view instanceof LinearLayout){
            releaseLayout((LinearLayout) view);
        }
        else if(view instanceof RelativeLayout){
            releaseLayout((RelativeLayout) view);
        }
        else if(view instanceof FrameLayout){
            releaseLayout((FrameLayout) view);
        }
        else if (view instanceof ViewGroup) {
            releaseLayout((ViewGroup) view);

        }

        viewGroup.removeAllViews();
    }

    /**
     * Passes each child to releaseTextViewResouce together with this group as its parent. It does
     * nothing for null.
     */
    private void releaseLayout(ViewGroup viewGroup){
        if(viewGroup == null){
            return;
        }
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            releaseTextViewResouce(viewGroup.getChildAt(i),viewGroup);
        }
    }

    /*
     *加载banners定义
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onNewHomePage(ArrayList<IndexNewVo> vo) {
        releaseView();
        while (true) {
            if (vo == null || vo.size() <= 0) {
                break;
            }
            // Removing from the front both moves through the list and stops the loop once the list
            // is empty.
            IndexNewVo item = vo.remove(0);

            if (item.type == 1) {
                if (SimpleUtil.isEmpty(item.advs)) {
                    continue;
                }
                /**
                 * 头部banner
                 */
                addView(R.layout.banner_top);
                initbanner(item, R.id.banner);
            } else if (item.type == 2) {
                if (SimpleUtil.isEmpty(item.advs)) {
                    continue;
                }
                /**
                 * 九宫格
                 */
                addView(R.layout.layout_navigation);
                RecyclerView rl_recyclerView = motherlayout.getChildAt(motherlayout.getChildCount() - 1).findViewById(R.id.rl_recyclerView);
                // The column count equals the item count up to 5. For example, 3 items give 3
                // columns in one row. Above 5 the grid uses 4 columns, so 7 items fill rows of 4
                // and 3.
                if (item.advs.size() <= 5) {
                    rl_recyclerView.setLayoutManager(new GridLayoutManager(getContext(), item.advs.size()));
                } else {
                    rl_recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
                }
                final NavigationBarAdapter navigationBarAdapter = new NavigationBarAdapter();
                rl_recyclerView.setAdapter(navigationBarAdapter);
                // Scrolling is left to the outer page, so the grid does not scroll inside it.
                rl_recyclerView.setNestedScrollingEnabled(false);
                navigationBarAdapter.setNewData(item.advs);
                navigationBarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (SimpleUtil.lacksPermissions(activity, Permission.LOCATION)) {
                            PermissionRequest permissionRequest = new PermissionRequest(activity);
                            permissionRequest.requestLocationPermission();
                        } else {
                            // position indexes item.advs, the list passed to setNewData. As with
                            // the banner, a missing location permission turns the tap into a
                            // permission request.
                            BaseIndexVo baseIndexVo = SimpleUtil.changeDataType(item.advs.get(position));
                            initRouter(baseIndexVo, false, baseIndexVo.android);
                        }
                    }
                });
                ViewList.add(rl_recyclerView);
                AdapterList.add(navigationBarAdapter);

            } else if (item.type == 3) {
                /*
                 * list
                 */
                if (SimpleUtil.isEmpty(item.items)) {
                    continue;
                }
                // The adapter gets a single entry, the whole section, and renders its items from
                // there.
                List<IndexNewVo> itemList = new ArrayList<IndexNewVo>();
                itemList.add(item);
                addView(R.layout.layout_recycler);
                // findViewById returns the first match in the tree. Giving each found list a fresh
                // id keeps earlier lists from matching again, so the newest one is found. For
                // example, the first list becomes 285220865 and the second 285220866.
                RecyclerView view = motherlayout.findViewById(R.id.id_recycler);
                //设置为 Id
                view.setId(id);
                id++;

                final NewHomePageAdapter adapter = new NewHomePageAdapter(activity);
                view.setLayoutManager(new LinearLayoutManager(getContext()));
                view.setAdapter(adapter);
                view.setNestedScrollingEnabled(false);
                adapter.setNewData(itemList);
                ViewList.add(view);
                AdapterList.add(adapter);
            } else if (item.type == 4) {
                /**
                 * 活动banner
                 */
                if (SimpleUtil.isEmpty(item.advs)) {
                    continue;
                }
                addView(R.layout.layout_banner);
                initbanner(item, R.id.banner2);
            } else if (item.type == 5) {
                Log.e("TAG", "onNewHomePage: 5");
                addView(R.layout.layout_blank);
            }
        }

    }


    /*
     * flipper 首页定义*/
    private void initNotice(SimpleMarqueeView marqueeView, final IndexV3Vo.BannerContentVo bannerContentVo) {

        if (bannerContentVo == null || SimpleUtil.isEmpty(bannerContentVo.list)) {
            ll_marqueeview.setVisibility(View.GONE);
            return;
        } else {
            ll_marqueeview.setVisibility(View.VISIBLE);
        }

        if (marqueeFactory == null) {
            marqueeFactory = new SimpleMF<String>(activity);
            marqueeView.setMarqueeFactory(marqueeFactory);
        }

        final List<String> data = new ArrayList<>();
        marqueeFactory.setData(data);
        // Titles are added in list order, which lets the click position below index
        // bannerContentVo.list directly.
        for (BannerVo bannerVo : bannerContentVo.list) {
            data.add(bannerVo.title);
        }
        marqueeView.stopFlipping();
        marqueeFactory.setData(data);
        marqueeView.startFlipping();
        marqueeView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClickListener(View mView, Object mData, int mPosition) {
                initRouter(bannerContentVo.list.get(mPosition), true, bannerContentVo.list.get(mPosition).android);
            }
        });
    }


    /**
     * Clears and fills a container with one full-width image per entry, or hides it when the
     * content is empty. Side margins scale with screen width: for example, width 1080 with space
     * 0.04 gives 43 px on each side.
     */
    private void setAdv(final IndexV3Vo.BannerContentVo contentVo, LinearLayout linearLayout) {
        linearLayout.removeAllViews();
        if (contentVo == null || SimpleUtil.isEmpty(contentVo.list)) {
            linearLayout.setVisibility(View.GONE);
            return;
        } else {
            linearLayout.setVisibility(View.VISIBLE);
        }
        final List<BannerVo> advList = contentVo.list;
        int space = (int) ((double) AppUtils.getWidth(activity) * contentVo.space);
        LinearLayout.LayoutParams ll_lp = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        ll_lp.leftMargin = space;
        ll_lp.rightMargin = space;
        linearLayout.setLayoutParams(ll_lp);
        for (final BannerVo bannerVo : advList) {
            ImageView img = new ImageView(activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            SimpleUtil.imageLoader(img, bannerVo.thumb);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initRouter(bannerVo, false, bannerVo.android);
                }
            });
            linearLayout.addView(img, lp);
        }
    }

    /**
     * Items with need_userinfo 1 send users who are not logged in to login and stop there. Type
     * 112 asks the presenter for a common-problem detail by link, and the result comes back in
     * onLoadData as a CommenProblemVo. All other types go to skipByType with className.
     */
    private void initRouter(BaseIndexVo vo, boolean loginFlag, String className) {
        if (vo.need_userinfo == 1 && !SimpleUtil.isLogin()) {
            SimpleUtil.startLogin(activity);
            return;
        }
        if (vo.type == 112) {
            getP().getHomeBannerCommonProblemDetail(vo.link);
        } else {
            SimpleUtil.skipByType(activity, vo, className);
            Logger.d("11", "点击了");
        }
    }


    //EventBus 订阅监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IBus.IEvent event) {
        if (event.getTag() == 10005) {
            //不处理
        } else if (event.getTag() == 10000) {

            getP().loadData();

        } else if (event.getTag() == 10010) {

            getP().loadData();

        } else if (event.getTag() == 10021) {

            getP().loadData();

        } else if (event.getTag() == 10025) {

            getP().loadData();
        } else {
            // Other events are compared by message text and not by tag.
            if (TextUtils.equals("notify_message_flag", event.getMsg())) {//消息通知
                CacheUtil.getSpUtil().getString("msg_unread_count", "0");
            }
        }
    }

    @Override
    public void onPause() {
        // Paired with onResume, so the marquee only flips while the fragment is in the foreground.
        super.onPause();
        if (marqueeView6 != null) {
            marqueeView6.stopFlipping();
        }
    }

    /**
     * Sets equal side margins of width*space and scales the height to the remaining width by
     * height/width. For example, width 1080 and space 0.05 give a 54 px margin and a 972 px inner
     * width, and a ratio of 0.5 gives 486 px. It returns that height.
     */
    private int setHeight(final View view, BaseIndexVo baseIndexVo) {

        int space = (int) ((double) AppUtils.getWidth(activity) * baseIndexVo.space);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        ViewGroup.MarginLayoutParams ll_lp;
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ll_lp = (ViewGroup.MarginLayoutParams) params;
        } else {
            // Params that are not margin params are wrapped in new MarginLayoutParams, which carry
            // over the width and height, so the margins can be set.
            ll_lp = new ViewGroup.MarginLayoutParams(params);
        }
        ll_lp.setMargins(space, ll_lp.topMargin, space, ll_lp.bottomMargin);

        ll_lp.height = (int) ((double) (AppUtils.getWidth(activity) - space * 2) * (double) (baseIndexVo.height / baseIndexVo.width));
        view.setLayoutParams(ll_lp);
        return ll_lp.height;
    }

    @Override
    public void onDestroy() {
        // Stops the marquee and releases every section built by onNewHomePage.
        super.onDestroy();
        if (marqueeView6 != null) {
            marqueeView6.stopFlipping();
            marqueeView6.clearAnimation();
        }
        releaseView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The registrations made here are undone in onDestroyView. The cast requires the host
        // activity to be MainTabActivity, or it throws ClassCastException.
        EventBus.getDefault().register(this);
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the root view, so it comes after super.onCreateView has inflated it.
        unbinder = ButterKnife.bind(this, rootView);
        ((MainTabActivity) getActivity()).registerFragmentTouchListener(fragmentTouchListener);
        return rootView;
    }

    @Subscribe
    public void onEventMainThread(String event) {
        int location[] = new int[2];
        llRed.getLocationOnScreen(location);
        x = location[0];
        y = location[1];
    }

    @Override
    public void onDestroyView() {
        // Undoes onCreateView in turn: unbinding the views, removing the touch listener from the
        // activity and unregistering from EventBus.
        super.onDestroyView();
        unbinder.unbind();
        ((MainTabActivity) getActivity()).unRegisterFragmentTouchListener(fragmentTouchListener);
        EventBus.getDefault().unregister(this);
    }
}
