/*
 * Shows a paged, filterable list of stores for one category, with a PActivityStoreType presenter
 * doing the loading. initData reads the category id and name from the launching intent, sets the
 * title, builds the adapter and requests page 1. The presenter answers through onLoadData with the
 * filter options and through onLoadRefreshData or onLoadMoreData with stores. The service-type,
 * area and sort tabs open StoreChoicesWindow popups built from those options. handleTabChoices and
 * handleCateGoryTabChoices take the chosen indexes, reset paging and query again with every
 * current filter. EventBus registration in initData is paired with unregistering in onDestroy.
 */
package com.hx100.chexiaoer.ui.activity.store;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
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
 * 分类的列表页
 */
public class StoreTypeActivity extends XRecycleViewActivity<PActivityStoreType> {
    public String TAG = "StoreTypeActivity";
    @BindView(R.id.ll_tab_washTyle) LinearLayout ll_tab_washTyle;
    @BindView(R.id.tv_tab_washtype) TextView tv_tab_washtype;
    @BindView(R.id.iv_tab_washType) ImageView iv_tab_washType;
    @BindView(R.id.tv_tab_area) TextView tv_tab_area;
    @BindView(R.id.tv_tab_sort) TextView tv_tab_sort;
    @BindView(R.id.iv_tab_area) ImageView iv_tab_area;
    @BindView(R.id.iv_tab_sort) ImageView iv_tab_sort;
    @BindView(R.id.fl_window) View fl_window;
    /**
     * Parallel arrays ordered service type, area, sort, so indexes 0, 1 and 2 in setClikTab match
     * choiseWashType, choiceArea and choiceSort.
     */
    TextView[] tv_tabs;
    ImageView[] iv_tabs;
    String category_id = "";
    public static String BUNDLE_KEY_ID = "category_id";
    public static String BUNDLE_KEY_SERIALIZEBLE = "serializable";
    public static String BUNDLE_KEY_NAME = "category_name";
    /**
     * Filter options from the presenter. It stays null until onLoadData runs, and every tab
     * handler returns early while it is null.
     */
    StoreIndexVo data;
    StoreAdapter adapter;
    StoreChoicesWindow window;
    ServiceChoicesFakerWindow windowServiceFaker;
    String from_type = "";
    String category_name = "";
    String area_id = "";
    /**
     * The first request is sent with order_id "1" and with no area, category or service filter.
     */
    String order_id = "1";
    String categrytop_id = "";
    /**
     * Last chosen indexes per tab. Each is handed to every new StoreChoicesWindow and replaced in
     * handleTabChoices, so a tab's choice outlives the window being rebuilt.
     */
    List<Integer> area_indexs = new ArrayList<Integer>();
    List<Integer> order_indexs = new ArrayList<Integer>();
    List<Integer> catogrytop_indexs = new ArrayList<Integer>();

