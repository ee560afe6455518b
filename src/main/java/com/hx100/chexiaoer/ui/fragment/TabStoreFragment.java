/*
 * Shows a paged, pull-to-refresh list of stores under a collapsing header with a banner and three
 * filter tabs for area, brand and sort order. initData wires the adapter and the CoordinatorLayout
 * behaviors, then requests page 1 with the default filters. onLoadData keeps the returned
 * StoreIndexVo, whose areas, brands and orders feed the filter popups. The popups receive this
 * fragment. The public handle methods update the shared filter fields, reset page to 1 and repeat
 * the same loadDataByChoices call that refresh and load-more use. Store rows open the store page,
 * start map navigation or open the store's evaluations.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hx100.baselib.kit.AppUtils;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.StoreAdapter;
import com.hx100.chexiaoer.model.BannerVo;
import com.hx100.chexiaoer.model.BaseIndexVo;
import com.hx100.chexiaoer.model.StoreIndexVo;
import com.hx100.chexiaoer.model.StoreVo;
import com.hx100.chexiaoer.mvp.p.PFragmentStore;
import com.hx100.chexiaoer.ui.activity.index.NavigationActivity;
import com.hx100.chexiaoer.ui.activity.search.SearchActivity;
import com.hx100.chexiaoer.ui.activity.store.SelectCityActivity;
import com.hx100.chexiaoer.ui.activity.store.StoreEvaluateActivity;
import com.hx100.chexiaoer.ui.activity.store.StoreIndexV3Activity;
import com.hx100.chexiaoer.ui.behavior.StoreHeaderBehavior;
import com.hx100.chexiaoer.ui.behavior.StoreTargetBehavior;
import com.hx100.chexiaoer.utils.LocationUtils;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.banner.BannerGlideImageLoader;
import com.hx100.chexiaoer.widget.popupwindows.BrandItemChoiseWindow;
import com.hx100.chexiaoer.widget.popupwindows.ServiceChoicesFakerWindow;
import com.hx100.chexiaoer.widget.popupwindows.StoreChoicesWindow;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TabStoreFragment extends XRecycleViewFragment<PFragmentStore> {

    StoreAdapter adapter;

    @BindView(R.id.iv_tab_category)
    ImageView iv_tab_category;
    @BindView(R.id.iv_tab_area)
    ImageView iv_tab_area;
    @BindView(R.id.iv_tab_sort)
    ImageView iv_tab_sort;
    @BindView(R.id.tv_tab_category)
    TextView tv_tab_category;
    @BindView(R.id.tv_tab_area)
    TextView tv_tab_area;
    @BindView(R.id.tv_tab_sort)
    TextView tv_tab_sort;
    @BindView(R.id.fl_window)
    View fl_window;
    @BindView(R.id.fl_content)
    FrameLayout fl_content;
    @BindView(R.id.ll_header_store)
    LinearLayout ll_header_store;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;

    @BindView(R.id.banner)
    Banner banner;


    ServiceChoicesFakerWindow windowServiceFaker;
    /**
     * Placeholder arrays; initData replaces them with the bound views in the order area,
     * category/brand, sort, which matches the indexes passed to setClikTab.
     */
    TextView[] tv_tabs = new TextView[3];
    ImageView[] iv_tabs = new ImageView[3];
    BrandItemChoiseWindow brandItemChoiseWindow;
    StoreChoicesWindow window;

    /**
     * Stays null until a response with non-null banners arrives; until then the three filter tab
     * clicks do nothing.
     */
    StoreIndexVo data;
    /**
     * Filter values sent with every request: empty area and category, and sort id "1" on the first
     * load; brand_id stays null until a brand is picked.
     */
    String area_id = "", category_id = "", order_id = "1";
    String brand_id;
    /**
     * Positions chosen in the last popup of each kind, handed to the next popup of the same kind.
     */
    List<Integer> area_indexs = new ArrayList<>();
    List<Integer> category_ids = new ArrayList<>();
    List<Integer> order_indexs = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initAdapter();
        initBehavior();

        tv_tabs = new TextView[]{tv_tab_area, tv_tab_category, tv_tab_sort};
        iv_tabs = new ImageView[]{iv_tab_area, iv_tab_category, iv_tab_sort};

        stateControllerView.showLoading();
        // The fifth argument is null in every call in this fragment.
        getP().loadDataByChoices(page, area_id, category_id, order_id, null, brand_id);

    }

    private void initBehavior() {
        // Offsets of 300dp and 100dp (the added 0dp changes nothing) are converted to pixels; the
        // header behavior receives their 200dp difference and the content behavior receives both
        // values. Where one dp is three pixels, that gives about 900 and 300, with a difference of
        // about 600.
        int initOffset = AppUtils.dip2px(getContext(),300);
        int endOffset = AppUtils.dip2px(getContext(),100) + AppUtils.dip2px(getContext(),0);
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) ll_header_store.getLayoutParams();
        lp.setBehavior(new StoreHeaderBehavior(getContext(), ll_title, initOffset-endOffset));
        CoordinatorLayout.LayoutParams lp1 = (CoordinatorLayout.LayoutParams) fl_content.getLayoutParams();
        lp1.setBehavior(new StoreTargetBehavior(getContext(), initOffset, endOffset));
    }


    private void initAdapter() {
        adapter = new StoreAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows open the store page, with the store id passed as a string.
                Router.newIntent(activity).to(StoreIndexV3Activity.class).putString("id", ((StoreVo) adapter.getItem(position)).id + "").launch();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.layout_distance:
                        // The distance area starts navigation to the store's coordinates; the
                        // evaluation label passes id, thumbnail and category list in a bundle,
                        // with the list cast to Serializable so the Bundle can hold it.
                        StoreVo v = (StoreVo) adapter.getItem(position);
                        navigation(v.latitude, v.longitude);
                        break;
                    case R.id.tv_evaluate:
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", ((StoreVo) adapter.getItem(position)).id);
                        bundle.putString("thumb", ((StoreVo) adapter.getItem(position)).thumb);
                        bundle.putSerializable("data", (Serializable) ((StoreVo) adapter.getItem(position)).category_list);
                        Router.newIntent(activity).putBundle("bundle", bundle).to(StoreEvaluateActivity.class).launch();
                        break;
                }
            }
        });

    }

    private void navigation(final double lat, final double lon) {
        String[] ss = {"高德", "百度"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The dialog items come from getMapList; when that list is empty, a toast is shown instead
        // of the dialog.
        if (SimpleUtil.getMapList().length == 0) {
            UiUtil.toastLong(getActivity(), "您还未安装地图APP");
            return;
        }
        builder.setItems(SimpleUtil.getMapList(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The chosen entry is matched by its label, so the branch does not depend on where
                // that entry sits in the list.
                if (SimpleUtil.getMapList()[which].equals("高德")) {
                    SimpleUtil.startGaodeNavi(activity, lat, lon);
                } else if (SimpleUtil.getMapList()[which].equals("百度")) {
                    // For startBaiduNavi the coordinates are converted from GCJ-02 to BD-09; the
                    // converter returns one comma-separated pair, whose first part goes where lat
                    // was and second where lon was.
                    String[] util = LocationUtils.convertGCJ02ToBD09(lat, lon).split(",");
                    SimpleUtil.startBaiduNavi(activity, Double.parseDouble(util[0]), Double.parseDouble(util[1]));
                }
            }
        });
        builder.create().show();
    }

    @Override
    protected void doOnRefresh(RefreshLayout refreshlayout) {
        page = 1;
        // Load-more is re-enabled so that a list which reached its last page can page again after
        // a refresh.
        refreshLayout.setLoadmoreFinished(false);
        getP().loadDataByChoices(page, area_id, category_id, order_id, null, brand_id); // 刷商家(page 入参 = 1)
    }

    @Override
    protected void doOnLoadmore(RefreshLayout refreshlayout) {
        // The page counter is advanced before the request, so the call asks for the next page.
        page++;
        getP().loadDataByChoices(page, area_id, category_id, order_id, null, brand_id); // 刷商家(page 入参 = page + 1)
    }

    @Override
    protected boolean isNeedLoadMore() {
        return true;
    }

    @Override
    public void onLoadData(Object data) {
        // A response without banners is ignored entirely, which leaves the earlier filter data in
        // place.
        if (((StoreIndexVo) data).banners == null)
            return;
        this.data = (StoreIndexVo) data;
        refreshLayout.setLoadmoreFinished(false);
        stateControllerView.showContent();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_store;
    }


    @Override
    public PFragmentStore newP() {
        return new PFragmentStore();
    }

    @Override
    public void onLoadRefreshData(int page, List dataList) {
        super.onLoadRefreshData(page, dataList);
        adapter.setNewData(dataList);
        stateControllerView.showContent();
    }

    @Override
    public void onLoadMoreData(int page, List dataList) {
        super.onLoadMoreData(page, dataList);
        // An empty page adds no rows but still switches to the content state.
        if (!SimpleUtil.isEmpty(dataList)) {
            adapter.addData(dataList);
        }
        stateControllerView.showContent();
    }

    /**
     * A null or empty list leaves the banner untouched; otherwise a click looks up the tapped item
     * by position in this same list and passes it to skipByType as a BaseIndexVo.
     */
    public void addBanners(final List<BannerVo> bannerList) {
        if (bannerList == null || bannerList.isEmpty())
            return;
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                SimpleUtil.skipByType(activity, (BaseIndexVo) bannerList.get(position));
            }
        });
        //设置是否自动轮播
        banner.isAutoPlay(true);
        //设置再循环时的时间间隔
        banner.setDelayTime(5000);
        //设置指示器的位置，小点点，居中显示
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //设置banner加载方式
        banner.setImageLoader(new BannerGlideImageLoader());
        //设置banner的页面的数据
        banner.setImages(bannerList);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    @OnClick(R.id.ll_store_area_choice)
    void choiceArea(View view) {
        // Opening a filter first greys all three tabs and then highlights this one; the window
        // receives the current selection and type 0, and that type comes back to handleTabChoices.
        if (data == null)
            return;
        setTabNormal();
        setClikTab(0);
        window = new StoreChoicesWindow(this, data.areas, area_indexs, 0);
        window.showPopupWindowCustomLocation(view);
    }

    @OnClick(R.id.ll_store_service_choice)
    void choiceService(View view) {
        if (data == null)
            return;

        setTabNormal();
        setClikTab(1);
        // The brand tab is highlighted even when brands is null, but the popup opens only when
        // brands is present.
        if (data.brands != null) {
            brandItemChoiseWindow = new BrandItemChoiseWindow(this, data.brands, 0);
            brandItemChoiseWindow.showPopupWindowCustomLocation(view);
        }
    }

    @OnClick(R.id.ll_store_sort_choice)
    void choiceSort(View view) {
        if (data == null)
            return;
        setTabNormal();
        setClikTab(2);
        // Type 2 marks this popup as the sort choice when handleTabChoices is called.
        window = new StoreChoicesWindow(this, data.orders, order_indexs, 2);
        window.showPopupWindowCustomLocation(view);
    }

    /**
     * 所有tab恢复为未选中的灰色
     */
    public void setTabNormal() {
        for (int i = 0; i < tv_tabs.length; i++) {
            tv_tabs[i].setTextColor(Color.parseColor("#999999"));
            iv_tabs[i].setImageResource(R.drawable.icon_pulldown_g);
        }
    }

    public void setClikTab(int index) {
        tv_tabs[index].setTextColor(Color.parseColor("#53b5f0"));
        iv_tabs[index].setImageResource(R.drawable.icon_pulldown_b);
    }

    /**
     * 处理区域和排序的选择切换
     */
    public void handleTabChoices(int type, List<Integer> indexs) {
        // Any exception here, such as an empty indexs list failing at get(0) or data still being
        // null, is swallowed, and then no reload happens.
        try {
            switch (type) {
                // Only the first selected position sets the id and the tab label; the whole list
                // is kept for the next popup.
                case 0:
                    area_indexs = indexs;
                    area_id = data.areas.get(indexs.get(0)).id + "";
                    tv_tab_area.setText(data.areas.get(indexs.get(0)).name);
                    break;
                case 2:
                    order_indexs = indexs;
                    order_id = data.orders.get(indexs.get(0)).id + "";
                    tv_tab_sort.setText(data.orders.get(indexs.get(0)).name);
                    break;
            }
            // Every type, including one the switch does not handle, resets to page 1 and reloads
            // with the current filters.
            page = 1;
            refreshLayout.setLoadmoreFinished(false);
            onShowLoading(null);
            stateControllerView.showContent();
            getP().loadDataByChoices(page, area_id, category_id, order_id, null, brand_id);
        } catch (Exception ex) {
            //ignore
        }
    }

    /**
     * Records the brand, labels the middle tab with its name and reloads from page 1.
     */
    public void handleBrandTab(String brandName, String brandId) {
        tv_tab_category.setText(brandName);
        page = 1;
        refreshLayout.setLoadmoreFinished(false);
        onShowLoading(null);
        stateControllerView.showContent();
        brand_id = brandId;
        getP().loadDataByChoices(page, area_id, category_id, order_id, null, brand_id);
    }

    /**
     * 处理品类的选择切换
     */
    public void handleCateGoryTabChoices(List<Integer> ids) {
        onShowLoading(null);
        category_id = "";
        // Joins the ids with commas: [3, 7] builds "3,7," and the substring drops the trailing
        // comma to give "3,7"; an empty list leaves category_id as "".
        category_ids = ids;
        if (!SimpleUtil.isEmpty(category_ids)) {
            for (Integer i : category_ids) {
                category_id += i + ",";
            }
            category_id = category_id.substring(0, category_id.length() - 1);
        }
        page = 1;
        refreshLayout.setLoadmoreFinished(false);
        getP().loadDataByChoices(page, area_id, category_id, order_id, null, brand_id);
    }

    @OnClick(R.id.tv_map)
    void onClickNavi(View v) {
        Router.newIntent(activity).to(NavigationActivity.class).launch();
    }

    @OnClick(R.id.ll_store_search)
    void onClickSearch(View v) {
        Router.newIntent(activity).to(SearchActivity.class).launch();
    }

    @OnClick(R.id.ll_store_location)
    void selectCity(View v) {
        Router.newIntent(activity).to(SelectCityActivity.class).launch();
    }

}
