/*
 * Drives the same two-column service picker over a view that already sits in the screen's layout,
 * passed in as popwindow, rather than opening a popup window. Showing and dismissing only toggle
 * that view's visibility. Construction flattens the categories into a left category list and a
 * right service list, then wires the adapters, taps and scroll sync; the selected ids live in the
 * right adapter. Save requires at least one selection and reports it to the owner. It then
 * dismisses, which resets the owner's tab and tears the lists down.
 */
package com.hx100.chexiaoer.widget.popupwindows;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hx100.baselib.kit.AppUtils;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.ServiceChoiceLeftAdapter;
import com.hx100.chexiaoer.adapter.ServiceChoiceRightAdapter;
import com.hx100.chexiaoer.model.CategoryTagVo;
import com.hx100.chexiaoer.model.TagServiceVo;
import com.hx100.chexiaoer.model.TagVo;
import com.hx100.chexiaoer.ui.activity.index.NavigationActivity;
import com.hx100.chexiaoer.ui.activity.search.SearchActivity;
import com.hx100.chexiaoer.ui.activity.store.StoreTypeActivity;
import com.hx100.chexiaoer.ui.fragment.TabStoreFragment;
import com.hx100.chexiaoer.utils.LogUtil;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.suspensiondecoration.SuspensionDecoration;

import java.util.ArrayList;
import java.util.List;

public class ServiceItemChoiseWindow {

    /**
     * Log tag used only by the exception log in handleOnScrollStateChanged.
     */
    private final String TAG = "tag_ServiceChoicesFakerWindow";

    TextView tv_search_content;
    RecyclerView rv_left;
    RecyclerView rv_right;
    TextView tv_save;
    LinearLayout ll_title;

    ServiceChoiceLeftAdapter leftAdapter;
    ServiceChoiceRightAdapter rightAdapter;
    LinearLayoutManager rightLinearLayoutManager;
    /**
     * Kept as a field so the scroll sync can test whether a left row is already on screen.
     */
    LinearLayoutManager leftLinearLayoutManager;
    SuspensionDecoration mDecoration;
    List<TagVo> listLeft = new ArrayList<>();
    List<TagServiceVo> listRight = new ArrayList<>();

    List<CategoryTagVo> list;
    List<Integer> ids;
    Activity typeActivity;
    TabStoreFragment fragment;

    /**
     * Host view holding the picker layout. Every findViewById in init searches it, so it must
     * contain all of those ids.
     */
    View mPopwindow;
    /**
     * The context for the layout managers, resource lookups, the toast and the search launch.
     */
    Activity mContext;
    /**
     * Activity owner; mContext and typeActivity are the same object.
     */
    public ServiceItemChoiseWindow(Activity typeActivity, List<CategoryTagVo> list, List<Integer> ids,View popwindow) {
         mContext = typeActivity;
        mPopwindow = popwindow;
        this.typeActivity = typeActivity;
        this.list = list;
        // A null selection becomes an empty list, so toggling always has a list to work on.
        this.ids = ids == null ? new ArrayList<>() : ids;
        init();
    }


    /**
     * Fragment owner. Context comes from fragment.activity, and typeActivity stays null.
     */
    public ServiceItemChoiseWindow(TabStoreFragment fragment, List<CategoryTagVo> list, List<Integer> ids,View popwindow) {
        mContext = fragment.activity;
        mPopwindow = popwindow;
        this.fragment = fragment;
        this.list = list;
        this.ids = ids == null ? new ArrayList<>() : ids;
        init();

    }

