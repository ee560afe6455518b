/*
 * Shows a paged, filterable list of stores for a category passed in the intent, with four
 * drop-down filter tabs and a service-choice popup. initData reads the intent, sets up the adapter
 * and requests page 1. Results come back through onLoadData, which keeps the filter options in
 * data, and through onLoadRefreshData and onLoadMoreData. Every filter change or pull-to-refresh
 * resets page to 1 and reissues getStoreList with all of the current filter strings, while
 * load-more only increments page. The filter popups do nothing until data has arrived.
 */
package com.hx100.chexiaoer.ui.activity.store;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hx100.baselib.event.IBus;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.StoreAdapter;
import com.hx100.chexiaoer.model.StoreIndexVo;
import com.hx100.chexiaoer.model.StoreVo;
import com.hx100.chexiaoer.mvp.p.PActivityStoreType;
import com.hx100.chexiaoer.ui.activity.XRecycleViewActivity;
import com.hx100.chexiaoer.utils.LocationUtils;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.popupwindows.ServiceChoicesFakerWindow;
import com.hx100.chexiaoer.widget.popupwindows.StoreChoicesWindow;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商铺列表
 */
public class StoreListActivity extends XRecycleViewActivity<PActivityStoreType> {

    StoreAdapter adapter;
    /**
     * Intent extra keys. BUNDLE_KEY_ID supplies both category_id and filter, and BUNDLE_KEY_NAME
     * supplies the title.
     */
    public static String BUNDLE_KEY_ID = "category_id";
    public static String BUNDLE_KEY_SERIALIZEBLE = "serializable";
    public static String BUNDLE_KEY_NAME = "category_name";
    String category_id = "";
    String category_name = "";
    String area_id = "";
    String order_id = "";//排序
    String categrytop_id = "";//洗车类型
    String scores = "";//评分
    /**
     * Receives the intent's category id and is sent unchanged with every request. category_id is
     * reused for the wash-type filter instead.
     */
    String from_type = "";
    /**
     * The filter options for the areas, orders, wash types, scores and service categories. This
     * stays null until onLoadData runs, and every popup returns early until then.
     */
    StoreIndexVo data;
    @BindView(R.id.tv_tab_washtype)
    TextView tv_tab_washtype;
    @BindView(R.id.iv_tab_washType)
    ImageView iv_tab_washType;
    @BindView(R.id.tv_tab_area)
    TextView tv_tab_area;
    @BindView(R.id.iv_tab_area)
    ImageView iv_tab_area;
    @BindView(R.id.tv_tab_sort)
    TextView tv_tab_sort;
    @BindView(R.id.iv_tab_sort)
    ImageView iv_tab_sort;
    @BindView(R.id.tv_tab_evaluate)
    TextView tv_tab_evaluate;
    @BindView(R.id.iv_tab_evaluate)
    ImageView iv_tab_evaluate;
    @BindView(R.id.fl_window)
    View fl_window;
    StoreChoicesWindow window;
    /**
     * Parallel arrays in tab order: 0 wash type, 1 area, 2 sort, 3 evaluate. setTabNormal and
     * setClikTab index both arrays together.
     */
    TextView[] tv_tabs;
    ImageView[] iv_tabs;
    @BindView(R.id.ll_tab_evaluate)
    LinearLayout ll_tab_evaluate;
    @BindView(R.id.ll_tab_washTyle)
    LinearLayout ll_tab_washTyle;
    ServiceChoicesFakerWindow windowServiceFaker;

    /**
     * 选择服务（幻象版）
     */
    void choiceService() {
        // service_ids is passed in so the popup is built with the current service selection.
        if (data == null) return;
        windowServiceFaker = new ServiceChoicesFakerWindow(this, data.category, service_ids, fl_window);
        windowServiceFaker.showPopupWindow();
    }

    /**
     * Turns the chosen service positions into a comma-separated service_id and reloads from page 1
     * with every other filter kept.
     */
    public void handleCateGoryTabChoices(List<Integer> indexs) {
        onShowLoading(null);
        service_id = "";
        service_ids = indexs;
        // If SimpleUtil.isEmpty reports no positions, service_id stays an empty string, which
        // means no service filter.
        if (!SimpleUtil.isEmpty(service_ids)) {
            for (Integer i : service_ids) {
                service_id += i + ",";
            }
            // Drops the trailing comma, so [2, 5] builds "2,5," and becomes "2,5".
            service_id = service_id.substring(0, service_id.length() - 1);
        }
        page = 1;
        // Load-more is re-enabled because the new filter starts again from page 1.
        refreshLayout.setLoadmoreFinished(false);
        getP().getStoreList(from_type, page, area_id, category_id, order_id, service_id, filter, scores);
    }


