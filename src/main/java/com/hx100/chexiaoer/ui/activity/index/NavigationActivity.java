/*
 * Shows a map with the user's location dot and a marker for each store returned by the presenter.
 * The first store, or any tapped marker, fills a detail card that opens that store's page. The
 * area and category tabs open choice popups. The selections come back through handleTabChoices or
 * handleCateGoryTabChoices, which rebuild the filter ids and request page 1 again. Every result
 * arrives in onLoadData, which redraws all markers. MapView lifecycle calls are forwarded from the
 * activity. Location fixes come from an AMapLocationClient started in activate and stopped in
 * deactivate.
 */
package com.hx100.chexiaoer.ui.activity.index;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.StoreIndexVo;
import com.hx100.chexiaoer.model.StoreVo;
import com.hx100.chexiaoer.model.TagVo;
import com.hx100.chexiaoer.mvp.p.PActivityNavigation;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.activity.search.SearchActivity;
import com.hx100.chexiaoer.ui.activity.store.StoreIndexV3Activity;
import com.hx100.chexiaoer.utils.LogUtil;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.CircleImageView;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.popupwindows.ServiceChoicesFakerWindow;
import com.hx100.chexiaoer.widget.popupwindows.StoreChoicesWindow;
import com.hx100.chexiaoer.widget.ratingbarview.BaseRatingBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 地图导航
 */
