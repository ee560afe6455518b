/*
 * Drops down a two-column car brand picker. The left list shows first-letter keys read from a
 * string-array resource, and tapping a key loads the matching brand list from the BrandVo into the
 * right list through reflection. Tapping a brand does one of two things. It either reports the
 * selection to the owning TabStoreFragment or host activity and closes the window, or, when type
 * is 1, toggles that position in the selected-index list kept by WindowStoreChoiceAdapter. Each
 * constructor sets only one of fragment and storeTypeActivity, so every callback checks both for
 * null. Closing the window resets the owner's tab state.
 */
package com.hx100.chexiaoer.widget.popupwindows;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.BrandModelPopAdapter;
import com.hx100.chexiaoer.adapter.BrandPopAdapter;
import com.hx100.chexiaoer.adapter.WindowStoreChoiceAdapter;
import com.hx100.chexiaoer.model.BrandVo;
import com.hx100.chexiaoer.model.CarIndexVo;
import com.hx100.chexiaoer.ui.activity.index.NavigationActivity;
import com.hx100.chexiaoer.ui.activity.store.StoreTypeActivity;
import com.hx100.chexiaoer.ui.fragment.TabStoreFragment;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.basepopup.BasePopupWindow;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * 汽车品牌标签选择窗口
 */
public class BrandItemChoiseWindow extends BasePopupWindow {

    BrandPopAdapter leftAdapter;
    BrandModelPopAdapter rightAdapter;
    /**
     * Holds one public List<CarIndexVo.Brand> field per first-letter key. The left-list click
     * looks the field up by the key's name.
     */
    BrandVo brandVo;
    RecyclerView rv_left;
    RecyclerView rv_right;
    TabStoreFragment fragment;
    Activity storeTypeActivity;
    /**
     * A type of 1 makes brand taps toggle their selection in place. Any other value reports the
     * tap and closes the window.
     */
    int type;

    List<String> list_str;
    WindowStoreChoiceAdapter adapter;

    FrameLayout fl_tab_submit;
    TextView tv_tab_submit;

    /**
     * Selected positions, handed to WindowStoreChoiceAdapter and read back through
     * adapter.getIndexs() in clickItemTag.
     */
    List<Integer> indexs;

    /**
     * Used from TabStoreFragment. The popup is built on the fragment's activity, and indexs is not
     * set.
     */
    public BrandItemChoiseWindow(TabStoreFragment fragment, BrandVo brandVo, int type) {
        super(fragment.activity);
        this.fragment = fragment;
        this.type = type;
        this.brandVo = brandVo;
        init();
    }

    /**
     * @param storeTypeActivity
     * @param brandVo
     * @param indexs
     * @param type
     */
    public BrandItemChoiseWindow(Activity storeTypeActivity, BrandVo brandVo, List<Integer> indexs, int type) {
        super(storeTypeActivity);
        this.storeTypeActivity = storeTypeActivity;
        this.brandVo = brandVo;
        this.type = type;
        this.indexs = indexs;
        init();
    }



