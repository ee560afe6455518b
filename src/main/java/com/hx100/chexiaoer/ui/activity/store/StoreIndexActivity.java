/*
 * Shows one store's home page: initData reads the store id from the launching intent, shows a
 * loading state and asks the PActivityStoreIndex presenter to load the store, and onLoadData keeps
 * the returned StoreVo in data, then fills the header and builds one service-list tab per
 * category. Click handlers open the detail and comment screens, dial the store, start navigation
 * or open a share popup. The collect button goes through the presenter to onLoadCollect, which
 * flips the icon and the is_collection flag and posts a bus event. The registration with the
 * default EventBus made in initData is undone in onDestroy.
 */
package com.hx100.chexiaoer.ui.activity.store;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.SimpleFragmentPagerAdapter;
import com.hx100.chexiaoer.model.CategoryVo;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.SimpleResVo;
import com.hx100.chexiaoer.model.StoreVo;
import com.hx100.chexiaoer.mvp.p.PActivityStoreIndex;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.fragment.StoreServiceListFragment;
import com.hx100.chexiaoer.utils.LocationUtils;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.utils.UmengUtils;
import com.hx100.chexiaoer.widget.CustomViewPager;
import com.hx100.chexiaoer.widget.popupwindows.ShareWindow;
import com.hx100.chexiaoer.widget.ratingbarview.BaseRatingBar;
import com.hx100.chexiaoer.widget.statecontrollerview.StateViewManager;
import com.hx100.chexiaoer.widget.statecontrollerview.XStateController;

import org.greenrobot.eventbus.EventBus;

/**
 *  门店主页
 */

