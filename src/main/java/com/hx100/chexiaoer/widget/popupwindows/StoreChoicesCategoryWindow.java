/*
 * Shows a drop-down with a row of category labels above a three-column grid of that category's
 * tags. Clicking a label highlights it, resets the tag selection to position 0 and loads that
 * category's services into the grid. Clicking a tag edits the selection list, where position 0
 * stands alone and other positions toggle. init builds the views, then simulates a click on the
 * starting category and restores any selection passed in. Submit and the shadow both just dismiss,
 * and dismissing tells whichever host built the window to reset its tab.
 */
package com.hx100.chexiaoer.widget.popupwindows;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hx100.baselib.kit.AppUtils;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.WindowStoreChoiceAdapter;
import com.hx100.chexiaoer.model.CategoryTagVo;
import com.hx100.chexiaoer.model.TagVo;
import com.hx100.chexiaoer.ui.activity.index.NavigationActivity;
import com.hx100.chexiaoer.ui.fragment.TabStoreFragment;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.basepopup.BasePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class StoreChoicesCategoryWindow extends BasePopupWindow{

    RecyclerView recyclerView;

    FrameLayout fl_tab_submit;

    TextView tv_tab_submit;

    LinearLayout ll_category;

    WindowStoreChoiceAdapter adapter;
    /**
     * Position of the highlighted category label; the constructor replaces the -1 default with the
     * caller's value, which init then clicks.
     */
    int index = -1;

    TabStoreFragment fragment;

    NavigationActivity storeTypeActivity;

    List<CategoryTagVo> list;

    /**
     * Selected tag positions in the grid; handed to the adapter in init and cleared and refilled
     * by itemViewClick.
     */
    List<Integer> indexs;

    /**
     * 构造函数
     *
     * @param context
     */
    public StoreChoicesCategoryWindow(NavigationActivity context,
                                      List<CategoryTagVo> list,
                                      List<Integer> indexs, int index) {
        super(context);

        this.storeTypeActivity = context;
        this.list = list;
        this.index = index;
        // A null selection becomes a fresh empty list, so init and itemViewClick can always clear
        // it and add to it.
        this.indexs = indexs != null ? indexs : new ArrayList<Integer>();
        init();
    }

    public StoreChoicesCategoryWindow(TabStoreFragment context,
                                      List<CategoryTagVo> list,
                                      List<Integer> indexs, int index) {
        super(context.activity);

        this.fragment = context;
        this.list = list;
        this.index = index;
        this.indexs = indexs != null ? indexs : new ArrayList<Integer>();
        init();
    }

    private void init(){
        recyclerView = (RecyclerView)getPopupView().findViewById(R.id.rl_recyclerView);

        fl_tab_submit = (FrameLayout)getPopupView().findViewById(R.id.fl_tab_submit);

        tv_tab_submit = (TextView)getPopupView().findViewById(R.id.tv_tab_submit);

        ll_category = (LinearLayout)getPopupView().findViewById(R.id.ll_category);

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new WindowStoreChoiceAdapter(indexs);
        adapter.setType(1);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickItemTag(view, position);
            }
        });

        tv_tab_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSubmit();
            }
        });

        // Each category label gets a quarter of the screen width, e.g. a 1080 px wide screen gives
        // 270 px per label.
        int itemWidth = AppUtils.getWidth(mContext) / 4;
        ll_category.removeAllViews();
        for(int i = 0; i < list.size(); i ++){
            View itemView = UiUtil.makeView(mContext, R.layout.item_window_choice);
            final TextView itemTextView = (TextView)itemView.findViewById(R.id.tv_item_tag);
            itemTextView.setBackground(null);
            itemTextView.setTextColor(Color.parseColor("#333333"));
            itemTextView.setText(list.get(i).name);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(lp);
            // Copy of the loop counter, fixed per label, so each click listener opens its own
            // category.
            final int finalI = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemViewClick(v, finalI, list.get(finalI).services);
                }
            });
            ll_category.addView(itemView);
        }
        // Snapshot taken before the simulated click, because itemViewClick clears indexs and
        // leaves only 0; e.g. a passed [2, 4] becomes [0] and is put back below, while an empty
        // one stays [0].
        List<Integer> savedIndexs = new ArrayList<Integer>(indexs);
        // index must lie between 0 and list.size() - 1, since getChildAt returns null for any
        // other value and performClick would then throw.
        ll_category.getChildAt(index).performClick();
        // Keeps the selection passed in for the starting category instead of the tag 0 default.
        if(!savedIndexs.isEmpty()){
            indexs.clear();
            indexs.addAll(savedIndexs);
            adapter.notifyDataSetChanged();
        }

        // Only one of fragment and storeTypeActivity is set, depending on which constructor ran,
        // so only that host has its tab reset.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if(fragment != null) fragment.setTabNormal();
                if(storeTypeActivity != null) storeTypeActivity.setTabNormal();
            }
        });
    }

    /**
     * 点击分类选项
     * @param v
     * @param index
     */
    private void itemViewClick(View v, int index, List<TagVo> sub){
        // Recolours every label to the normal colour before highlighting v, so only one category
        // looks selected; the tag selection then restarts at position 0 for the newly loaded
        // services.
        this.index = index;
        for(int i = 0; i < ll_category.getChildCount(); i ++){
            TextView itemTextView = (TextView)(ll_category.getChildAt(i).findViewById(R.id.tv_item_tag));
            itemTextView.setTextColor(UiUtil.getColorRes(mContext, R.color.color333));
        }
        TextView itemTextView = (TextView)v.findViewById(R.id.tv_item_tag);
        itemTextView.setTextColor(UiUtil.getColorRes(mContext, R.color.theme_blue));

        indexs.clear();
        indexs.add(0);
        adapter.replaceData(sub);
    }

    /**
     * Submitting only dismisses; the dismiss listener set in init resets the host tab.
     */
    private void clickSubmit(){
        dismiss();
    }

    private void clickItemTag(View view, int position){
        // Position 0 is exclusive and choosing it drops every other tag; any other position
        // removes 0 and toggles itself, e.g. [0] then 3 gives [3], then 5 gives [3, 5], then 3
        // again gives [5].
        if(position == 0){
            adapter.getIndexs().clear();
            adapter.getIndexs().add(0);
        }else {
            if (adapter.getIndexs().contains(0)) {
                // Removal goes through indexOf so that List.remove(int) drops the matching value,
                // not the element stored at that index.
                adapter.getIndexs().remove(adapter.getIndexs().indexOf(0));
            }
            if (adapter.getIndexs().contains(position)) {
                adapter.getIndexs().remove(adapter.getIndexs().indexOf(position));
            } else {
                adapter.getIndexs().add(position);
            }
        }
        // Rebinds every grid cell after the selection change.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected Animation getShowAnimation() {
        return null;
    }

    @Override
    protected View getClickToDismissView() {
        // Taps on the v_shadow view close the window.
        return getPopupView().findViewById(R.id.v_shadow);
    }

    @Override
    protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow, View v) {
        // Opens directly below the anchor view v.
        mPopupWindow.showAsDropDown(v);
    }

    @Override
    public View setPopupView() {
        return UiUtil.makeView(mContext, R.layout.window_store_choice_category);
    }

    @Override
    public View setAnimaView() {
        return null;
    }
}
