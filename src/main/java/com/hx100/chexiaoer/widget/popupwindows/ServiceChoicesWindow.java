/*
 * A two-column service picker shown as a popup. The constructor flattens the category list into a
 * left list of categories and a right list of services, tags each service with its category name,
 * and wires both lists to adapters. The selected service ids live in the right adapter; they are
 * seeded from ids and toggled by taps on service rows. Tapping a category jumps the right list to
 * that category's first service, and when the right list settles after a scroll, the top row's
 * category is highlighted on the left. The save button hands the chosen ids to whichever owner
 * built the window and then closes it.
 */
package com.hx100.chexiaoer.widget.popupwindows;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.PopupWindow;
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
import com.hx100.chexiaoer.ui.fragment.TabStoreFragment;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.basepopup.BasePopupWindow;
import com.hx100.chexiaoer.widget.suspensiondecoration.SuspensionDecoration;

import java.util.ArrayList;
import java.util.List;

public class ServiceChoicesWindow extends BasePopupWindow {


    ServiceChoiceLeftAdapter leftAdapter;
    ServiceChoiceRightAdapter rightAdapter;
    TextView tv_search_content;
    RecyclerView rv_left;
    RecyclerView rv_right;
    TextView tv_save;
    LinearLayoutManager rightLinearLayoutManager;
    SuspensionDecoration mDecoration;
    /**
     * Filled by handleList from list. Both columns stay empty when list is null or empty.
     */
    List<TagVo> listLeft = new ArrayList<>();
    /**
     * One row per service across all categories, in category order, so each category's services
     * form one unbroken run. The click and scroll sync between the columns depends on that
     * ordering.
     */
    List<TagServiceVo> listRight = new ArrayList<>();

    List<CategoryTagVo> list;
    List<Integer> ids;
    Activity typeActivity;
    TabStoreFragment fragment;

    /**
     * Activity owner. save reports back only if this activity is a NavigationActivity.
     */
    public ServiceChoicesWindow(Activity typeActivity, List<CategoryTagVo> list, List<Integer>ids) {
        super(typeActivity);

        this.typeActivity = typeActivity;
        this.list = list;
        // A null selection becomes an empty list, so the right adapter always has a list to add to
        // and remove from.
        this.ids = ids == null ? new ArrayList<>() : ids;
        init();
    }


    /**
     * Fragment owner. fragment.activity supplies the context, and typeActivity stays null.
     */
    public ServiceChoicesWindow(TabStoreFragment fragment, List<CategoryTagVo> list, List<Integer>ids) {
        super(fragment.activity);
        this.fragment = fragment;
        this.list = list;
        this.ids = ids ==null ? new ArrayList<>(): ids;
        init();

    }