    private String filter;//过滤type

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        EventBus.getDefault().register(this);
        category_id = Router.getIntentString(activity, BUNDLE_KEY_ID);
        filter = Router.getIntentString(activity, BUNDLE_KEY_ID);
        category_name = Router.getIntentString(activity, BUNDLE_KEY_NAME);
        Log.e(TAG, "initData: " + category_id);
        tv_tabs = new TextView[]{tv_tab_washtype, tv_tab_area, tv_tab_sort};
        iv_tabs = new ImageView[]{iv_tab_washType, iv_tab_area, iv_tab_sort};
        // With no name in the intent, a fixed title is shown. Otherwise "<br/>" markup is
        // stripped, so "A<br/>B" becomes "AB".
        if (TextUtils.isEmpty(category_name)) {
            new TitleBar(activity).setTitle("附近站点").back();
        } else {
            new TitleBar(activity).setTitle(category_name.replaceAll("<br/>", "")).back();
        }
        initAdapter();
        // The loading state shows until the presenter reports data or an error.
        stateViewManager.showLoading();
        // The intent's category id moves to from_type and category_id is cleared. The first
        // request therefore carries the id as from_type with a null category. category_id only
        // gets a value again from a service-type choice in handleTabChoices, and item clicks pass
        // that value on.
        from_type = category_id;
        category_id = null;
        getP().getStoreList(from_type, page, area_id, category_id, order_id, service_id,filter, "");
    }

    private void initAdapter() {
        adapter = new StoreAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the store page with the clicked store's id as a string, plus the current
                // category_id.
                Router.newIntent(activity).to(StoreIndexV3Activity.class)
                        .putString("id", "" + ((StoreVo) adapter.getItem(position)).id)
                        .putString(BUNDLE_KEY_ID, category_id)
                        .launch();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle;
                switch (view.getId()) {
                    // Evaluate button: passes the store's id, thumb and category_list. The list is
                    // cast to Serializable, so its runtime type must be serializable or the cast
                    // throws.
                    case R.id.tv_evaluate:
                        bundle = new Bundle();
                        bundle.putInt("id", ((StoreVo) adapter.getItem(position)).id);
                        bundle.putString("thumb", ((StoreVo) adapter.getItem(position)).thumb);
                        bundle.putSerializable("data", (Serializable) ((StoreVo) adapter.getItem(position)).category_list);
                        Router.newIntent(activity).putBundle("bundle", bundle).to(StoreEvaluateActivity.class).launch();
                        break;
                    // Distance area: offers navigation to the store's coordinates.
                    case R.id.layout_distance:
                        StoreVo v = (StoreVo) adapter.getItem(position);
                        navigation(v.latitude, v.longitude);
                        break;

                }

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_type;
    }

    @Override
    public PActivityStoreType newP() {
        return new PActivityStoreType();
    }

    @Override
    protected void doOnRefresh(RefreshLayout refreshlayout) {
        // Refresh restarts at page 1 and reopens load-more, so a list that had reached its end can
        // page again.
        page = 1;
        refreshLayout.setLoadmoreFinished(false);
        getP().getStoreList(from_type, page, area_id, category_id, order_id, service_id, filter,"");
    }

    @Override
    protected void doOnLoadmore(RefreshLayout refreshlayout) {
        // Pre-increment moves page to the next number before the request; after page 1 this asks
        // for page 2.
        getP().getStoreList(from_type, ++page, area_id, category_id, order_id, service_id,filter, "");
    }

    private void navigation(final double lat, final double lon) {
        final String[] ss = {"高德", "百度"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // With no map app listed, only a toast is shown and no dialog opens.
        if (SimpleUtil.getMapList().length == 0) {
            UiUtil.toastLong(this, "您还未安装地图APP");
            return;
        }
        // The dialog items are the list from getMapList, so which indexes into that same list and
        // is matched against the two labels.
        builder.setItems(SimpleUtil.getMapList(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (SimpleUtil.getMapList()[which].equals("高德")) {
                    SimpleUtil.startGaodeNavi(activity, lat, lon);
                } else if (SimpleUtil.getMapList()[which].equals("百度")) {
                    // Baidu receives coordinates converted from GCJ-02 to BD-09. The result is a
                    // comma-separated string whose first and second parts are passed as latitude
                    // and longitude.
                    String[] util = LocationUtils.convertGCJ02ToBD09(lat, lon).split(",");
                    SimpleUtil.startBaiduNavi(activity, Double.parseDouble(util[0]), Double.parseDouble(util[1]));
                }
            }
        });
        builder.create().show();
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        // Keeps the filter options that the tab handlers and handleTabChoices read.
        this.data = (StoreIndexVo) data;
    }

    @Override
    public void onLoadRefreshData(int page, List dataList) {
        super.onLoadRefreshData(page, dataList);
        // A refresh replaces the whole list, unlike onLoadMoreData, which appends.
        adapter.setNewData(dataList);
    }

    /**
     * 服务Tab
     */
    @OnClick(R.id.ll_tab_washTyle)
    void choiseWashType(View view) {
        if (data == null) {
            return;
        }
        // Every tab is reset to grey before the clicked one is highlighted, so only one tab looks
        // active.
        setTabNormal();
        setClikTab(0);
        // Window type 3 matches case 3 in handleTabChoices, which sets category_id.
        window = new StoreChoicesWindow(this, data.categorytop, catogrytop_indexs, 3);
        window.showPopupWindowCustomLocation(view);
    }

    @OnClick(R.id.ll_tab_area)
    void choiceArea(View view) {
        if (data == null) {
            return;
        }
        setTabNormal();
        setClikTab(1);
        // Window type 0 matches case 0 in handleTabChoices, which sets area_id.
        window = new StoreChoicesWindow(this, data.areas, area_indexs, 0);
        window.showPopupWindowCustomLocation(view);
    }

    //服务筛选
    List<Integer> service_ids = new ArrayList<>();
    String service_id = "";

    void choiceService() {
        if (data == null) {
            return;
        }
        // The service filter is built from data.category and the current service_ids and is
        // anchored on fl_window.
        windowServiceFaker = new ServiceChoicesFakerWindow(this, data.category, service_ids, fl_window);
        windowServiceFaker.showPopupWindow();
    }


    /**
     * 服务筛选的回调
     */
    public void handleCateGoryTabChoices(List<Integer> ids) {
        onShowLoading(null);
        service_id = "";
        service_ids = ids;
        // Joins the ids with commas and trims the trailing one: [3, 7] gives "3,7,", then "3,7".
        // If the list is empty, service_id stays "".
        if (!SimpleUtil.isEmpty(ids)) {
            for (Integer i : service_ids) {
                service_id += (i + ",");
            }
            service_id = service_id.substring(0, service_id.length() - 1);
        }
        page = 1;
        refreshLayout.setLoadmoreFinished(false);
        // This path goes through loadDataByChoices, which is not given from_type, unlike the other
        // reloads.
        getP().loadDataByChoices(page, area_id, category_id, order_id, service_id,filter);
    }

    @Override
    public void onLoadMoreData(int page, List dataList) {
        super.onLoadMoreData(page, dataList);
        // An empty page adds nothing, leaving the list as it was.
        if (!SimpleUtil.isEmpty(dataList)) {
            adapter.addData(dataList);
        }
    }

    @OnClick(R.id.ll_tab_sort)
    void choiceSort(View view) {
        if (data == null) {
            return;
        }
        setTabNormal();
        setClikTab(2);
        // Window type 2 matches case 2 in handleTabChoices, which sets order_id.
        window = new StoreChoicesWindow(this, data.orders, order_indexs, 2);
        window.showPopupWindowCustomLocation(view);
    }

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
     * type must be one of the window types 0, 2 or 3. Any other value changes no filter but still
     * reloads. Only the first index is used, so indexs must hold at least one entry, and its value
     * must lie within the matching list in data.
     */
    public void handleTabChoices(int type, List<Integer> indexs) {
        onShowLoading(null);
        switch (type) {
            case 0: {
                area_indexs = indexs;
                area_id = "" + data.areas.get(indexs.get(0)).id;
                tv_tab_area.setText(data.areas.get(indexs.get(0)).name);
                break;
            }
            case 2: {
                order_indexs = indexs;
                order_id = "" + data.orders.get(indexs.get(0)).id;
                tv_tab_sort.setText(data.orders.get(indexs.get(0)).name);
                break;
            }
            case 3: {
                catogrytop_indexs = indexs;
                category_id = "" + data.categorytop.get(indexs.get(0)).id;
                tv_tab_washtype.setText(data.categorytop.get(indexs.get(0)).name);
                break;
            }
        }
        // Any choice restarts paging at 1 and reopens load-more before querying with all current
        // filters.
        page = 1;
        refreshLayout.setLoadmoreFinished(false);
        getP().getStoreList(from_type, page, area_id, category_id, order_id, service_id,filter, "");
    }

    @Override
    public void onLoadError(int code, String message) {
        super.onLoadError(code, message);
        // After the base handling, the error view replaces the list.
        stateViewManager.showError();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IBus.IEvent event) {
        // Only events with this tag trigger a refresh, started after a 100 ms delay.
        if (event.getTag() == 10027) {
            refreshLayout.autoRefresh(100);
        }
    }
}
