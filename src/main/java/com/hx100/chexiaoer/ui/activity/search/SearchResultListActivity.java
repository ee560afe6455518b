/*
 * Shows the full paged list for one kind of search result. Extra "1" gives the type code ("3"
 * stores, "2" news, "1" circle posts) and extra "0" gives the keyword. initData sets the title,
 * creates only that type's adapter and requests the current page. Refresh resets page to 1 and
 * load-more pre-increments it, and both call the presenter method for the same type.
 * onLoadRefreshData replaces the adapter's rows and onLoadMoreData appends to them. Store rows
 * also offer navigation to the store's coordinates and a link to the evaluation screen.
 */
package com.hx100.chexiaoer.ui.activity.search;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.HomeAdapter;
import com.hx100.chexiaoer.adapter.StoreAdapter;
import com.hx100.chexiaoer.adapter.TabCircleAdapter;
import com.hx100.chexiaoer.model.CircleVo;
import com.hx100.chexiaoer.model.NewsVo;
import com.hx100.chexiaoer.model.StoreVo;
import com.hx100.chexiaoer.mvp.p.PActivitySearchResultList;
import com.hx100.chexiaoer.ui.activity.XRecycleViewActivity;
import com.hx100.chexiaoer.ui.activity.store.StoreEvaluateActivity;
import com.hx100.chexiaoer.ui.activity.store.StoreIndexV3Activity;
import com.hx100.chexiaoer.utils.LocationUtils;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchResultListActivity extends XRecycleViewActivity<PActivitySearchResultList> {

    /**
     * Decides which of the three adapters is created; the other two stay null. Every switch on
     * type must therefore use the same codes as initData.
     */
    private String type;
    private String keyWord;
    private HomeAdapter homeAdapter;
    private TabCircleAdapter circleAdapter;
    private StoreAdapter storeAdapter;

    @Override
    public PActivitySearchResultList newP() {
        return new PActivitySearchResultList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_list;
    }

    /**
     * Load-more is re-enabled before going back to page 1, since an earlier load may have marked
     * it finished. An unknown type sends no request.
     */
    @Override
    protected void doOnRefresh(RefreshLayout refreshlayout) {
        refreshLayout.setLoadmoreFinished(false);
        page = 1;
        switch (type) {
            case "3":
                getP().getSearchStoreList(keyWord, type, page);
                break;
            case "1":
                getP().getSearchCircleList(keyWord, type, page);
                break;
            case "2":
                getP().getSearchNewsList(keyWord, type, page);
                break;
        }
    }

    /**
     * ++page advances the shared counter before the request; for example, after page 1 the call
     * asks for page 2.
     */
    @Override
    protected void doOnLoadmore(RefreshLayout refreshlayout) {
        switch (type) {
            case "3":
                getP().getSearchStoreList(keyWord, type, ++page);
                break;
            case "1":
                getP().getSearchCircleList(keyWord, type, ++page);
                break;
            case "2":
                getP().getSearchNewsList(keyWord, type, ++page);
                break;
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Called before anything below, so the base class's setup runs before the adapter is
        // attached to recyclerView.
        super.initData(savedInstanceState);
        EventBus.getDefault().register(this);
        keyWord = getIntent().getStringExtra("0");
        type = getIntent().getStringExtra("1");
        // With a missing or empty type no title or adapter is set and no request is sent, yet the
        // loading state below is still shown.
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "2":
                    new TitleBar(activity).setTitle("相关新闻").back();
                    homeAdapter = new HomeAdapter();
                    recyclerView.setAdapter(homeAdapter);
                    homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            NewsVo newsVo = (NewsVo) adapter.getItem(position);
                            if (newsVo != null) {
                                SimpleUtil.skipByType(activity, newsVo);
                            }
                        }
                    });
                    getP().getSearchNewsList(keyWord, type, page);
                    break;
                case "1":
                    new TitleBar(activity).setTitle("相关互动").back();
                    circleAdapter = new TabCircleAdapter();
                    recyclerView.setAdapter(circleAdapter);
                    circleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            CircleVo circleVo = (CircleVo) adapter.getItem(position);
                            if (circleVo != null) {
                                SimpleUtil.skipByType(activity, circleVo);
                            }
                        }
                    });
                    getP().getSearchCircleList(keyWord, type, page);
                    break;
                case "3":
                    new TitleBar(activity).setTitle("相关站点").back();
                    storeAdapter = new StoreAdapter();
                    recyclerView.setAdapter(storeAdapter);
                    storeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The id is passed as a string under "id", the same way
                            // SearchResultActivity opens a store page.
                            Router.newIntent(activity)
                                    .to(StoreIndexV3Activity.class)
                                    .putString("id", "" + ((StoreVo) adapter.getData().get(position)).id)
                                    .launch();
                        }
                    });
                    storeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            StoreVo v;
                            // Only the distance area and the evaluate button are handled; any
                            // other child id is ignored.
                            switch (view.getId()) {
                                case R.id.layout_distance:
                                    v = (StoreVo) adapter.getItem(position);
                                    navigation(v.latitude, v.longitude);
                                    break;

                                // The bundle carries the store's id, thumbnail and category list.
                                // The list goes in through putSerializable, which needs the
                                // concrete list object to be Serializable.
                                case R.id.tv_evaluate:
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("id", ((StoreVo) adapter.getItem(position)).id);
                                    bundle.putString("thumb", ((StoreVo) adapter.getItem(position)).thumb);
                                    bundle.putSerializable("data", (Serializable) ((StoreVo) adapter.getItem(position)).category_list);
                                    Router.newIntent(activity)
                                            .putBundle("bundle", bundle)
                                            .to(StoreEvaluateActivity.class)
                                            .launch();
                                    break;
                            }
                        }
                    });
                    getP().getSearchStoreList(keyWord, type, page);
                    break;
            }
        }
        stateControllerView.showLoading();
    }

    /**
     * Builds a chooser from SimpleUtil.getMapList(); when that array is empty it shows a long
     * toast and returns with no dialog. The chosen label is compared with the two literals. The
     * first starts navigation with lat and lon as given. The second converts them from GCJ-02 to
     * BD-09, splits the returned string on the comma and parses both parts back into doubles
     * before starting navigation.
     */
    private void navigation(final double lat, final double lon) {
        String[] ss = new String[]{"高德", "百度"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (SimpleUtil.getMapList().length == 0) {//没有地图
            UiUtil.toastLong(this, "您还未安装地图APP");
            return;
        }
        builder.setItems(SimpleUtil.getMapList(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // getMapList() is called again here, so which is used as an index into a fresh
                // array, not the one that built the dialog.
                if (SimpleUtil.getMapList()[which].equals("高德")) {
                    SimpleUtil.startGaodeNavi(activity, lat, lon);
                } else if (SimpleUtil.getMapList()[which].equals("百度")) {
                    String[] ll = LocationUtils.convertGCJ02ToBD09(lat, lon).split(",");
                    SimpleUtil.startBaiduNavi(activity, Double.parseDouble(ll[0]), Double.parseDouble(ll[1]));
                }
            }
        });
        builder.create().show();
    }

    /**
     * Runs the base handling, then replaces the rows of the adapter that matches type. An empty or
     * null list calls onLoadEmpty instead and leaves the old rows in the adapter.
     */
    @Override
    public void onLoadRefreshData(int page, List dataList) {
        super.onLoadRefreshData(page, dataList);
        if (!SimpleUtil.isEmpty(dataList)) {
            switch (type) {
                case "2":
                    homeAdapter.replaceData(dataList);
                    break;
                case "1":
                    circleAdapter.replaceData(dataList);
                    break;
                case "3":
                    storeAdapter.replaceData(dataList);
                    break;
            }
        } else {
            onLoadEmpty();
        }
    }

    /**
     * Runs the base handling, then appends the page to the matching adapter. An empty or null page
     * calls onLoadEnd instead of appending.
     */
    @Override
    public void onLoadMoreData(int page, List dataList) {
        super.onLoadMoreData(page, dataList);
        if (!SimpleUtil.isEmpty(dataList)) {
            switch (type) {
                case "2":
                    homeAdapter.addData(dataList);
                    break;
                case "1":
                    circleAdapter.addData(dataList);
                    break;
                case "3":
                    storeAdapter.addData(dataList);
                    break;
            }
        } else {
            onLoadEnd();
        }
    }

    /**
     * Undoes the EventBus registration made in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