    private void init() {
        rv_left = getPopupView().findViewById(R.id.rv_left);
        rv_right = getPopupView().findViewById(R.id.rv_right);
        // Both lists render as a single column: the right one through a one-column
        // GridLayoutManager, the left one through a vertical LinearLayoutManager.
        GridLayoutManager rightLinearLayoutManager = new GridLayoutManager(mContext, 1);
        LinearLayoutManager leftLinearLayoutManager = new LinearLayoutManager(mContext);
        rv_left.setLayoutManager(leftLinearLayoutManager);
        rv_right = getPopupView().findViewById(R.id.rv_right);
        rv_right.setLayoutManager(rightLinearLayoutManager);
        // adapter carries the selected-index list and the type that clickItemTag consults.
        adapter = new WindowStoreChoiceAdapter(indexs);
        adapter.setType(type);

        // Keys keep the resource order, and a left-list position indexes straight into list_str.
        // Each key string must therefore match a public field name in BrandVo exactly.
        list_str = Arrays.asList(mContext.getResources().getStringArray(R.array.brand_first));
        leftAdapter = new BrandPopAdapter(list_str);
        rightAdapter = new BrandModelPopAdapter();
        rv_left.setAdapter(leftAdapter);
        rv_right.setAdapter(rightAdapter);
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // If a key has no public field of that name, or the value is not the expected
                // list, the exception is swallowed and the right list keeps its previous data.
                try {
                    // 按首字母取出BrandVo中同名字段的品牌列表
                    Field f = brandVo.getClass().getField(list_str.get(position));
                    f.setAccessible(true); //设置些属性是可以访问的
                    // For example, if the key at the tapped position is "A", getField("A") must
                    // find a public field named A, and its list becomes the right-hand data.
                    // getField sees only public fields.
                    List<CarIndexVo.Brand> val = (List<CarIndexVo.Brand>) f.get(brandVo);
                    rightAdapter.setNewData(val);
                    rightAdapter.notifyDataSetChanged();
                } catch (Exception e) {

                }

            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickItemTag(view, position);
            }
        });
        // Brand taps, like taps routed through adapter, go to clickItemTag with the tapped
        // position.
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickItemTag(view, position);
            }
        });

        // The owner's tab is reset on dismissal. The instanceof checks are needed because
        // storeTypeActivity is typed only as Activity, and either of two activity classes may host
        // the window.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (fragment != null) {
                    fragment.setTabNormal();
                }
                if (storeTypeActivity != null){
                  if (storeTypeActivity instanceof StoreTypeActivity)  ((StoreTypeActivity)storeTypeActivity).setTabNormal();
                    if (storeTypeActivity instanceof NavigationActivity)  ((NavigationActivity)storeTypeActivity).setTabNormal();
                }
            }
        });
    }

    /**
     * Builds a JavaBean getter name from fieldName and calls it with no arguments, so "title"
     * becomes getTitle(). Any failure returns null, including an empty name, where substring(0, 1)
     * throws.
     */
    private static Object getFieldValueByName(String fieldName, Object o) {
        try {
            String firstLetter = fieldName.substring(0, 1).toUpperCase();
            String getter = "get" + firstLetter + fieldName.substring(1);
            Method method = o.getClass().getMethod(getter, new Class[]{});
            Object value = method.invoke(o, new Object[]{});
            return value;
        } catch (Exception e) {

            return null;
        }
    }

    /**
     * When type is not 1, passes the current index list to the owner and then dismisses and
     * returns. The tapped brand is always read from rightAdapter at that position.
     */
    private void clickItemTag(View view, int position) {
        if (type != 1) {
            if (fragment != null) {
                fragment.handleTabChoices(type, adapter.getIndexs());
                // Only the fragment owner also receives the tapped brand's title and id.
                fragment.handleBrandTab(((CarIndexVo.Brand)rightAdapter.getItem(position)).title,((CarIndexVo.Brand)rightAdapter.getItem(position)).id);
            }

            // Activity owners receive only the type and the index list.
            if (storeTypeActivity != null) {
                if (storeTypeActivity instanceof StoreTypeActivity) {
                    ((StoreTypeActivity) storeTypeActivity).handleTabChoices(type, adapter.getIndexs());

                }
                if (storeTypeActivity instanceof NavigationActivity) {
                    ((NavigationActivity) storeTypeActivity).handleTabChoices(type, adapter.getIndexs());

                }
            }
            BrandItemChoiseWindow.this.dismiss();
            return;
        }


        //设置点击改变颜色、选中后在被点击取消选中
        TextView tv_item_tag = view.findViewById(R.id.tv_item_tag);

        // Removes by indexOf so that the Integer value is dropped, rather than position being
        // treated as a list index. With indexs [5, 2], a tap on position 2 finds indexOf(2) = 1
        // and removes element 1, leaving [5]. The tapped view is restyled directly, without
        // notifying the adapter.
        if (adapter.getIndexs().contains(position)) {
            tv_item_tag.setBackground(null);
            tv_item_tag.setTextColor(Color.parseColor("#333333"));
            adapter.getIndexs().remove(adapter.getIndexs().indexOf(position));
        } else {
            tv_item_tag.setBackgroundResource(R.drawable.bg_blue_corners20);
            tv_item_tag.setTextColor(Color.parseColor("#53b5f0"));
            adapter.getIndexs().add(position);
        }
    }


    @Override
    protected Animation getShowAnimation() {
        // There is no show animation, and setAnimaView also returns null.
        return null;
    }

    @Override
    public View setPopupView() {
        return UiUtil.makeView(mContext, R.layout.window_brand_choise);
    }

    @Override
    public View setAnimaView() {
        return null;
    }


    @Override
    protected View getClickToDismissView() {
        // Taps on the v_shadow view dismiss the window.
        return getPopupView().findViewById(R.id.v_shadow);
    }

    @Override
    protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow, View v) {
        // Anchors the popup just below the view that is passed in, so the lists drop down from it.
        mPopupWindow.showAsDropDown(v);
    }
}