    private String filter;
    String service_id = "";//服务选项
    /**
     * These lists remember the chosen positions for each popup and are handed back to it when it
     * is reopened.
     */
    List<Integer> service_ids = new ArrayList<>();
    List<Integer> area_indexs = new ArrayList<>();
    List<Integer> order_indexs = new ArrayList<>();
    List<Integer> catogrytop_indexs = new ArrayList<>();
    List<Integer> scores_indexs = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        EventBus.getDefault().register(this);
        category_id = Router.getIntentString(activity, StoreListActivity.BUNDLE_KEY_ID);
        // filter gets the same intent value as category_id and is sent with every request.
        filter = Router.getIntentString(activity, StoreListActivity.BUNDLE_KEY_ID);
        category_name = Router.getIntentString(activity, StoreListActivity.BUNDLE_KEY_NAME);
        tv_tabs = new TextView[]{tv_tab_washtype, tv_tab_area, tv_tab_sort, tv_tab_evaluate};
        iv_tabs = new ImageView[]{iv_tab_washType, iv_tab_area, iv_tab_sort, iv_tab_evaluate};
        // Removes "<br/>" from the name before it is used as the title, so category_name must not
        // be null here.
        new TitleBar(activity).setTitle(category_name.replaceAll("<br/>", "")).back();
        initAdapter();
        stateViewManager.showLoading();
        // The intent category moves to from_type and category_id is cleared, so the first request
        // carries no wash-type filter. Only handleTabChoices type 3 sets category_id again.
        from_type = category_id;
        category_id = null;
        getP().getStoreList(from_type, page, area_id, category_id, order_id, service_id, filter, scores);

    }

    private void initAdapter() {
        adapter = new StoreAdapter(1);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Forwards category_id, which is null until a wash-type choice has been made.
                Router.newIntent(activity)
                        .to(StoreIndexV3Activity.class)
                        .putString("id", "" + ((StoreVo) adapter.getItem(position)).id)
                        .putString(StoreTypeActivity.BUNDLE_KEY_ID, category_id)
                        .launch();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle;
                switch (view.getId()) {
                    // A tap on the distance area offers navigation to that store's coordinates.
                    case R.id.layout_distance:
                        StoreVo v = (StoreVo) adapter.getItem(position);
                        navigation(v.latitude, v.longitude);
                        break;
                    case R.id.tv_evaluate:
                        // The evaluation screen gets the store id, its thumb and its
                        // category_list. category_list is cast to Serializable so it can go into
                        // the bundle.
                        bundle = new Bundle();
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
        final String[] ss = {"高德", "百度"};
        AlertDialog.Builder builder = new AlertDialog.Builder(StoreListActivity.this);
        // With no map app listed, only a toast is shown. Otherwise a dialog lists the apps, and
        // the chosen position is mapped back to a name through a fresh getMapList call.
        if (SimpleUtil.getMapList().length == 0) {
            UiUtil.toastLong(this, "您还未安装地图APP");
        } else {
            builder.setItems(SimpleUtil.getMapList(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (SimpleUtil.getMapList()[which].equals("高德")) {
                        SimpleUtil.startGaodeNavi(activity, lat, lon);
                    } else if (SimpleUtil.getMapList()[which].equals("百度")) {
                        // The Baidu branch converts the GCJ-02 coordinates to BD-09, which come
                        // back as one comma-joined string. The first part is passed as latitude
                        // and the second as longitude.
                        String[] latLng = LocationUtils.convertGCJ02ToBD09(lat, lon).split(",");
                        SimpleUtil.startBaiduNavi(activity, Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]));
                    }
                }
            });
            builder.create().show();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_list;
    }

    @Override
    public PActivityStoreType newP() {
        return new PActivityStoreType();
    }

    @Override
    protected void doOnRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh restarts from page 1 and re-enables load-more, keeping every current
        // filter.
        page = 1;
        refreshLayout.setLoadmoreFinished(false);
        getP().getStoreList(from_type, page, area_id, category_id, order_id, service_id, filter, scores);
    }

    @Override
    protected void doOnLoadmore(RefreshLayout refreshlayout) {
        // page is incremented before the request, so the next page of the same filter is fetched.
        page++;
        getP().getStoreList(from_type, page, area_id, category_id, order_id, service_id, filter, scores);
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        // Keeps the filter options that the tab popups and handleTabChoices read.
        this.data = (StoreIndexVo) data;
    }

    @Override
    public void onLoadRefreshData(int page, List dataList) {
        super.onLoadRefreshData(page, dataList);
        adapter.setNewData(dataList);
    }

    @Override
    public void onLoadMoreData(int page, List dataList) {
        super.onLoadMoreData(page, dataList);
        // Appends only non-empty pages, so an empty page leaves the list unchanged.
        if (!SimpleUtil.isEmpty(dataList)) {
            adapter.addData(dataList);
        }
    }

    /**
     * 区域
     */
    @OnClick(R.id.ll_tab_area)
    void choiceArea(View view) {
        if (data == null) return;
        // All tabs are greyed first, and then only the clicked tab is highlighted. Area is tab 1
        // and uses window type code 0.
        setTabNormal();
        setClikTab(1);
        window = new StoreChoicesWindow(this, data.areas, area_indexs, 0);
        window.showPopupWindowCustomLocation(view);
    }

    /**
     * 排序
     */
    @OnClick(R.id.ll_tab_sort)
    void choiceSort(View view) {
        if (data == null) return;
        setTabNormal();
        setClikTab(2);
        window = new StoreChoicesWindow(this, data.orders, order_indexs, 2);
        window.showPopupWindowCustomLocation(view);
    }

    /**
     * Wash type is tab 0 and uses window type code 3. Sort above is tab 2 with code 2.
     */
    @OnClick(R.id.ll_tab_washTyle)
            /**
             * 洗车类型
             */
    void choiseWashType(View view) {
        if (data == null) return;
        setTabNormal();
        setClikTab(0);
        window = new StoreChoicesWindow(this, data.categorytop, catogrytop_indexs, 3);
        window.showPopupWindowCustomLocation(view);
    }

    @OnClick(R.id.ll_tab_evaluate)
    /**
     * 评级
     */
    void choiseEvaluate(View view) {
        if (data == null) return;
        setTabNormal();
        setClikTab(3);
        // Rating is tab 3 and uses window type code 4.
        window = new StoreChoicesWindow(this, data.scores, scores_indexs, 4);
        window.showPopupWindowCustomLocation(view);
    }

    /**
     * 设置为正常状态
     */
    public void setTabNormal() {
        for (int i = 0; i < tv_tabs.length; i++) {
            tv_tabs[i].setTextColor(Color.parseColor("#999999"));
            iv_tabs[i].setImageResource(R.drawable.icon_pulldown_g);
        }
    }

    /**
     * 点击的
     */
    public void setClikTab(int index) {
        tv_tabs[index].setTextColor(Color.parseColor("#53b5f0"));
        iv_tabs[index].setImageResource(R.drawable.icon_pulldown_b);
    }

    /**
     * The type codes match those passed to each StoreChoicesWindow: 0 area, 2 sort, 3 wash type, 4
     * rating. Only the first index is used, so indexs must not be empty. For example, type 2 with
     * [1] sets order_id to data.orders[1].id and shows that entry's name on the sort tab. Any
     * other type leaves every filter unchanged but still reloads.
     */
    public void handleTabChoices(int type, List<Integer> indexs) {
        onShowLoading(null);
        switch (type) {
            case 0:
                area_indexs = indexs;
                area_id = "" + data.areas.get(indexs.get(0)).id;
                tv_tab_area.setText(data.areas.get(indexs.get(0)).name);
                break;
            case 2://order
                order_indexs = indexs;
                order_id = "" + data.orders.get(indexs.get(0)).id;
                tv_tab_sort.setText(data.orders.get(indexs.get(0)).name);
                break;
            case 3://categorytop
                catogrytop_indexs = indexs;
                category_id = "" + data.categorytop.get(indexs.get(0)).id;
                tv_tab_washtype.setText(data.categorytop.get(indexs.get(0)).name);
                break;
            case 4://scores
                scores_indexs = indexs;
                scores = "" + data.scores.get(indexs.get(0)).id;
                tv_tab_evaluate.setText(data.scores.get(indexs.get(0)).name);
                break;
        }
        page = 1;
        refreshLayout.setLoadmoreFinished(false);
        getP().getStoreList(from_type, page, area_id, category_id, order_id, service_id, filter, scores);
    }

    @Override
    public void onLoadError(int code, String message) {
        super.onLoadError(code, message);
        // Besides the base handling, any load failure switches the state view to its error screen.
        stateViewManager.showError();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so that events stop reaching this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    //====================== 监听更新数据 //======================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IBus.IEvent event) {
        // On tag 10027 the list refreshes through the refresh layout after a 100 ms delay, which
        // runs doOnRefresh.
        switch (event.getTag()) {
            case 10027:
                refreshLayout.autoRefresh(100);
                break;
        }
    }
}