public class NavigationActivity extends XActivity<PActivityNavigation> implements LocationSource,
        AMapLocationListener {

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.rl_shop_detail)
    RelativeLayout rl_shop_detail;
    @BindView(R.id.tv_store_title)
    TextView tv_store_title;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.ci_avatar)
    CircleImageView ci_avatar;
    @BindView(R.id.ratingbar)
    BaseRatingBar ratingbar;
    @BindView(R.id.iv_thumb)
    ImageView iv_thumb;
    @BindView(R.id.iv_verify_store)
    ImageView iv_verify_store;
    @BindView(R.id.ll_tags)
    LinearLayout ll_tags;

    /**
     * Obtained once in initData; the null check there keeps map setup and the first data request
     * from running twice.
     */
    private AMap aMap;
    /**
     * Reapplied after every camera recentre, so the view returns to the same zoom each time.
     */
    private static int ZOOM_LEVEL = 12;

    @Override
    public PActivityNavigation newP() {
        return new PActivityNavigation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_navigation;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        TitleBar titleBar = new TitleBar(this).setTitle("地图").back();
        titleBar.getIv_right().setImageResource(R.drawable.icon_search_top);
        titleBar.getIv_right().setVisibility(View.VISIBLE);
        titleBar.getIv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.newIntent(activity).to(SearchActivity.class).launch();
            }
        });
        // Index 0 is the area tab and index 1 is the category tab; setClikTab(0) and setClikTab(1)
        // depend on this order.
        tv_tabs = new TextView[]{tv_tab_area, tv_tab_category};
        iv_tabs = new ImageView[]{iv_tab_area, iv_tab_category};
        // 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        // 获取地图控制器引用
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setMapLanguage("zh_cn"); // 设置中文地图
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            // The map is configured before the first request, so the location source and info
            // window adapter are in place when markers arrive.
            setUpMap();
            // The store data is requested once here; the result is delivered to onLoadData.
            getP().getNaviData();
        }
    }

    // region ================================ 地图接口 begin ==============================================
    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each activity lifecycle step forwarded to it to render and pause
        // correctly.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the map state in the same bundle that initData later passes to mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 高德定位回调
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are ignored while no listener is attached, that is, before activate or after
        // deactivate. Error code 0 means success; any other code is only logged and the dot does
        // not move.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode()
                        + ": " + amapLocation.getErrorInfo();
                LogUtil.d("Location", errText);
            }
        }
    }

    /**
     * 定位完成的回调接口
     */
    private OnLocationChangedListener mListener;
    /**
     * 定位发起端
     */
    private AMapLocationClient mlocationClient;
    /**
     * 定位参数设置
     */
    private AMapLocationClientOption mLocationOption;

    @Override
    public void activate(OnLocationChangedListener listener) {
        // The map calls this when the location layer is enabled. The client is built only once, so
        // repeated calls reuse it instead of starting a second client.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationOption.setLocationCacheEnable(false);
            // The options must be set before startLocation. With the cache disabled, each reported
            // fix is a new fix rather than a cached one.
            mlocationClient.setLocationOption(mLocationOption);
            // 开始定位，停止时在deactivate()中调用stopLocation()和onDestroy()
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // The listener is cleared first, so any late callback is dropped by the check in
        // onLocationChanged.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // Reset so that the next activate builds and starts a new client.
        mlocationClient = null;
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        //系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_loc_user));
        aMap.setMyLocationStyle(myLocationStyle);
        // Makes this activity the map's location source, so the map calls activate and deactivate
        // on it.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setScaleControlsEnabled(true);//比例尺
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//定位按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);//地图缩放控制器
        aMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);  //地图logo显示的位置
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // Sets the initial zoom before any store data arrives.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(ZOOM_LEVEL)); //缩放级别

        // 自定义InfoWindow
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // The same custom layout is returned for every marker, and the marker's title and
                // snippet are not filled into it here.
                View view = UiUtil.makeView(activity, R.layout.gaode_info_window);
                return view;
            }

            // 隐藏掉默认的infoWindow
            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
    }

    // 添加定位标记
    public void makeLocationMaker(List<StoreVo> storeList) {
        // 清除旧的标记
        if (!SimpleUtil.isEmpty(markerList)) {
            // Old markers are removed from the map before the list is cleared; otherwise they
            // would stay drawn but no longer be tracked.
            for (int i = 0; i < markerList.size(); i++) {
                markerList.get(i).remove();
            }
        }
        // Clearing keeps markerList indexes aligned with the new store list that follows.
        markerList.clear();

        // With no stores, the detail card is hidden and the camera later recentres on the user, if
        // a location is known yet.
        if (SimpleUtil.isEmpty(storeList)) {
            rl_shop_detail.setVisibility(View.GONE);
            // The runnable runs 500 ms later on the UI thread through the map view's handler.
            mapView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Location myLocation = aMap.getMyLocation();
                    // 尚未定位成功时不移动地图
                    if (myLocation == null) {
                        return;
                    }
                    aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(myLocation.getLatitude(), myLocation.getLongitude())));
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(ZOOM_LEVEL));
                }
            }, 500);
            return;
        }

        // Stores are replaced only for a non-empty result; marker i matches stores.get(i) because
        // both are filled in the same order.
        stores = storeList;
        for (StoreVo item : storeList) {
            addMarkersToMap(item); //往地图上添加marker
        }
        // After 500 ms the first store is selected. With three stores, for example, the camera
        // moves to stores[0], markerList[0] opens its info window, and the card shows stores[0].
        mapView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!SimpleUtil.isEmpty(markerList)) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(stores.get(0).latitude, stores.get(0).longitude)));
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(ZOOM_LEVEL));
                    markerList.get(0).showInfoWindow();
                    showShopDetail(stores.get(0));
                }
            }
        }, 500);
    }

    private void addMarkersToMap(final StoreVo store) {
        LatLng latlng = new LatLng(store.latitude, store.longitude);
        MarkerOptions markerOption = new MarkerOptions().position(latlng).draggable(true);
        markerOption.title(store.title);
        markerOption.snippet(store.address);
        // The flag bitmap is decoded from resources again for each marker added.
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_map_flag)));
        Marker marker = aMap.addMarker(markerOption);
        markerList.add(marker);

        // The map keeps a single marker click listener, so each call replaces the previous one.
        // The body reads the markerList and stores fields, so the last listener set serves all
        // markers.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // A linear search finds the tapped marker's index, and the store at the same index
                // is shown.
                for (int i = 0; i < markerList.size(); i++) {
                    if (marker.equals(markerList.get(i))) {
                        marker.showInfoWindow();
                        showShopDetail(stores.get(i));
                    }
                }
                // Returning false leaves the map's default marker-click handling in place.
                return false;
            }
        });
    }

    private void showShopDetail(final StoreVo store) {
        rl_shop_detail.setVisibility(View.VISIBLE);
        tv_store_title.setText(store.title);
        tv_address.setText(store.address);
        tv_distance.setText(store.distance);
        ratingbar.setRating(store.rating_star);
        // Only a certified value of 1 shows the verified badge; any other value hides it.
        if (store.certified == 1) {
            iv_verify_store.setVisibility(View.VISIBLE);
        } else {
            iv_verify_store.setVisibility(View.GONE);
        }

        SimpleUtil.imageLoader(iv_thumb, store.thumb);
        SimpleUtil.imageLoader(ci_avatar, store.logo);

        addTagsView(ll_tags, store);

        // A new listener is bound to the store now shown. It opens that store's page with the id
        // converted to a string under the key "id".
        rl_shop_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.newIntent(activity).putString("id", String.valueOf(store.id))
                        .to(StoreIndexV3Activity.class)
                        .launch();
            }
        });
    }

    private void addTagsView(LinearLayout ll_tags, StoreVo item) {
        // Clearing first stops tags from piling up when the card switches to another store.
        ll_tags.removeAllViews();
        if (SimpleUtil.isEmpty(item.category_list)) {
            return;
        }
        for (TagVo tag : item.category_list) {
            View view = UiUtil.makeView(ll_tags.getContext(), R.layout.item_tags);
            TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
            tv_tag.setText(tag.name);
            ll_tags.addView(view);
        }
    }

    // endregion ================================ 地图接口 end ==============================================

    private List<Marker> markerList = new ArrayList<>();
    /**
     * Parallel to markerList; it stays null until the first non-empty result.
     */
    private List<StoreVo> stores = null;

    // region ===================================业务逻辑====================================

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        // The whole result is kept for the tab popups, which do nothing while it is null.
        this.data = (StoreIndexVo) data;
        // Markers are rebuilt from the result's shops list.
        makeLocationMaker(((StoreIndexVo) data).shops);
    }


    @BindView(R.id.iv_tab_area)
    ImageView iv_tab_area;
    @BindView(R.id.iv_tab_category)
    ImageView iv_tab_category;
    @BindView(R.id.tv_tab_area)
    TextView tv_tab_area;
    @BindView(R.id.tv_tab_category)
    TextView tv_tab_category;
    TextView[] tv_tabs;
    ImageView[] iv_tabs;

    StoreIndexVo data;

    StoreChoicesWindow window;

    String order_id = "";
    /**
     * These selection indexes are passed to the category popup, so it opens with the previous
     * choice.
     */
    List<Integer> order_indexs = new ArrayList<>();//服务选择
    List<Integer> catogrytop_indexs = new ArrayList<>();//服务选择
    /**
     * Stays empty until an area is chosen; it is sent as the area filter.
     */
    String area_id = "";
    List<Integer> area_indexs = new ArrayList<>();
    /**
     * Holds either one id from the tab popup or several ids joined by commas from
     * handleCateGoryTabChoices.
     */
    String category_id = ""; //服务分类的id
    List<Integer> category_ids = new ArrayList<>();

    @BindView(R.id.fl_window)
    View fl_window;

    @OnClick(R.id.ll_tab_area)
    void choiceArea(View view) {
        // Taps are ignored until the first result has arrived.
        if (data == null) {
            return;
        }
        // Both tabs are reset to gray first, then only the tapped tab is highlighted.
        setTabNormal();
        setClikTab(0);
        // A new popup is built on each tap, of type 0 for areas, with the current area selection
        // preselected.
        window = new StoreChoicesWindow(this, data.areas, area_indexs, 0);
        window.showPopupWindowCustomLocation(view);
    }

    String category_name = "";

    @OnClick(R.id.ll_tab_category)
    void choiceService(View view) {
        if (data == null) {
            return;
        }
        setTabNormal();
        setClikTab(1);
        // Type 3 matches the category case in handleTabChoices.
        window = new StoreChoicesWindow(this, data.categorytop, catogrytop_indexs, 3, category_name);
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

    public void handleTabChoices(int type, List<Integer> indexs) {
        // The loading state stays shown until the presenter returns the filtered results.
        onShowLoading(null);
        switch (type) {
            case 0://区域
                area_indexs = indexs;
                // Only the first selected index is used. For example, indexs [2] takes
                // data.areas.get(2); an id of 15 becomes the string "15", and the tab shows that
                // area's name.
                area_id = data.areas.get(indexs.get(0)).id + "";
                tv_tab_area.setText(data.areas.get(indexs.get(0)).name);
                break;
            case 3://分类
                catogrytop_indexs = indexs;
                category_id = data.categorytop.get(indexs.get(0)).id + "";
                tv_tab_category.setText(data.categorytop.get(indexs.get(0)).name);
                break;
        }
        // Always requests page 1 with both current filters, so changing one tab keeps the other
        // tab's choice. Any type other than 0 or 3 changes nothing but still reloads.
        getP().loadDataByChoices(1, area_id, category_id, null, null);
    }

    public void handleCateGoryTabChoices(List<Integer> ids) {
        onShowLoading(null);
        // Rebuilt from scratch each time. Ids [3, 7] give "3,7," and the substring drops the
        // trailing comma, giving "3,7". An empty list leaves "", which means no category filter.
        category_id = "";
        category_ids = ids;
        if (!SimpleUtil.isEmpty(ids)) {
            for (Integer i : category_ids) {
                category_id = category_id + i + ",";
            }
            category_id = category_id.substring(0, category_id.length() - 1);
        }
        getP().loadDataByChoices(1, area_id, category_id, null, null);
    }

    ServiceChoicesFakerWindow windowServiceFaker;

    @Override
    public void onBackPressed() {
        // Back closes the popup first when it is shown; only otherwise does it leave the screen.
        if (windowServiceFaker != null && windowServiceFaker.isShown()) {
            windowServiceFaker.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