    private void init() {
        // handleList must run before the decoration and adapters receive listLeft and listRight,
        // so that they are handed filled lists.
        handleList();
        initSuspensionDecoration();
        tv_search_content = getPopupView().findViewById(R.id.tv_search_content);
        rv_left = getPopupView().findViewById(R.id.rv_left);
        rv_right = getPopupView().findViewById(R.id.rv_right);
        tv_save = getPopupView().findViewById(R.id.tv_save);
        leftAdapter = new ServiceChoiceLeftAdapter();
        rightAdapter = new ServiceChoiceRightAdapter();

        rv_left.setLayoutManager(new LinearLayoutManager(mContext));
        rightLinearLayoutManager = new LinearLayoutManager(mContext);
        rv_right.setLayoutManager(rightLinearLayoutManager);
        rv_left.setAdapter(leftAdapter);
        rv_right.setAdapter(rightAdapter);

        leftAdapter.setNewData(listLeft);
        rightAdapter.setNewData(listRight);
        // From here on the selection is read and changed through rightAdapter.getIds(), not
        // through the ids field.
        rightAdapter.setIds(ids);
        // Attaches the decoration configured in initSuspensionDecoration, which was built over
        // listRight.
        rv_right.addItemDecoration(mDecoration);

        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ServiceChoicesWindow.this.leftOnItemClick(position);
            }
        });
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ServiceChoicesWindow.this.rightOnItemClick(position);
            }
        });

        // Only the scroll-state callback drives the column sync; onScrolled only calls super.
        rv_right.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ServiceChoicesWindow.this.handleOnScrollStateChanged(recyclerView);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Tapping the search text opens SearchActivity, and the popup stays as it is.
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
               save();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }



    /**
     * Pushes the current selection to the owner; an empty selection is passed on as is. Each
     * constructor sets only one of fragment and typeActivity, so at most one callback fires. An
     * activity of any other type gets no callback, but the window still closes.
     */
    private void save() {
        if(fragment!=null){
            fragment.handleCateGoryTabChoices(rightAdapter.getIds());
        }

        if(typeActivity!=null&&typeActivity instanceof NavigationActivity){
            ((NavigationActivity)typeActivity).handleCateGoryTabChoices(rightAdapter.getIds());
        }
        dismiss();
    }

    /**
     * Keeps the left highlight in step with the right list by looking up the top visible service's
     * parentName among the categories. Example: category A with 2 services and category B with 3
     * give listRight A1,A2,B1,B2,B3. If row 3 (B2) is on top, parentName B maps to left index 1,
     * which is scrolled into view and highlighted.
     */
    private void handleOnScrollStateChanged(RecyclerView recyclerView) {
        int firstItemPosition = rightLinearLayoutManager.findFirstVisibleItemPosition();
        // findFirstVisibleItemPosition returns -1 when no row is laid out. That case, a stale
        // position and an out-of-range left index all end the method early, before any get() call.
        if (firstItemPosition < 0 || firstItemPosition >= listRight.size()
                || leftAdapter.getIndex() < 0 || leftAdapter.getIndex() >= listLeft.size()) {
            return;
        }
        // Does nothing while the highlighted category already matches the top row, which avoids a
        // redundant smooth scroll.
        if (!TextUtils.equals(listLeft.get(leftAdapter.getIndex()).name, listRight.get(firstItemPosition).parentName)) {
            int index = getIndexByTag(listRight.get(firstItemPosition).parentName);
            if (index != -1) {
                rv_left.smoothScrollToPosition(index);
                leftAdapter.setIndex(index);
            }
        }
    }

    private void rightOnItemClick(int position) {
        // id is an Integer, so remove(id) below removes by value. With an int, the call would
        // resolve to remove(int index) instead.
        Integer id = listRight.get(position).id;
        if(rightAdapter.getIds().contains(id)){
            rightAdapter.getIds().remove(id);
        }else{
            rightAdapter.getIds().add(id);
        }
        // Full refresh, so every row redraws its checked state from the ids list.
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * Highlights the tapped category and snaps the right list, without animation, so that the
     * category's first service sits at the top. A category with no services has no right rows, so
     * getPosByTag returns -1 and only the highlight changes.
     */
    private void leftOnItemClick(int position) {
        leftAdapter.setIndex(position);
        int pos = getPosByTag(listLeft.get(position).name);
        if (pos != -1) {
            ((LinearLayoutManager) rv_right.getLayoutManager()).scrollToPositionWithOffset(pos, 0);
        }
    }

    /**
     * Linear search for the first service row whose parentName matches. Returns -1 for an empty
     * name, an empty list or no match.
     */
    private int getPosByTag(String name) {
        if (TextUtils.isEmpty(name)||SimpleUtil.isEmpty(listRight)){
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
     * Same lookup on the left column, matching category names. If two categories share a name, the
     * first one wins.
     */
    private int getIndexByTag(String name) {
        if (TextUtils.isEmpty(name)||SimpleUtil.isEmpty(listLeft)){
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
     * Rebuilds both columns from list. Example: a category with services X, Y and Z yields X with
     * isFirst and Z with isLast. A category with a single service sets both flags on its one row.
     */
    private void handleList() {
        if(!SimpleUtil.isEmpty(list)) {
            listLeft.clear();
            listRight.clear();
            for (int i = 0; i < list.size(); i++) {
                TagVo tagVo = new TagVo();
                tagVo.id = list.get(i).id;
                tagVo.name = list.get(i).name;
                listLeft.add(tagVo);
                if(!SimpleUtil.isEmpty(list.get(i).services)) {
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
     * Header band 40dp tall with a white background and 14sp text in color80, each size converted
     * to pixels for the current display.
     */
    private void initSuspensionDecoration() {
        mDecoration = new SuspensionDecoration(mContext, listRight)
                .setmTitleHeight(AppUtils.dip2px(mContext, 40))
                .setColorTitleBg(UiUtil.getColorRes(mContext, R.color.white))
                .setTitleFontSize(AppUtils.sp2px(mContext, 14))
                .setColorTitleFont(UiUtil.getColorRes(mContext, R.color.color80));
    }



    @Override
    protected Animation getShowAnimation() {
        return null;
    }

    @Override
    protected View getClickToDismissView() {
        return null;
    }

    /**
     * Places the popup at offset 0,0 with no gravity, that is, at the top-left of the window
     * holding v.
     */
    @Override
    protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow, View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Inflates window_service_choice. init looks up the search field, both lists and the save
     * button in it by id.
     */
    @Override
    public View setPopupView() {
        return UiUtil.makeView(mContext, R.layout.window_service_choice);
    }

    @Override
    public View setAnimaView() {
        return null;
    }



}
