/*
 * Shows stores as markers on an AMap map and fills a detail card for the chosen store. initData
 * configures the map once and asks the presenter for initial data. onLoadData then receives a
 * StoreIndexVo and hands its shops to makeLocationMaker, which replaces the markers, fits the
 * camera and shows the first store. The area and category tabs open a StoreChoicesWindow, passing
 * the fragment itself. The handleTabChoices and handleCateGoryTabChoices methods update the filter
 * ids and ask the presenter for page 1 again. As the map's LocationSource, the fragment runs a
 * location client between activate and deactivate and forwards good fixes to the map.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.StoreIndexVo;
import com.hx100.chexiaoer.model.StoreVo;
import com.hx100.chexiaoer.model.TagVo;
import com.hx100.chexiaoer.mvp.p.PFragmentNavigation;
import com.hx100.chexiaoer.ui.activity.store.StoreIndexV3Activity;
import com.hx100.chexiaoer.utils.LogUtil;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.CircleImageView;
import com.hx100.chexiaoer.widget.popupwindows.ServiceChoicesFakerWindow;
import com.hx100.chexiaoer.widget.popupwindows.StoreChoicesWindow;
import com.hx100.chexiaoer.widget.ratingbarview.BaseRatingBar;
import com.hx100.chexiaoer.widget.statecontrollerview.XStateController;

import java.util.ArrayList;
import java.util.List;

public class NavigationFragment extends XFragment<PFragmentNavigation> implements LocationSource,
        AMapLocationListener {
    @BindView(R.id.xsc_content)
    XStateController xsc_content;

    /**
     * Holds the last StoreIndexVo given to onLoadData. The tab handlers read areas and categorytop
     * from it and do nothing while it is null.
     */
    StoreIndexVo data;
    @BindView(R.id.mapView)
    MapView mapView;
    private AMap aMap;
    /**
     * The zoom level used during setup and when recentring on the user because no stores came
     * back.
     */
    private static int ZOOM_LEVEL = 12;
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

    @BindView(R.id.tv_tab_area)
    TextView tv_tab_area;
    @BindView(R.id.tv_tab_category)
    TextView tv_tab_category;
    @BindView(R.id.iv_tab_area)
    ImageView iv_tab_area;
    @BindView(R.id.iv_tab_category)
    ImageView iv_tab_category;
    /**
     * Parallel arrays built in initData. Index 0 is the area tab and index 1 is the category tab,
     * matching the numbers passed to setClikTab.
     */
    TextView[] tv_tabs;
    ImageView[] iv_tabs;

    @BindView(R.id.fl_window)
    View fl_window;


    String order_id = "";
    List<Integer> order_indexs = new ArrayList<>();

    /**
     * The selected positions in data.categorytop. They are handed to the window so it can show the
     * current pick, and handleTabChoices replaces them.
     */
    List<Integer> catogrytop_indexs = new ArrayList<>();

    String area_id = "";
    /**
     * The selected positions in data.areas. The area window receives them, and case 0 of
     * handleTabChoices overwrites them.
     */
    List<Integer> area_indexs = new ArrayList<>();

    /**
     * Sent as the category filter. It holds either one top-category id from handleTabChoices or a
     * comma-joined list from handleCateGoryTabChoices, whichever ran last.
     */
    String category_id = "";
    List<Integer> category_ids = new ArrayList<>();

    String category_name = "";


    /**
     * Set in activate and cleared in deactivate. onLocationChanged forwards fixes only while it is
     * non-null.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * Filled in the same order as stores, so position i here matches stores.get(i) in the marker
     * click listener.
     */
    private List<Marker> markerList = new ArrayList<Marker>();
    /**
     * Stays null until a non-empty list arrives. An empty list later leaves the previous stores in
     * place.
     */
    private List<StoreVo> stores = null;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Built here because the bound views exist by the time initData runs.
        tv_tabs = new TextView[]{tv_tab_area, tv_tab_category};
        iv_tabs = new ImageView[]{iv_tab_area, iv_tab_category};
        // The MapView lifecycle is forwarded here and in onResume, onPause, onSaveInstanceState
        // and onDestroy.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        // The null check runs the map setup and the initial data request once per fragment
        // instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setMapLanguage("zh_cn");
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            setUpMap();
            getP().getNaviData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // NavigationFragment_ViewBinding.unbind sets mapView to null, so each lifecycle forward
        // checks for null first.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_navigation;
    }

    @Override
    public PFragmentNavigation newP() {
        return new PFragmentNavigation();
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only fixes with error code 0 reach the map's listener. Failed fixes are logged with
        // their code and message.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": "
                        + amapLocation.getErrorInfo();
                LogUtil.d("Location",errText);
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is replaced on every call, but the client is created only once. A repeated
        // activate before deactivate keeps the running client.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(activity);
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mLocationOption.setLocationCacheEnable(false);
            mlocationClient.setLocationOption(mLocationOption);
            // 开始定位
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Stops and destroys the client, then nulls it, so the next activate builds a fresh one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();// 初始化定位蓝点样式类
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_loc_user));
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);
        // Registering the fragment as the location source makes the map call activate and
        // deactivate.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setScaleControlsEnabled(true);// 设置比例尺显示
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);// 设置缩放按钮
        aMap.getUiSettings().setLogoPosition(0);// 设置logo位置
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.moveCamera(CameraUpdateFactory.zoomTo(ZOOM_LEVEL));
        // Every marker gets the same inflated gaode_info_window view, whatever its title or
        // snippet.
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            // 自定义信息窗口
            @Override
            public View getInfoWindow(Marker marker) {
                return UiUtil.makeView(activity, R.layout.gaode_info_window);
            }

            @Override
            public View getInfoContents(Marker arg0) {
                return null;
            }
        });
    }

    //标注位置
    public void makeLocationMaker(List<StoreVo> storeList) {

        // Old markers are removed from the map before the list is cleared, so repeated loads do
        // not stack markers.
        if (!SimpleUtil.isEmpty(markerList)) {
            for (int i = 0; i < markerList.size(); i++) {
                markerList.get(i).remove();
            }
        }
        markerList.clear();
        // For an empty result, the card is hidden and the camera recentres on the user after 500
        // ms. The try discards any failure, such as no location fix being available yet, and then
        // the camera stays where it is.
        if (SimpleUtil.isEmpty(storeList)) {
            rl_shop_detail.setVisibility(View.GONE);
            mapView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(aMap.getMyLocation().getLatitude(),
                                aMap.getMyLocation().getLongitude())));
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(ZOOM_LEVEL));
                    } catch (Exception e) {

                    }
                }
            }, 500);
            return;
        }

        this.stores = storeList;

        for (StoreVo store : storeList) {
            addMarkersToMap(store);
        }

        // The bounds cover every store. For example, stores at (30.0,120.0) and (30.2,120.3) give
        // a box with those two corners, and padding 0 makes the camera fit them edge to edge.
        boundsBuilder = new LatLngBounds.Builder();
        for (int i = 0; i < stores.size(); i++) {
            boundsBuilder.include(new LatLng(stores.get(i).latitude, stores.get(i).longitude));
        }
        // A delay of 0 still queues the work behind the current message. It then fits the camera,
        // opens the first marker's info window and fills the card with stores.get(0).
        mapView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!SimpleUtil.isEmpty(markerList)) {

                    aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 0));
                    markerList.get(0).showInfoWindow();
                    showShopDetail(stores.get(0));
                }
            }
        }, 0);
    }

    // 在地图加点
    private void addMarkersToMap(final StoreVo store) {
        LatLng latlng = new LatLng(store.latitude, store.longitude);
        // 绘制一个大头针
        MarkerOptions markerOption = new MarkerOptions().position(latlng).draggable(true);
        markerOption.title(store.title);// 标题
        markerOption.snippet(store.address);// 子标题
        //设置大头针图标
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(getResources(), R.drawable.icon_map_flag)));

        // Each marker is added to markerList right after it is created, which keeps markerList in
        // step with the store list.
        Marker marker = aMap.addMarker(markerOption);
        markerList.add(marker);

        // This listener is installed again for each store. Every instance does the same scan over
        // markerList, so whichever one the map keeps handles all the markers.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            // 设置 marker 点击事件监听。
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The matching marker's position picks the store at the same index, because both
                // lists were filled in the same loop.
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
        // The card is looked up again from the root view. Its title, address, distance and rating
        // are set only when the lookup succeeds.
        rl_shop_detail = (RelativeLayout) getRootView().findViewById(R.id.rl_shop_detail);
        if (rl_shop_detail != null) {
            rl_shop_detail.setVisibility(View.VISIBLE);
            tv_store_title.setText(store.title);
            tv_address.setText(store.address);
            tv_distance.setText(store.distance);
            ratingbar.setRating(store.rating_star);
        }

        // A certified value of 1 shows the verified badge, and any other value hides it.
        if (store.certified == 1) {
            iv_verify_store.setVisibility(View.VISIBLE);
        } else {
            iv_verify_store.setVisibility(View.GONE);
        }
        SimpleUtil.imageLoader(iv_thumb, store.thumb);
        SimpleUtil.imageLoader(ci_avatar, store.logo);

        addTagsView(ll_tags, store);

        // The click listener is replaced on each call, so the card opens StoreIndexV3Activity for
        // the store shown most recently. It passes that store's id as a string under "id".
        rl_shop_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent(activity).putString("id",String.valueOf(store.id)).to(StoreIndexV3Activity.class).launch();
            }
        });
    }

    /**
     * 添加tag标签
     */
    private void addTagsView(LinearLayout ll_tags, StoreVo item) {
        // Old tags are cleared first so they do not pile up across stores. An empty category_list
        // leaves the row blank.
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

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        // The data must be a StoreIndexVo; anything else makes the cast throw ClassCastException.
        this.data=(StoreIndexVo)data;
        makeLocationMaker(((StoreIndexVo) data).shops);
    }

    @OnClick(R.id.ll_tab_area)
    void choiceArea(View view) {
        if (data == null || SimpleUtil.isEmpty(data.areas)) return;
        setTabNormal();
        // Resetting both tabs and then highlighting one leaves only the tapped tab blue.
        setClikTab(0);
        // Type 0 here matches case 0 in handleTabChoices. The current area_indexs are passed in so
        // the window can show the earlier pick.
        window = new StoreChoicesWindow(this, data.areas, area_indexs, 0);
        window.showPopupWindowCustomLocation(view);
    }

    @OnClick(R.id.ll_tab_category)
    void choiceService(View view) {
        if (data == null || SimpleUtil.isEmpty(data.categorytop)) return;
        setTabNormal();
        setClikTab(1);
        // Type 3 matches case 3 in handleTabChoices.
        window = new StoreChoicesWindow(this, data.categorytop, catogrytop_indexs, 3,category_name);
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

    StoreChoicesWindow window;

    ServiceChoicesFakerWindow windowServiceFaker;

    LatLngBounds.Builder boundsBuilder;

    /**
     * Only the first index is used. For example, indexs [2] sets area_id to data.areas.get(2).id
     * and the tab text to that area's name. Any other type leaves the filters as they are but
     * still reloads page 1.
     */
    public void handleTabChoices(int type, List<Integer> indexs) {
        onShowLoading(null);
        switch (type) {
            case 0:
                area_indexs = indexs;
                area_id = data.areas.get(indexs.get(0)).id + "";
                tv_tab_area.setText(data.areas.get(indexs.get(0)).name);
                break;
            case 3:
                catogrytop_indexs = indexs;
                category_id = data.categorytop.get(indexs.get(0)).id + "";
                tv_tab_category.setText(data.categorytop.get(indexs.get(0)).name);
                break;
        }
        getP().loadDataByChoices(1, area_id, category_id, null, null);
    }

    /**
     * The ids are joined with commas and the trailing comma is cut off. For example, [3, 7]
     * becomes "3,7," and then "3,7". When ids is empty, category_id stays "" and the category
     * filter is cleared.
     */
    public void handleCateGoryTabChoices(List<Integer> ids) {
        onShowLoading(null);
        category_id = "";
        category_ids = ids;
        if (!SimpleUtil.isEmpty(ids)) {
            for (Integer i : category_ids) {
                category_id += i + ",";
            }
            category_id = category_id.substring(0, category_id.length() - 1);
        }
        getP().loadDataByChoices(1, area_id, category_id, null, null);
    }


}
