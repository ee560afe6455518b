/*
 * Shows a drop-down grid of tags for one of several hosts: a TabStoreFragment, a
 * NavigationFragment or an Activity, each set by its own constructor. The type value picks the
 * behaviour. With type 1, taps toggle a multi-selection that is delivered only by the submit
 * button. With any other type, a tap selects that one position, reports it at once and dismisses.
 * Results reach the host through its handleTabChoices(type, positions), chosen for activities by
 * an instanceof chain, and dismissing resets the tab of hosts that have setTabNormal.
 */
package com.hx100.chexiaoer.widget.popupwindows;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hx100.baselib.kit.AppUtils;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.WindowStoreChoiceAdapter;
import com.hx100.chexiaoer.model.TagVo;
import com.hx100.chexiaoer.ui.activity.index.NavigationActivity;
import com.hx100.chexiaoer.ui.activity.login.RegisterActivity;
import com.hx100.chexiaoer.ui.activity.purse.MyBillActivity;
import com.hx100.chexiaoer.ui.activity.store.StoreEvaluateActivity;
import com.hx100.chexiaoer.ui.activity.store.StoreListActivity;
import com.hx100.chexiaoer.ui.activity.store.StoreTypeActivity;
import com.hx100.chexiaoer.ui.activity.user.AddAddressActivity;
import com.hx100.chexiaoer.ui.fragment.NavigationFragment;
import com.hx100.chexiaoer.ui.fragment.TabStoreFragment;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.basepopup.BasePopupWindow;

import java.util.List;

/**
 * 门店选择窗口
 */

public class StoreChoicesWindow extends BasePopupWindow{

    RecyclerView recyclerView;

    FrameLayout fl_tab_submit;

    TextView tv_tab_submit;

    WindowStoreChoiceAdapter adapter;

    NavigationFragment navigationFragment;

    TabStoreFragment fragment;

    /**
     * Any Activity host; only the activity classes tested in clickSubmit and clickItemTag receive
     * results, and only StoreTypeActivity and NavigationActivity get their tab reset on dismiss.
     */
    Activity storeTypeActivity;

    List<TagVo> list;

    List<Integer> indexs;

    /**
     * Mode passed to the adapter: 1 means multi-select with a submit bar, 2 forces three columns,
     * and 0 fixes the grid height.
     */
    int type;

    /**
     * Passed to the adapter; set only by the two five-argument constructors and null otherwise.
     */
    String serviceName;

    public StoreChoicesWindow(TabStoreFragment context,
                              List<TagVo> list,
                              List<Integer> indexs, int type) {
        super(context.activity);

        this.fragment = context;
        this.list = list;
        this.type = type;
        this.indexs = indexs;
        init();
    }

    public StoreChoicesWindow(NavigationFragment context,
                              List<TagVo> list,
                              List<Integer> indexs, int type) {
        super(context.activity);

        this.navigationFragment = context;
        this.list = list;
        this.type = type;
        this.indexs = indexs;
        init();
    }

    public StoreChoicesWindow(Activity context,
                              List<TagVo> list,
                              List<Integer> indexs, int type) {
        super(context);

        this.storeTypeActivity = context;
        this.list = list;
        this.type = type;
        this.indexs = indexs;
        init();
    }

    /**
     * Same as the three-argument Activity constructor, plus a service name for the adapter.
     */
    public StoreChoicesWindow(Activity context,
                              List<TagVo> list,
                              List<Integer> indexs, int type,
                              String name) {
        super(context);

        this.storeTypeActivity = context;
        this.list = list;
        this.type = type;
        this.indexs = indexs;
        serviceName = name;
        init();
    }

    public StoreChoicesWindow(NavigationFragment context,
                              List<TagVo> list,
                              List<Integer> indexs, int type,
                              String name) {
        super(context.activity);

        this.navigationFragment = context;
        this.list = list;
        this.type = type;
        this.indexs = indexs;
        serviceName = name;
        init();
    }