    private void init() {
        // Filling listLeft and listRight first means the decoration and adapters receive populated
        // lists.
        handleList();
        initSuspensionDecoration();
        ll_title = mPopwindow.findViewById(R.id.ll_title);
        // The title row stays visible only through the fragment constructor, the one case where
        // fragment is set and typeActivity is null.
        if(typeActivity!=null|| fragment ==null){
            ll_title.setVisibility(View.GONE);
        }
        tv_search_content = mPopwindow.findViewById(R.id.tv_search_content);
        rv_left = mPopwindow.findViewById(R.id.rv_left);
        rv_right = mPopwindow.findViewById(R.id.rv_right);
        tv_save = mPopwindow.findViewById(R.id.tv_save);
        leftAdapter = new ServiceChoiceLeftAdapter();
        rightAdapter = new ServiceChoiceRightAdapter();

        rightLinearLayoutManager = new LinearLayoutManager(mContext);
        leftLinearLayoutManager = new LinearLayoutManager(mContext);
        rv_left.setLayoutManager(leftLinearLayoutManager);
        rv_right.setLayoutManager(rightLinearLayoutManager);
        rv_left.setAdapter(leftAdapter);
        rv_right.setAdapter(rightAdapter);

        leftAdapter.setNewData(listLeft);
        rightAdapter.setNewData(listRight);
        // After this, selection changes go through rightAdapter.getIds().
        rightAdapter.setIds(ids);
        rv_right.addItemDecoration(mDecoration);

        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ServiceItemChoiseWindow.this.leftOnItemClick(position);
            }
        });
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ServiceItemChoiseWindow.this.rightOnItemClick(position);
            }
        });

        // Only the scroll-state callback drives the sync; onScrolled only calls super.
        rv_right.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ServiceItemChoiseWindow.this.handleOnScrollStateChanged(recyclerView);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Opens SearchActivity, and the picker stays visible.
        tv_search_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent(mContext)
                        .to(SearchActivity.class)
                        .launch();
            }
        });

        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ServiceItemChoiseWindow.this.save();
            }
        });

    }



    /**
     * Resets the owner's tab first, through the fragment or a NavigationActivity, then hides the
     * host view and clears the lists. It is public, so outside callers can close the picker
     * without saving. save also ends here.
     */
    public void dismiss() {
        if(fragment!=null){
            fragment.setTabNormal();
        }
        if(typeActivity!=null&&typeActivity instanceof NavigationActivity){
            ((NavigationActivity)typeActivity).setTabNormal();
        }
        mPopwindow.setVisibility(View.GONE);
        destory();

    }

    /**
     * Empties both adapters, detaches their row views and removes the decoration. showPopupWindow
     * only changes visibility and does not refill any of this.
     */
    private void destory() {
        leftAdapter.setNewData(null);
        rightAdapter.setNewData(null);
        rv_left.removeAllViews();
        rv_right.removeAllViews();
        rv_right.removeItemDecoration(mDecoration);

    }


    /**
     * An empty selection gets a toast asking for at least one service, and the picker stays open.
     * Otherwise the ids go to whichever of the fragment, a NavigationActivity or a
     * StoreTypeActivity built the window, and then dismiss runs. An activity of another type gets
     * no callback, but the picker still closes.
     */
    private void save() {
        if (SimpleUtil.isEmpty(rightAdapter.getIds())){
            UiUtil.toastShort(mContext,"请至少选择一项服务");
            return;
        }
        if(fragment!=null){
            fragment.handleCateGoryTabChoices(rightAdapter.getIds());
        }

        if(typeActivity!=null&&typeActivity instanceof NavigationActivity){
            ((NavigationActivity)typeActivity).handleCateGoryTabChoices(rightAdapter.getIds());
        }
        if(typeActivity!=null&&typeActivity instanceof StoreTypeActivity){
            ((StoreTypeActivity)typeActivity).handleCateGoryTabChoices(rightAdapter.getIds());
        }
        dismiss();
    }

    /**
     * Called when the right list's scroll state changes. The top visible service's parentName
     * picks the category to highlight on the left. Example: with A having 2 services and B having
     * 3, listRight is A1,A2,B1,B2,B3, so top row 2 (B1) maps to left index 1.
     */
    private void handleOnScrollStateChanged(RecyclerView recyclerView) {
        int firstItemPosition = rightLinearLayoutManager.findFirstVisibleItemPosition();
        // -1 is what findFirstVisibleItemPosition returns when no row is laid out.
        if(firstItemPosition==-1){
            LogUtil.i("firstItemPosition==-1");
            return;
        }

        // An out-of-range index, such as a left index past listLeft or a stale right position,
        // throws inside this block and is logged instead of escaping the scroll callback.
        try {

            // Nothing to do while the highlighted category already matches the top row.
            if (!TextUtils.equals(listLeft.get(leftAdapter.getIndex()).name, listRight.get(firstItemPosition).parentName)) {
                int index = getIndexByTag(listRight.get(firstItemPosition).parentName);
                if (index != -1) {
                    //左侧目标项已可见时只更新选中项，不再滚动
                    if (index>=leftLinearLayoutManager.findFirstVisibleItemPosition()&&index<=leftLinearLayoutManager.findLastVisibleItemPosition()){
                        leftAdapter.setIndex(index);
                        return;
                    }
                    // The target is off screen, so it is scrolled into view and then highlighted.
                    rv_left.smoothScrollToPosition(index);
                    leftAdapter.setIndex(index);


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i(TAG,"handleOnScrollStateChanged Exception=="+e.getMessage());
        }
    }

    /**
     * Toggles the tapped service's id. Because id is an Integer, remove(id) removes by value, not
     * by index. notifyDataSetChanged then redraws every row's checked state.
     */
    private void rightOnItemClick(int position) {
        Integer id = listRight.get(position).id;
        if (rightAdapter.getIds().contains(id)) {
            rightAdapter.getIds().remove(id);
        } else {
            rightAdapter.getIds().add(id);
        }
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * Highlights the category and jumps the right list, without animation, so the category's first
     * service is at the top. A category without services only changes the highlight, because
     * getPosByTag returns -1.
     */
    private void leftOnItemClick(int position) {
        leftAdapter.setIndex(position);
        int pos = getPosByTag(listLeft.get(position).name);
        if (pos != -1) {
            ((LinearLayoutManager) rv_right.getLayoutManager()).scrollToPositionWithOffset(pos, 0);
        }
    }

    /**
     * Returns the first right row whose parentName equals name. Returns -1 for an empty name, an
     * empty list or no match.
     */
    private int getPosByTag(String name) {
        if (TextUtils.isEmpty(name) || SimpleUtil.isEmpty(listRight)) {
            return -1;
        }
        for (int i = 0; i < listRight.size(); i++) {
            if (TextUtils.equals(name, listRight.get(i).parentName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the index of the first category called name, or -1 under the same conditions.
     */
    private int getIndexByTag(String name) {
        if (TextUtils.isEmpty(name) || SimpleUtil.isEmpty(listLeft)) {
            return -1;
        }
        for (int i = 0; i < listLeft.size(); i++) {
            if (TextUtils.equals(name, listLeft.get(i).name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Clears and rebuilds both lists from list; leaves them untouched when list is null or empty.
     * Each service row records its category's name. The first and last rows of a category get
     * isFirst and isLast, and a single-service category sets both on its one row.
     */
    private void handleList() {
        if (!SimpleUtil.isEmpty(list)) {
            listLeft.clear();
            listRight.clear();
            for (int i = 0; i < list.size(); i++) {
                TagVo tagVo = new TagVo();
                tagVo.id = list.get(i).id;
                tagVo.name = list.get(i).name;
                listLeft.add(tagVo);
                if (!SimpleUtil.isEmpty(list.get(i).services)) {
                    for (int j = 0; j < (list.get(i).services.size()); j++) {
                        TagServiceVo tagServiceVo = new TagServiceVo();
                        tagServiceVo.parentName = list.get(i).name;
                        tagServiceVo.id = list.get(i).services.get(j).id;
                        tagServiceVo.name = list.get(i).services.get(j).name;
                        if (j == 0) {
                            tagServiceVo.isFirst = true;
                        }
                        if (j == (list.get(i).services.size() - 1)) {
                            tagServiceVo.isLast = true;
                        }
                        listRight.add(tagServiceVo);
                    }
                }
            }
        }
    }


    /**
     * Same header style as the popup version, a 40dp white band with 14sp color80 text, plus a
     * divider in the theme_divide color passed with the value 2.
     */
    private void initSuspensionDecoration() {
        mDecoration = new SuspensionDecoration(mContext, listRight)
                .setmTitleHeight(AppUtils.dip2px(mContext, 40))
                .setColorTitleBg(UiUtil.getColorRes(mContext, R.color.white))
                .setTitleFontSize(AppUtils.sp2px(mContext, 14))
                .setColorTitleFont(UiUtil.getColorRes(mContext, R.color.color80))
                .setDivideLine(UiUtil.getColorRes(mContext, R.color.theme_divide), 2);
    }

    /**
     * Only makes the host view visible. The lists and listeners were set up in the constructor.
     */
    public void showPopupWindow() {
        if (mPopwindow != null) {
            mPopwindow.setVisibility(View.VISIBLE);
        }


    }

    /**
     * True only when the host view exists and isShown reports it and all of its ancestors as
     * visible.
     */
    public boolean isShown(){
        return mPopwindow!=null&&mPopwindow.isShown();
    }


}