public class StoreIndexActivity extends XActivity<PActivityStoreIndex> {
    @BindView(R.id.xsc_content)
    XStateController stateControllerView;
    @BindView(R.id.view_pager)
    CustomViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.iv_thumb)
    ImageView iv_thumb;
    @BindView(R.id.tv_store_title)
    TextView tv_store_title;
    @BindView(R.id.tv_auth_hint)
    TextView tv_auth_hint;
    @BindView(R.id.ratingbar)
    BaseRatingBar ratingbar;
    @BindView(R.id.tv_ratingbar)
    TextView tv_ratingbar;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.fl_content)
    FrameLayout fl_content;
    @BindView(R.id.ll_store_services)
    LinearLayout ll_store_services;
    @BindView(R.id.view_header_store_index)
    View view_header_store_index;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.ll_brand)
    LinearLayout ll_brand;
    @BindView(R.id.tv_brand0)
    TextView tv_brand0;
    @BindView(R.id.tv_brand1)
    TextView tv_brand1;
    @BindView(R.id.tv_brand2)
    TextView tv_brand2;
    @BindView(R.id.tv_brand3)
    TextView tv_brand3;
    @BindView(R.id.tv_brand4)
    TextView tv_brand4;
    /**
     * Holds the five brand views in index order. It is filled in showHeadView, because while
     * fields are being initialised the bound view fields are still null.
     */
    TextView[] tv_brands;


    /**
     * Created once per activity; showViewPager only appends pages to it.
     */
    SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(this);
    ShareWindow window;
    /**
     * Null until onLoadData runs. The header, the collect toggle and the phone and navigation
     * handlers all read it.
     */
    public StoreVo data;
    /**
     * Taken from the intent extra "id". It is used instead of data for loading, collecting and
     * opening the detail and comment screens, so those need no completed load.
     */
    String store_id;
    /**
     * Set by showViewPager: true when the loaded store has no categories, false once the tabs are
     * built.
     */
    public boolean category_isempty;

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_index;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        store_id = Router.getIntentString(this, "id");
        initBehavior();
        // stateViewManager is an inherited field. It is created and shows loading before the
        // request starts, so the page is covered until a result arrives.
        stateViewManager = new StateViewManager(this, stateControllerView);
        stateViewManager.showLoading();
        getP().loadData(store_id);
    }

    private void initBehavior() {

    }

    @Override
    protected boolean isImmersionBarSpecialEnabled() {
        return true;
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        // The result arrives as Object and is cast here, so any non-StoreVo value throws
        // ClassCastException before the views are touched.
        this.data = (StoreVo) data;
        showHeadView();
        showViewPager();
    }

    private void showViewPager() {
        // With no categories, the services block becomes INVISIBLE and keeps its space, while the
        // pager becomes GONE. Nothing is added to the adapter.
        if (SimpleUtil.isEmpty(data.category_list)) {
            category_isempty = true;
            ll_store_services.setVisibility(View.INVISIBLE);
            viewPager.setVisibility(View.GONE);
            return;
        }
        category_isempty = false;
        ll_store_services.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        // Each category becomes one StoreServiceListFragment page titled with its name, in list
        // order.
        for (CategoryVo vo : data.category_list) {
            adapter.addFragment(StoreServiceListFragment.instance(vo), vo.name);
        }
        // Setting the offscreen limit to the page count keeps every category page alive, so
        // switching tabs does not recreate fragments.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        // Six categories give a scrollable tab strip; five or fewer use MODE_FIXED and share the
        // width.
        if (adapter.getCount() > 5) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        // Runs after setAdapter so that the tabs take their titles from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void showHeadView() {
        tv_brands = new TextView[]{tv_brand0, tv_brand1, tv_brand2, tv_brand3, tv_brand4};
        SimpleUtil.imageLoader(iv_thumb, data.thumb);
        tv_title.setText(data.title);
        // An is_collection of 1 shows the red icon and any other value shows the white one;
        // onLoadCollect keeps the same mapping when it flips the flag.
        iv_collect.setImageResource(data.is_collection == 1 ? R.drawable.icon_collect_r :
                R.drawable.icon_collect_w);

        tv_store_title.setText(data.title);
        tv_auth_hint.setVisibility(data.certified == 1 ? View.VISIBLE : View.GONE);
        tv_ratingbar.setText(data.rating_star + "分");
        ratingbar.setRating(data.rating_star);
        // The colour range 0 to 3 covers the three-character label "时间:", so only the label takes
        // color80; the same range fits "地址:" below.
        tv_time.setText(SimpleUtil.setStringColor("时间:  " + data.business_hours, 0, 3, UiUtil.getColorRes(activity,
                R.color.color80)));
        tv_address.setText(SimpleUtil.setStringColor("地址:  " + data.address, 0, 3, UiUtil.getColorRes(activity,
                R.color.color80)));

        // Only the first five brands are shown. With seven brands, indices 0–4 are filled and the
        // loop breaks at i = 5. Brand views past the end of the list keep their layout visibility.
        if (!SimpleUtil.isEmpty(data.brands_list)) {
            ll_brand.setVisibility(View.VISIBLE);
            int len = data.brands_list.size();
            for (int i = 0; i < len; i++) {
                if (i > 4) break;
                tv_brands[i].setVisibility(View.VISIBLE);
                tv_brands[i].setText(data.brands_list.get(i).title);
            }
        } else {
            // INVISIBLE rather than GONE keeps the brand row's space in the header.
            ll_brand.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public PActivityStoreIndex newP() {
        return new PActivityStoreIndex();
    }

    @OnClick(R.id.iv_back)
    void back(View view) {
        finish();
    }

    @OnClick(R.id.iv_share)
    void share(View view) {
        window = new ShareWindow(activity, new ShareWindow.OnClickShareLinkListener() {
            @Override
            public void onClickShareLinkListener(ShareWindow window, int id, int type) {

            }
        });
        window.showPopupWindow();
    }

    /**
     * 门店详情
     *
     * @param view
     */
    @OnClick(R.id.tv_detail)
    void toStoreDetail(View view) {
        // Passes store_id rather than data, so the detail screen can open before the load
        // finishes.
        Router.newIntent(activity)
                .to(StoreDetailActivity.class)
                .putString("id", store_id)
                .launch();
    }

    /**
     * 门店评价
     *
     * @param view
     */
    @OnClick(R.id.tv_comment)
    void toStoreComment(View view) {
        Router.newIntent(activity)
                .to(StoreCommentActivity.class)
                .putString(StoreCommentActivity.BUNDLE_KEY, store_id)
                .launch();
    }

    @OnClick(R.id.tv_mobile)
    void callMobile(View view) {
        // Reads data.mobile, so it depends on onLoadData having already set data.
        SimpleUtil.callMobile(this, data.mobile);
    }

    /**
     * 导航
     *
     * @param view
     */
    @OnClick(R.id.tv_navigation)
    void toNavigation(View view) {
        // Item 0 passes the stored coordinates unchanged to startGaodeNavi. Any other item first
        // converts them with convertGCJ02ToBD09.
        final String[] items = {"高德", "百度"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //navigation
                if (which == 0) {
                    //GD
                    SimpleUtil.startGaodeNavi(activity, data.latitude, data.longitude);
                } else {
                    //BD
                    String[] util = LocationUtils.convertGCJ02ToBD09(data.latitude, data.longitude).split(",");
                    // The converted string is split on a comma, and the two parts are parsed as
                    // doubles and passed in the order they appear.
                    SimpleUtil.startBaiduNavi(activity,
                            Double.parseDouble(util[0]),
                            Double.parseDouble(util[1])
                    );
                }
            }
        });
        builder.create().show();

    }

    /**
     * 收藏门店
     *
     * @param v
     */
    @OnClick(R.id.iv_collect)
    void collectStore(View v) {
        // A logged-out user is sent to login and no request is made, so neither the loading view
        // nor onLoadCollect follows.
        if (!SimpleUtil.isLogin()) {
            SimpleUtil.startLogin(activity);
            return;
        }
        // The loading shown here is hidden at the start of onLoadCollect.
        onShowLoading(null);
        getP().loadCollect(store_id);
    }

    /**
     * Shows the reply's message, then toggles the collected state locally without reading the
     * reply's data. It posts the "store_collect" event on BusProvider's bus in every case,
     * including when data is null.
     */
    public void onLoadCollect(ResultVo<SimpleResVo> resultVo) {
        onHideLoading();
        UiUtil.toastShort(activity, resultVo.getMessage());
        if (data != null) {
            // The icon is chosen from the old value before the flag flips. For 0, the icon turns
            // red and is_collection becomes 1, matching showHeadView; for 1, the icon turns white
            // and the flag becomes 0.
            iv_collect.setImageResource(data.is_collection == 0 ? R.drawable.icon_collect_r :
                    R.drawable.icon_collect_w);
            data.is_collection = data.is_collection == 0 ? 1 : 0;
        }
        // 收藏门店或取消收藏后发出通知
        BusProvider.getBus().post(new EventBusVo(10011, "store_collect"));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is forwarded to UmengUtils after the superclass
        // has handled it.
        UmengUtils.onActivityResultToUmeng(activity, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the default EventBus's reference to this activity that initData registered.
        EventBus.getDefault().unregister(this);
    }
}