    private void init(){
        recyclerView = (RecyclerView)getPopupView().findViewById(R.id.rl_recyclerView);

        fl_tab_submit = (FrameLayout)getPopupView().findViewById(R.id.fl_tab_submit);

        tv_tab_submit = (TextView)getPopupView().findViewById(R.id.tv_tab_submit);

        // Type 2 always uses 3 columns; other types use 4 when the list is null or has more than 3
        // tags, else 3, e.g. 5 tags give 4 columns and 2 tags give 3.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, type == 2 ? 3 : (list == null || list.size() > 3) ? 4 : 3);

        // Type 0 gets a fixed height of 210 dp converted to pixels; other types wrap their
        // content.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, type == 0 ? AppUtils.dip2px(mContext, 210) : LinearLayout.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(lp);

        recyclerView.setLayoutManager(layoutManager);
        adapter = new WindowStoreChoiceAdapter(indexs, serviceName);
        adapter.setType(type);
        recyclerView.setAdapter(adapter);
        // A null or empty list leaves the adapter's data unreplaced.
        if(!SimpleUtil.isEmpty(list)) adapter.replaceData(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickItemTag(view, position);
            }
        });

        // The submit bar and its listener exist only in multi-select mode, since other types
        // report on every tap.
        fl_tab_submit.setVisibility(type == 1 ? View.VISIBLE : View.GONE);

        if(type == 1) {
            tv_tab_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickSubmit();
                }
            });
        }

        // Runs on every dismissal, including those that follow a submit or a single-select tap;
        // Activity hosts other than StoreTypeActivity and NavigationActivity get no tab reset.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if(fragment != null) fragment.setTabNormal();
                if(navigationFragment != null) navigationFragment.setTabNormal();
                if(storeTypeActivity != null) {
                    if(storeTypeActivity instanceof StoreTypeActivity) {
                        ((StoreTypeActivity)storeTypeActivity).setTabNormal();
                    }
                    if(storeTypeActivity instanceof NavigationActivity) {
                        ((NavigationActivity)storeTypeActivity).setTabNormal();
                    }
                }
            }
        });
    }

    private void clickSubmit(){
        // Hosts that have setTabNormal get it here and again from the dismiss listener when
        // dismiss() runs at the end; the positions are handed over through handleTabChoices.
        if(fragment != null) {
            fragment.setTabNormal();
            fragment.handleTabChoices(type, adapter.getIndexs());
        }

        if(navigationFragment != null) {
            navigationFragment.setTabNormal();
            navigationFragment.handleTabChoices(type, adapter.getIndexs());
        }
        // The checks are separate ifs, so an activity matching none of these classes is still
        // dismissed but gets no result.
        if(storeTypeActivity != null) {
            if(storeTypeActivity instanceof StoreTypeActivity) {
                ((StoreTypeActivity)storeTypeActivity).setTabNormal();
                ((StoreTypeActivity)storeTypeActivity).handleTabChoices(type, adapter.getIndexs());
            }
            if(storeTypeActivity instanceof NavigationActivity) {
                ((NavigationActivity)storeTypeActivity).setTabNormal();
                ((NavigationActivity)storeTypeActivity).handleTabChoices(type, adapter.getIndexs());
            }
            if(storeTypeActivity instanceof AddAddressActivity) {
                ((AddAddressActivity)storeTypeActivity).handleTabChoices(type, adapter.getIndexs());
            }
            if(storeTypeActivity instanceof RegisterActivity) {
                ((RegisterActivity)storeTypeActivity).handleTabChoices(type, adapter.getIndexs());
            }
            if(storeTypeActivity instanceof MyBillActivity) {
                ((MyBillActivity)storeTypeActivity).handleTabChoices(type, adapter.getIndexs());
            }
            if(storeTypeActivity instanceof StoreEvaluateActivity) {
                ((StoreEvaluateActivity)storeTypeActivity).handleTabChoices(type, adapter.getIndexs());
            }
            if(storeTypeActivity instanceof StoreListActivity) {
                ((StoreListActivity)storeTypeActivity).handleTabChoices(type, adapter.getIndexs());
            }
        }
        dismiss();
    }

    private void clickItemTag(View view, int position){
        // Single-select: the tapped position replaces the whole selection, e.g. [1] then a tap on
        // 4 gives [4], and is reported before the window closes.
        if(type != 1){
            adapter.getIndexs().clear();
            adapter.getIndexs().add(position);
            if(fragment != null) {
                fragment.handleTabChoices(type, adapter.getIndexs());
            }

            if(navigationFragment != null) {
                navigationFragment.handleTabChoices(type, adapter.getIndexs());
            }
            if(storeTypeActivity != null) {
                if(storeTypeActivity instanceof StoreTypeActivity) {
                    ((StoreTypeActivity)storeTypeActivity).handleTabChoices(type, adapter.getIndexs());
                }
                if(storeTypeActivity instanceof NavigationActivity) {
                    ((NavigationActivity)storeTypeActivity).handleTabChoices(type, adapter.getIndexs());
                }
                if(storeTypeActivity instanceof AddAddressActivity) {
                    ((AddAddressActivity)storeTypeActivity).handleTabChoices(type, adapter.getIndexs());
                }
                if(storeTypeActivity instanceof RegisterActivity) {
                    ((RegisterActivity)storeTypeActivity).handleTabChoices(type, adapter.getIndexs());
                }
                if(storeTypeActivity instanceof MyBillActivity) {
                    ((MyBillActivity)storeTypeActivity).handleTabChoices(type, adapter.getIndexs());
                }
                if(storeTypeActivity instanceof StoreEvaluateActivity) {
                    ((StoreEvaluateActivity)storeTypeActivity).handleTabChoices(type, adapter.getIndexs());
                }
                if(storeTypeActivity instanceof StoreListActivity) {
                    ((StoreListActivity)storeTypeActivity).handleTabChoices(type, adapter.getIndexs());
                }
            }
            dismiss();
        }else {
            // Multi-select styles the tapped cell in place instead of rebinding the grid, then
            // toggles its position, e.g. [2] then 5 gives [2, 5], then 2 gives [5].
            TextView tv_item_tag = (TextView)view.findViewById(R.id.tv_item_tag);
            if (adapter.getIndexs().contains(position)) {
                tv_item_tag.setBackground(null);
                tv_item_tag.setTextColor(Color.parseColor("#333333"));
                // indexOf turns the value into an index so that List.remove(int) drops the
                // matching position rather than the element stored at that index.
                adapter.getIndexs().remove(adapter.getIndexs().indexOf(position));
            } else {
                tv_item_tag.setBackgroundResource(R.drawable.bg_blue_corners20);
                tv_item_tag.setTextColor(Color.parseColor("#53b5f0"));

                adapter.getIndexs().add(position);
            }
        }
    }

    @Override
    protected Animation getShowAnimation() {
        return null;
    }

    @Override
    protected View getClickToDismissView() {
        // Taps on v_shadow close the window.
        return getPopupView().findViewById(R.id.v_shadow);
    }

    @Override
    protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow, View v) {
        // Anchored directly below v.
        mPopupWindow.showAsDropDown(v);
    }

    @Override
    public View setPopupView() {
        return UiUtil.makeView(mContext, R.layout.window_store_choice);
    }

    @Override
    public View setAnimaView() {
        return null;
    }
}
