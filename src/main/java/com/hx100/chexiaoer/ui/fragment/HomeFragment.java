/*
 * Home screen that loads the index data through the presenter and renders a scrolling notice row,
 * a row of footer advert images and a horizontal navigation strip inside a pull-to-refresh layout.
 * initData sets up the refresh layout and the strip, then calls loadIndex, and the presenter's
 * answer comes back through onLoadData. Every clickable item (notice, banner, grid cell, advert)
 * goes through initRouter, which may show login, fetch a problem detail that later reopens
 * onLoadData, or navigate by type. Event-bus tags trigger reloads. The marquee is started in
 * onResume and stopped in onPause and onDestroy.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.event.IBus;
import com.hx100.baselib.kit.AppUtils;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.DynamicFragmentAdapter;
import com.hx100.chexiaoer.adapter.NavigationBarAdapter;
import com.hx100.chexiaoer.model.BannerVo;
import com.hx100.chexiaoer.model.BaseIndexVo;
import com.hx100.chexiaoer.model.CommenProblemVo;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.model.HomeEntityVo;
import com.hx100.chexiaoer.model.IndexV2Vo;
import com.hx100.chexiaoer.model.ServerVo;
import com.hx100.chexiaoer.mvp.p.PFragmentNewHome;
import com.hx100.chexiaoer.ui.activity.BrowserActivity;
import com.hx100.chexiaoer.ui.activity.order.RechargeActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.PageIndicator;
import com.hx100.chexiaoer.widget.banner.BannerGlideImageLoader;
import com.hx100.chexiaoer.widget.marqueen.SimpleMF;
import com.hx100.chexiaoer.widget.marqueen.SimpleMarqueeView;
import com.hx100.chexiaoer.widget.marqueen.util.OnItemClickListener;
import com.hx100.chexiaoer.widget.statecontrollerview.XStateController;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class HomeFragment extends XFragment<PFragmentNewHome> implements OnRefreshListener {

    /**
     * The BindView fields are assigned by HomeFragment_ViewBinding from the inflated layout and
     * reset to null on unbind, so they are only valid between those two points.
     */
    @BindView(R.id.srl_refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.xsc_content)
    XStateController stateControllerView;

    @BindView(R.id.ll_img_arry)
    LinearLayout ll_img_arry;

    @BindView(R.id.rl_recyclerView)
    RecyclerView rl_recyclerView;

    @BindView(R.id.marqueeView6)
    SimpleMarqueeView marqueeView6;

    @BindView(R.id.ll_marqueeview)
    LinearLayout ll_marqueeview;

    @BindView(R.id.dot_horizontal)
    LinearLayout dot_horizontal;

    DynamicFragmentAdapter adapter;

    /**
     * 滚动通知
     */
    SimpleMF<String> marqueeFactory;

    private List<BannerVo> bannerVoList;

    ViewPagerAdapter viewPagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_home;
    }

    /**
     * The marquee is restarted here because onPause stops it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (marqueeView6 != null) {
            marqueeView6.startFlipping();
        }

        // The recharge screen's static flag is cleared before posting, so one successful payment
        // posts tag 10010 only once; onEventBus treats that tag as a request to reload.
        if (RechargeActivity.WECHAT_PAY_SUCCESS_OR_NOT) {
            RechargeActivity.WECHAT_PAY_SUCCESS_OR_NOT = false;
            BusProvider.getBus().post(new EventBusVo(10010));
        }
    }

    /**
     * The refresh spinner is closed at once rather than when the response arrives, and then the
     * index is requested again.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (refreshlayout.isRefreshing()) {
            refreshlayout.finishRefresh();
        }
        getP().loadIndex();//请求首页
    }

    /**
     * Order matters: the refresh layout and navigation strip are configured before loadIndex,
     * because the response may fill views that must already exist.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        smartRefreshLayout.setEnableOverScrollDrag(false);//禁止越界拖动
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener(this);//刷新

        initComponentHeight();
        initView();
    }

    NavigationBarAdapter navigationBarAdapter;

    /**
     * The strip height is one fifth of the screen width minus the two theme margins; for example,
     * a 1080 px screen with a 30 px margin gives (1080-60)/5 = 204 px. The negative top margin of
     * -102-30 = -132 px pulls the strip up over the view above it.
     */
    private void initComponentHeight() {
        //设置网格高度
        LinearLayout.LayoutParams rl_recyclerView_lp = (LinearLayout.LayoutParams) rl_recyclerView.getLayoutParams();
        rl_recyclerView_lp.height = (AppUtils.getWidth(activity) - activity.getResources().getDimensionPixelSize(R.dimen.theme_margin) * 2) / 5;
        rl_recyclerView_lp.topMargin = -rl_recyclerView_lp.height / 2 - 30;
        rl_recyclerView.setLayoutParams(rl_recyclerView_lp);

        navigationBarAdapter = new NavigationBarAdapter();
        rl_recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rl_recyclerView.setAdapter(navigationBarAdapter);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The result arrives asynchronously in onLoadData as an IndexV2Vo.
        getP().loadIndex();
    }

    @Override
    public PFragmentNewHome newP() {
        return new PFragmentNewHome();
    }

    /**
     * Results are dispatched by runtime type: null and unrecognised types are ignored, an index
     * object fills the page, and a common-problem detail (requested by initRouter for type 112)
     * opens the browser screen.
     */
    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        if (data == null) {
            return;
        }
        if (data instanceof IndexV2Vo) {
            IndexV2Vo vo = (IndexV2Vo) data;
            Gson gson = new Gson();
            gson.toJson(vo);

            initData(vo, true);
        } else if (data instanceof CommenProblemVo) {
            CommenProblemVo detail = (CommenProblemVo) data;
            // The detail object is passed whole as a Serializable extra, along with load_body_flag
            // set to 1.
            Router.newIntent(activity)
                  .putSerializable("CommenProblemVo", detail)
                  .putInt("load_body_flag", 1)
                  .to(BrowserActivity.class)
                  .launch();
        }
    }

    /**
     * 初始化数据
     */
    private void initData(IndexV2Vo vo, boolean newNetDataFlag) {
        // Each section hides itself when its list is empty, so a partial response still renders
        // the sections that do have data.
        if (vo == null) {
            return;
        }
        setServer(vo.server);
        initNotice(marqueeView6, vo.notice);
        setAdv(vo.footer_adv, ll_img_arry);

        BusProvider.getBus().post(new EventBusVo(10029));//发送取消下拉刷新的消息
    }

    /**
     * An empty or missing list hides the whole notice container, and a non-empty list shows it
     * again, so repeated loads toggle it correctly.
     */
    private void initNotice(SimpleMarqueeView mView, List<BannerVo> list) {
        if (SimpleUtil.isEmpty(list)) {
            ll_marqueeview.setVisibility(View.GONE);
            return;
        }
        ll_marqueeview.setVisibility(View.VISIBLE);

        // The factory is created and attached to the view only once; later reloads reuse it and
        // only replace its data.
        if (marqueeFactory == null) {
            marqueeFactory = new SimpleMF<>(activity);
            mView.setMarqueeFactory(marqueeFactory);
        }

        List<String> data = new ArrayList<>();
        marqueeFactory.setData(data);
        for (BannerVo bannerVo : list) {
            data.add(bannerVo.title);
        }

        // Flipping is stopped while the data is swapped and then restarted, so the marquee never
        // animates over a list that is being replaced.
        mView.stopFlipping();
        marqueeFactory.setData(data);
        mView.startFlipping();
        // Titles are added in list order, so the clicked position indexes the same BannerVo in the
        // list captured by this call.
        mView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClickListener(View mView, Object mData, int mPosition) {
                HomeFragment.this.initRouter(list.get(mPosition), true, list.get(mPosition).android);
            }
        });
    }

    private void setServer(List<ServerVo> serverList) {
    }

    private int topBannerIndex, middleBannerIndex, bottomBannerIndex;

    /**
     * 首次调用(index为0)时初始化banner,之后只更新图片
     */
    private int setBanner(Banner banner, List<BannerVo> bannerList, boolean visibleFlag, int index, boolean indicatorFlag, boolean margingFlag) {
        if (SimpleUtil.isEmpty(bannerList)) {
            if (visibleFlag) {
                banner.setVisibility(View.GONE);
            }
            return 0;
        } else {
            banner.setVisibility(View.VISIBLE);
        }

        if (margingFlag) {
            setPagerMargin(banner, 10, 30, 30, bannerList.size());
        }

        if (index == 0) {
            // The click listener is attached only in the first branch and looks up positions in
            // the list passed on that call.
            banner.setOnBannerListener(new OnBannerListener() {

                @Override
                public void OnBannerClick(int position) {
                    HomeFragment.this.initRouter(bannerList.get(position), true, bannerList.get(position).android);
                }
            });

            banner.isAutoPlay(true);

            if (indicatorFlag) {
                banner.setBannerStyle(1);
            } else {
                banner.setBannerStyle(0);
            }

            // Auto-play advances one page every 5000 ms.
            banner.setDelayTime(5000);
            banner.setIndicatorGravity(6);

            //设置图片加载器
            banner.setImageLoader(new BannerGlideImageLoader());
            banner.setImages(bannerList);//设置图片集合
            banner.start();
        } else {
            banner.update(bannerList);
        }

        return index + 1;
    }

    /**
     * 设置ViewPager距离屏幕的左右间距
     *
     * @param banner
     * @param margin1       viewpager之间图片间隔
     * @param leftMargin    左边距
     * @param rightMargin   右边距
     * @param indicatorSize indicator显示个数
     */
    public void setPagerMargin(Banner banner, int margin1, int leftMargin, int rightMargin, int indicatorSize) {
        // Reflection reaches Banner's private viewPager field. Turning off child and padding
        // clipping while adding horizontal padding lets the neighbouring pages show at the sides,
        // with margin1 dp between pages. If the field cannot be found or read, the exception is
        // only printed and the banner keeps its default layout.
        try {
            Field field = Banner.class.getDeclaredField("viewPager");
            field.setAccessible(true);
            ViewPager viewPager = (ViewPager) field.get(banner);
            viewPager.setClipChildren(false);
            viewPager.setClipToPadding(false);
            viewPager.setPadding(AppUtils.dip2px(activity, leftMargin), 0, AppUtils.dip2px(activity, rightMargin), 0);
            viewPager.setPageMargin(AppUtils.dip2px(activity, margin1));
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
            params.setMargins(AppUtils.dip2px(activity, margin1), 0, AppUtils.dip2px(activity, margin1), 0);

            // The PageIndicator is given dot_horizontal and indicatorSize, and follows page
            // changes to drive that row of dots.
            viewPager.addOnPageChangeListener(new PageIndicator(getContext(), dot_horizontal, indicatorSize));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Existing children are removed first, so repeated calls do not stack cells, and an empty list
     * leaves the grid empty. Cell width is (screen width - 2 theme margins) / columncount and cell
     * height is 11/18 of that. For example, 1080 px, a 30 px margin and 3 columns give 340 px by
     * 207 px, and a cell with rowspan 2 is 414 px tall.
     */
    private void addView(GridLayout mGridLayout, List<HomeEntityVo> testVoList, int columncount, int rowcount, boolean leftTextTopFlag, boolean firstColumnTextBiggerFlag, float textSize) {//add view
        Log.i("tag_XDroid_Net", "addView==========");
        mGridLayout.removeAllViews(); // 移除所有的view
        if (SimpleUtil.isEmpty(testVoList)) {
            return;
        }

        mGridLayout.setColumnCount(columncount); // 设置每行 列数
        mGridLayout.setRowCount(rowcount); //设置每列 行数

        int cellwidth = (AppUtils.getWidth(activity) - activity.getResources().getDimensionPixelSize(R.dimen.theme_margin) * 2) / columncount;  // 获取每个cell的宽度
        int cellHeight = cellwidth * 11 / 18;

        for (int i = 0; i < testVoList.size(); i++) {
            final HomeEntityVo baseIndexVo = testVoList.get(i);
            TextView cellView = (TextView) UiUtil.makeView(activity, R.layout.item_gradlayout);

            GridLayout.LayoutParams param = new GridLayout.LayoutParams();
            // A width of 0, combined with a column weight equal to columnspan in the spec below,
            // lets GridLayout share the row width in proportion to each cell's span.
            param.width = 0;
            param.height = baseIndexVo.rowspan * cellHeight;

            param.rowSpec = GridLayout.spec(baseIndexVo.rowstart, baseIndexVo.rowspan, baseIndexVo.rowspan);  // 行
            param.columnSpec = GridLayout.spec(baseIndexVo.columnstart, baseIndexVo.columnspan, baseIndexVo.columnspan); // 列

            cellView.setText(Html.fromHtml(baseIndexVo.title));
            SimpleUtil.imageLoaderback(cellView, baseIndexVo.cell_bg);

            cellView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeFragment.this.initRouter(baseIndexVo, true, baseIndexVo.android);
                }
            });

            // Only tall cells in the first column (rowspan of at least 2) can get top-left text
            // with theme padding and the caller's textSize. If firstColumnTextBiggerFlag is false
            // they keep the layout's default size, while every other cell uses textview_min.
            if (baseIndexVo.columnstart == 0 && baseIndexVo.rowspan >= 2) {
                if (leftTextTopFlag) {
                    cellView.setGravity(Gravity.LEFT);
                    cellView.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.theme_margin), activity.getResources().getDimensionPixelSize(R.dimen.theme_margin), 0, 0);
                }
                if (firstColumnTextBiggerFlag) {
                    cellView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
            } else {
                cellView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.textview_min));
            }

            mGridLayout.addView(cellView, param); // 将 cell 添加到 GridLayout
        }
    }

    /**
     * The container is cleared before adding, so a reload replaces the adverts instead of
     * appending to them. Each advert becomes one full-width image with wrap_content height, in
     * list order.
     */
    private void setAdv(final List<BannerVo> advList, LinearLayout linearLayout) {
        linearLayout.removeAllViews();
        if (SimpleUtil.isEmpty(advList)) {
            linearLayout.setVisibility(View.GONE);
            return;
        }
        linearLayout.setVisibility(View.VISIBLE);

        for (final BannerVo bannerVo : advList) {
            ImageView img = new ImageView(activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            SimpleUtil.imageLoader(img, bannerVo.thumb);
            img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    HomeFragment.this.initRouter(bannerVo, false, bannerVo.android);
                }

            });

            linearLayout.addView(img, lp);
        }
    }

    HomeBottomViewPagerFragment homeBottomViewPagerFragment;

    /**
     * Items with need_userinfo 1 open login and stop when the user is not logged in. Type 112 asks
     * the presenter for the problem detail by link, and the answer returns through onLoadData.
     * Every other type is navigated by SimpleUtil.skipByType using the item's android value.
     */
    private void initRouter(final BaseIndexVo vo, boolean loginFlag, String className) {
        if (vo.need_userinfo == 1 && (!SimpleUtil.isLogin())) {
            SimpleUtil.startLogin(activity);
            return;
        }

        if (vo.type == 112) {
            getP().getHomeBannerCommonProblemDetail(vo.link);
        } else {
            SimpleUtil.skipByType(activity, vo, className);
        }
    }

    /**
     * Runs on the main thread. Tag 10005 is ignored outright; tags 10000, 10010, 10021 and 10025
     * make the presenter reload the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IBus.IEvent updCartEvent) {
        if (updCartEvent.getTag() != 10005) {
            if (updCartEvent.getTag() == 10000 || updCartEvent.getTag() == 10010
                    || updCartEvent.getTag() == 10021 || updCartEvent.getTag() == 10025) {
                getP().loadData();//刷新首页
            } else if (TextUtils.equals("notify_message_flag", updCartEvent.getMsg())) {
                CacheUtil.getSpUtil().getString("msg_unread_count", "0");
            }//消息未读数的广播接收
        }
    }

    /**
     * Stopping here keeps the marquee from animating while the fragment is not visible; onResume
     * starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (marqueeView6 != null) {
            marqueeView6.stopFlipping();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        marqueeView6.stopFlipping();
        marqueeView6.clearAnimation();
        System.gc();
    }

    /**
     * Only direct children are visited, and each is passed together with its parent to
     * releaseTextViewResouce.
     */
    private void releaseLayout(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            releaseTextViewResouce(viewGroup.getChildAt(i), viewGroup);
        }
    }

    /**
     * Pager adapter that builds one centre-cropped ImageView per item from its thumb. Because
     * instantiateItem returns the view itself, isViewFromObject can compare by identity and
     * destroyItem can remove the object directly.
     */
    class ViewPagerAdapter extends PagerAdapter {
        public List<BaseIndexVo> imgs;

        @Override
        public int getCount() {
            // A null or empty list reports 0 pages, so the pager can be attached before setData is
            // called.
            return SimpleUtil.isEmpty(imgs) ? 0 : imgs.size();
        }

        /**
         * Replaces the list reference and notifies the pager, which then rebuilds its pages
         * against the new list.
         */
        public void setData(List<BaseIndexVo> imgs) {
            this.imgs = imgs;
            notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            SimpleUtil.imageLoader(view, imgs.get(position).thumb);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
