/*
 * Shows one store's home page. initData reads the store id and an optional category id from the
 * intent, shows a loading state and asks the presenter to load the store. The presenter's result
 * arrives in onLoadData, which picks the service tab and fills the tags and the header from the
 * StoreVo. Four radio buttons, kept exclusive by changeOthers, write the chosen service name and
 * id back into that same StoreVo. Header taps share the store, call it, open its evaluations,
 * toggle collection through loadCollect and onLoadCollect, or start navigation in an installed map
 * app.
 */
package com.hx100.chexiaoer.ui.activity.store;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.SimpleFragmentPagerAdapter;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.SimpleResVo;
import com.hx100.chexiaoer.model.StoreVo;
import com.hx100.chexiaoer.model.TagVo;
import com.hx100.chexiaoer.mvp.p.PActivityStoreIndex;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.activity.login.LoginActivity;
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

//门店首页
public class StoreIndexV3Activity extends XActivity<PActivityStoreIndex> implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.view_header_store_index)
    View view_header_store_index;

    /**
     * Null until onLoadData delivers the store, so each click handler that reads it checks for
     * null first.
     */
    StoreVo data;
    public boolean category_isempty;
    SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(this);
    /**
     * Holds the most recently opened share popup; each tap on the share icon replaces it.
     */
    ShareWindow window;

    @BindView(R.id.view_pager)
    CustomViewPager viewPager;
    @BindView(R.id.xsc_content)
    XStateController stateControllerView;
    @BindView(R.id.btn_appointment)
    Button btn_appointment;
    @BindView(R.id.fl_content)
    FrameLayout fl_content;

    @BindView(R.id.rg_service_item)
    LinearLayout rg_service_item;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.ll_service_oil_gas)
    LinearLayout ll_service_oil_gas;
    @BindView(R.id.ll_oil)
    LinearLayout ll_oil;
    @BindView(R.id.ll_gas)
    LinearLayout ll_gas;

    @BindView(R.id.iv_thumb)
    ImageView iv_thumb;    // 门店图片
    @BindView(R.id.tv_title)
    TextView tv_title;    // 门店标题
    @BindView(R.id.tv_special_desc)
    TextView tv_special_desc;    // 门店标签
    @BindView(R.id.iv_collect)
    ImageView iv_collect;    // 是否收藏

    @BindView(R.id.ll_tags)
    LinearLayout ll_tags;    // 特殊服务

    @BindView(R.id.tv_store_title)
    TextView tv_store_title;    // 门店标题
    @BindView(R.id.ratingbar)
    BaseRatingBar ratingbar;    // 星级评价
    @BindView(R.id.tv_ratingbar)
    TextView tv_ratingbar;    // 星级评价
    @BindView(R.id.tv_auth_hint)
    TextView tv_auth_hint;  // 官方认证

    @BindView(R.id.tv_time)
    TextView tv_time;        //营业时间


    @BindView(R.id.tv_address)
    TextView tv_address;    // 门店地址

    @BindView(R.id.tv_tel)
    TextView tv_tel;    // 门店电话

    @BindView(R.id.ll_brand)
    LinearLayout ll_brand;    // 主要服务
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
     * Filled in showHeadView, in the same order as iv_brands, so index i pairs a brand title with
     * its icon.
     */
    TextView[] tv_brands;

    @BindView(R.id.ll_brand_icon)
    LinearLayout ll_brand_icon;    // 主要服务
    @BindView(R.id.iv_brand0)
    ImageView iv_brand0;
    @BindView(R.id.iv_brand1)
    ImageView iv_brand1;
    @BindView(R.id.iv_brand2)
    ImageView iv_brand2;
    @BindView(R.id.iv_brand3)
    ImageView iv_brand3;
    @BindView(R.id.iv_brand4)
    ImageView iv_brand4;
    ImageView[] iv_brands;

    /**
     * store_id comes from the "id" extra and is reused for collection requests; category_id may be
     * absent, and onLoadData then defaults it.
     */
    String store_id, category_id;


    @Override
    protected boolean isImmersionBarSpecialEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_index_v3;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registration on the default EventBus here is undone in onDestroy, so each created
        // instance unregisters exactly once.
        EventBus.getDefault().register(this);
        store_id = Router.getIntentString(this, "id");
        initBehavior();
        stateViewManager = new StateViewManager(this, stateControllerView);
        // The loading state is shown before the request starts, so it is visible until the
        // response arrives.
        stateViewManager.showLoading();

        // This order (wash, beauty, repair, upkeep) must match serviceIdArray, serviceName and
        // serviceId index for index, because onLoadData and changeOthers rely on those positions.
        radioButtons = new RadioButton[]{rb_washcar, rb_beauty, rb_repaire, rb_keepfit};
        category_id = Router.getIntentString(activity, StoreTypeActivity.BUNDLE_KEY_ID);
        rb_keepfit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        // The activity itself handles every button's check change, so the wash, beauty, repair and
        // upkeep buttons all share one handler.
        for (int i = 0; i < radioButtons.length; i++) {
            RadioButton bu = radioButtons[i];
            bu.setOnCheckedChangeListener(this);
        }
        // Runs last, after the buttons and their listeners exist, so the response can check a
        // button without reaching an unset array.
        getP().loadData(store_id);
    }


    @Override
    public void onLoadData(Object obj) {
        super.onLoadData(obj);
        // data is assigned before the null check, so a null response leaves it null and the click
        // handlers do nothing.
        data = (StoreVo) obj;
        if (obj == null) {
            return;
        }

        // Without a category from the caller, the page falls back to the wash service, id "1".
        if (category_id == null) {
            category_id = "1";
            data.serviceName = "洗车";
            data.serviceId = 1;
        }
        // Example: category_id "4" matches index 2, so rb_repaire is checked and the store gets
        // the name 维修 with serviceId 4. Checking the button also fires onCheckedChanged, which
        // writes the same values and unchecks the other buttons. An id matching no entry leaves
        // every button unchecked.
        for (int i = 0; i < serviceIdArray.length; i++) {
            if (category_id != null && category_id.equals(serviceIdArray[i])) {
                radioButtons[i].setChecked(true);
                data.serviceName = serviceName[i];
                data.serviceId = serviceId[i];
            }

        }

        //      添加tags
        addTagsView(data);
        showHeadView();
    }

    private void showHeadView() {
        // The arrays are rebuilt on each call, which is safe because they only wrap the already
        // bound views.
        tv_brands = new TextView[]{tv_brand0, tv_brand1, tv_brand2, tv_brand3, tv_brand4};
        iv_brands = new ImageView[]{iv_brand0, iv_brand1, iv_brand2, iv_brand3, iv_brand4};

        SimpleUtil.imageLoader(iv_thumb, data.thumb);
        tv_title.setText(data.title);
        tv_special_desc.setText(data.special_desc);
        // A value of 1 in is_collection shows the red icon; any other value shows the white one.
        iv_collect.setImageResource(data.is_collection == 1 ? R.drawable.icon_collect_r : R.drawable.icon_collect_w);

        tv_store_title.setText(data.title);
        // The certification hint appears only when certified equals 1.
        tv_auth_hint.setVisibility(data.certified == 1 ? View.VISIBLE : View.GONE);
        tv_ratingbar.setText(data.rating_star+"分");
        ratingbar.setRating(data.rating_star);
        tv_time.setText(SimpleUtil.setStringColor("营业时间:  "+ data.business_hours,0,0, UiUtil.getColorRes(activity, R.color.color80)));
        tv_address.setText(SimpleUtil.setStringColor("地址："+data.address, 0,0, UiUtil.getColorRes(activity, R.color.color80)));
        tv_tel.setText("联系电话："+data.mobile);
        btn_appointment.setText("立即前往");

        // Only the icon row is shown for brands; the plain text row stays hidden in both branches.
        if (!SimpleUtil.isEmpty(data.brands)) {
            ll_brand.setVisibility(View.GONE);
            ll_brand_icon.setVisibility(View.VISIBLE);
            int len = data.brands.size();
            for (int i = 0; i < len; i++) {
                // Only five brand slots exist, so the method returns at the sixth brand instead of
                // indexing past the arrays.
                if (i > 4) {
                    return;
                }
                tv_brands[i].setVisibility(View.VISIBLE);
                tv_brands[i].setText(data.brands.get(i).title);
                SimpleUtil.imageLoader(iv_brands[i], data.brands.get(i).icon);
            }
        } else {
            ll_brand.setVisibility(View.GONE);
            ll_brand_icon.setVisibility(View.GONE);
        }
    }

    /**
     * 添加tags
     */
    private void addTagsView(StoreVo item) {
        // Old tags are cleared first so that a second load does not append duplicates.
        ll_tags.removeAllViews();

        if (SimpleUtil.isEmpty(item.category_list)) {
            return;
        }

        for (TagVo tag : item.category_list) {
            // Each tag gets its own view inflated from item_tags, added in the order of
            // category_list.
            View view = UiUtil.makeView(ll_tags.getContext(), R.layout.item_tags);
            TextView tv_tag = view.findViewById(R.id.tv_tag);
            tv_tag.setText(tag.name);

            ll_tags.addView(view);
        }
    }

    @Override
    public PActivityStoreIndex newP() {
        return new PActivityStoreIndex();
    }


    @OnClick(R.id.btn_right)
    void back(View view) {
        finish();
    }

    @OnClick(R.id.iv_share)
    void share(View view) {
        window = new ShareWindow(activity, new ShareWindow.OnClickShareLinkListener() {
            @Override
            public void onClickShareLinkListener(ShareWindow window, int platform, int type) {
                window.dismiss();
                // Dismissing the window happens before the null check, so the popup closes even
                // when no store has loaded.
                if (data != null)
                    UmengUtils.showShareWindowLink(activity, data.title, data.address, null, data.thumb, null);
            }
        });
        window.showPopupWindow();
    }

    @OnClick(R.id.btn_appointment)
    void btn_appointment() {
        //判断登录 返回跳转
        if (!SimpleUtil.isLogin()) {
            // A logged-out user is sent to login and must tap again after returning, because
            // nothing here resumes navigation.
            Router.newIntent(activity).to(LoginActivity.class).launch();
            return;
        }
        navigation();
    }

    @OnClick(R.id.tv_comment_number)
    void toStoreDetail(View view) {
        if (data == null)
            return;
        // StoreEvaluateActivity reads the store from "bundle", as the store lists pass it.
        Bundle bundle = new Bundle();
        // The keys "id", "thumb" and "data" are the ones the evaluation screen reads from the
        // nested bundle.
        bundle.putInt("id", data.id);
        bundle.putString("thumb", data.thumb);
        bundle.putSerializable("data", (java.io.Serializable) data.category_list);
        Router.newIntent(activity).putBundle("bundle", bundle).to(StoreEvaluateActivity.class).launch();
    }

    @OnClick(R.id.tv_tel)
    void callMobile(View view) {
        if (data == null)
            return;
        SimpleUtil.callMobile(this, data.mobile);
    }

    @OnClick(R.id.tv_address)
    void toNavigation(View view) {
        navigation();
    }

    /**
     * 选择导航
     */
    private void navigation() {
        String[] ss = new String[]{"高德", "百度"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);//定义一个弹出框对象
        // An empty map list ends here with a toast, so the dialog never opens without choices.
        if (SimpleUtil.getMapList().length == 0) {
            UiUtil.toastLong(this, "您还未安装地图APP");
            return;
        }
        // The dialog lists whatever getMapList returns, and the click looks the label up again by
        // index, so the two calls must return the same order.
        builder.setItems(SimpleUtil.getMapList(), new DialogInterface.OnClickListener() {  //添加列表
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (data == null)
                    return;
                if (SimpleUtil.getMapList()[which].equals("高德")) {
                    SimpleUtil.startGaodeNavi(activity, data.latitude, data.longitude);
                } else if (SimpleUtil.getMapList()[which].equals("百度")) {
                    // Store coordinates go to the Gaode app unchanged, but for Baidu they are
                    // converted from GCJ-02 to BD-09. The result is a comma-separated string whose
                    // two parts are parsed as doubles and passed in that order.
                    String[] util = LocationUtils.convertGCJ02ToBD09(data.latitude, data.longitude).split(",");
                    SimpleUtil.startBaiduNavi(activity, Double.parseDouble(util[0]), Double.parseDouble(util[1]));
                }
            }
        });
        builder.create().show();
    }


    @OnClick(R.id.iv_collect)
    void collectStore(View view) {
        if (SimpleUtil.isLogin()) {
            // The loading indicator shown here is hidden in onLoadCollect when the presenter
            // reports back.
            onShowLoading(null);
            getP().loadCollect(store_id);
        } else {
            SimpleUtil.startLogin(activity);
        }
    }

    /**
     * Presenter callback for a collection toggle; it flips local state without reading the
     * result's data, only its message.
     */
    public void onLoadCollect(ResultVo<SimpleResVo> result) {
        onHideLoading();
        UiUtil.toastShort(activity, result.getMessage());
        if (data != null) {
            // The icon is set from the old value before the flip. Example: is_collection 0 shows
            // the red icon, then becomes 1; a later response shows white and resets it to 0.
            iv_collect.setImageResource(data.is_collection == 0 ? R.drawable.icon_collect_r : R.drawable.icon_collect_w);
            data.is_collection = data.is_collection == 0 ? 1 : 0;
        }
        // Posted after every response, even when no store is loaded, on the BusProvider bus rather
        // than the default EventBus.
        BusProvider.getBus().post(new EventBusVo(10011, "store_collect"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to UmengUtils after the base handling, regardless of request
        // code.
        UmengUtils.onActivityResultToUmeng(activity, requestCode,
                resultCode, data);
    }

    private RadioButton[] radioButtons;
    /**
     * Category ids as strings for matching the intent value; serviceId holds the same ids as ints
     * in the same order.
     */
    private String[] serviceIdArray = new String[]{
            "1", "2", "4", "3"
    };

    String[] serviceName = new String[]{
            "洗车", "美容", "维修", "保养"
    };
    int[] serviceId = new int[]{
            1, 2, 4, 3
    };


    private void initBehavior() {
    }

    @BindView(R.id.rb_washcar)
    RadioButton rb_washcar;
    @BindView(R.id.rb_beauty)
    RadioButton rb_beauty;
    @BindView(R.id.rb_repaire)
    RadioButton rb_repaire;
    @BindView(R.id.rb_keepfit)
    RadioButton rb_keepfit;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (data == null)
            return;

        // Only the newly checked button is handled; unchecks made by changeOthers arrive with
        // isChecked false and are ignored here.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.rb_washcar:
                    data.serviceName = "洗车";
                    data.serviceId = 1;
                    break;
                case R.id.rb_beauty:
                    data.serviceName = "美容";
                    data.serviceId = 2;
                    break;
                case R.id.rb_repaire:
                    data.serviceName = "维修";
                    data.serviceId = 4;
                    break;
                case R.id.rb_keepfit:
                    data.serviceName = "保养";
                    data.serviceId = 3;
                    break;
            }
            changeOthers(buttonView.getId());
        }
    }

    /**
     * The buttons sit in a plain LinearLayout rather than a RadioGroup, so exclusivity is enforced
     * here. setChecked on an already checked button fires no change, so this does not recurse.
     */
    public void changeOthers(int id) {
        for (int i = 0; i < radioButtons.length; i++) {
            RadioButton temp = radioButtons[i];
            if (id != temp.getId())
                temp.setChecked(false);
            else temp.setChecked(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after the base class teardown, matching the registration made in initData.
        EventBus.getDefault().unregister(this);
    }
}
