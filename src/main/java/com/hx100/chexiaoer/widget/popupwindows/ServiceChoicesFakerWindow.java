/*
 * Drives a two-list service picker over an already inflated view rather than a PopupWindow. The
 * left list holds categories. The right list holds every category's services flattened in order,
 * with group headers drawn by SuspensionDecoration. Tapping a category scrolls the right list to
 * its first service, and each right scroll-state change moves the left selection to the parent of
 * the first visible service. Right-list taps toggle service ids, save hands the ids to the owning
 * fragment or activity, and dismiss hides the view, resets the owner's tab and empties the
 * adapters.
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

/**
 * 1、监听右边rv滚动停止时，要设置左边rv的index为right当前首个可见position中父类对应的index-----即左实现为RightPosition->left
 * 2、监听左边rv当点击item时，要让右边rv滚动到所对应的Item position----即右实现为left->rightPosition
 */

public class ServiceChoicesFakerWindow{
    private final String TAG="tag_ServiceChoicesFakerWindow";
    ServiceChoiceLeftAdapter leftAdapter;
    ServiceChoiceRightAdapter rightAdapter;
    RecyclerView rv_left,rv_right;
    TextView tv_search_content,tv_save;
    /**
     * listLeft holds one TagVo per category and listRight holds the flattened services. handleList
     * fills both in place before the adapters and the decoration receive them.
     */
    List<TagVo> listLeft=new ArrayList<>();
    List<TagServiceVo> listRight=new ArrayList<>();
    /**
     * Starting selection. A null argument becomes an empty list, and later toggles act on
     * rightAdapter.getIds().
     */
    List<Integer> ids;
    LinearLayoutManager rightLinearLayoutManager,leftLinearLayoutManager;
    Activity mContext;
    View mPopwindow;
    SuspensionDecoration mDecoration;
    LinearLayout ll_title;
    List<CategoryTagVo> list;
    /**
     * typeActivity is set by the first constructor and fragment by the second. Together they
     * decide title visibility and where save and dismiss report.
     */
    Activity typeActivity;
    TabStoreFragment fragment;

    /**
     * The same activity serves as both mContext and typeActivity.
     */
    public ServiceChoicesFakerWindow(Activity typeActivity, List<CategoryTagVo> list, List<Integer> indexs, View popwindow){
        mContext = typeActivity;
        mPopwindow = popwindow;
        this.typeActivity=typeActivity;
        this.list=list;
        ids=indexs==null?new ArrayList<Integer>():indexs;
        init();
    }

    public ServiceChoicesFakerWindow(TabStoreFragment fragment, List<CategoryTagVo> list, List<Integer> indexs, View popwindow){
        // fragment must be non-null, because its activity is read before anything else.
        mContext = fragment.activity;
        mPopwindow = popwindow;
        this.fragment= fragment;
        this.list=list;
        ids=indexs==null?new ArrayList<Integer>():indexs;
        init();
    }
    /**
     * handleList runs first so the lists already hold data when the decoration and adapters are
     * built over them.
     */
    private void init(){
        handleList();
        initSuspensionDecoration();
        ll_title=(LinearLayout)mPopwindow.findViewById(R.id.ll_title);
        // Since fragment is null exactly when the activity constructor was used, the title bar
        // shows only in the fragment case.
        if(typeActivity!=null||fragment==null){
            ll_title.setVisibility(View.GONE);
        }
        tv_search_content=(TextView)mPopwindow.findViewById(R.id.tv_search_content);
        rv_left=(RecyclerView)mPopwindow.findViewById(R.id.rv_left);
        rv_right=(RecyclerView)mPopwindow.findViewById(R.id.rv_right);
        tv_save=(TextView)mPopwindow.findViewById(R.id.tv_save);

        leftAdapter=new ServiceChoiceLeftAdapter();
        rightAdapter=new ServiceChoiceRightAdapter();
        rightLinearLayoutManager=new LinearLayoutManager(mContext);
        leftLinearLayoutManager=new LinearLayoutManager(mContext);
        rv_left.setLayoutManager(leftLinearLayoutManager);
        rv_right.setLayoutManager(rightLinearLayoutManager);
        rv_left.setAdapter(leftAdapter);
        rv_right.setAdapter(rightAdapter);
        leftAdapter.setNewData(listLeft);
        rightAdapter.setNewData(listRight);
        // Seeds the adapter with the starting ids. Every later toggle and save reads them back
        // through rightAdapter.getIds().
        rightAdapter.setIds(ids);
        rv_right.addItemDecoration(mDecoration);

        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                leftOnItemClick(position);
            }
        });

        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                rightOnItemClick(position);
            }
        });
        // Syncing runs on each scroll-state change (drag, settle, idle), not on every scrolled
        // pixel.
        rv_right.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                handleOnScrollStateChanged(recyclerView);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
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
    }

    /**
     * Resets the owner's tab first, then hides the view and clears the adapters and decoration.
     * showPopupWindow does not refill them, so showing data again needs a new instance.
     */
    public void dismiss(){
        if(fragment!=null){
            fragment.setTabNormal();
        }
        if(typeActivity!=null&&typeActivity instanceof NavigationActivity){
            ((NavigationActivity)typeActivity).setTabNormal();
        }
        mPopwindow.setVisibility(View.GONE);
        destory();
    }

    private void destory(){
        leftAdapter.setNewData(null);
        rightAdapter.setNewData(null);
        rv_left.removeAllViews();
        rv_right.removeAllViews();
        rv_right.removeItemDecoration(mDecoration);
    }
    /**
     * An empty selection is refused with a toast and the view stays open. Otherwise the ids go to
     * each matching owner and the view is dismissed. An activity that is neither
     * NavigationActivity nor StoreTypeActivity receives nothing but is still dismissed.
     */
    private void save(){
        if(SimpleUtil.isEmpty(rightAdapter.getIds())){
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
     * Example: right rows A1, A2 (parent A) and B1 (parent B), with left index on A. If B1 becomes
     * first visible, getIndexByTag("B") returns 1 and the left highlight moves to row 1. Any
     * exception, such as an out-of-range index, is logged and the sync is skipped.
     */
    private void handleOnScrollStateChanged(RecyclerView recyclerView) {
        // 获取列表中可视的首个view
        int firstItemPosition = rightLinearLayoutManager.findFirstVisibleItemPosition();
        // -1 means no row is laid out, as with an empty list.
        if (firstItemPosition == -1) {
            LogUtil.i("firstItemPosition==-1");
            return;
        }
        try{

            if(!TextUtils.equals(listLeft.get(leftAdapter.getIndex()).name,listRight.get(firstItemPosition).parentName)){
                int index=getIndexByTag(listRight.get(firstItemPosition).parentName);
                if(index==-1){
                    return;
                }
                //平滑滚动
                if (index >= leftLinearLayoutManager.findFirstVisibleItemPosition() && index <= leftLinearLayoutManager.findLastVisibleItemPosition()) {
                    leftAdapter.setIndex(index);
                } else {
                    rv_left.smoothScrollToPosition(index);
                    leftAdapter.setIndex(index);
                }
            }

        }catch(Exception e){
            e.printStackTrace();
            LogUtil.i(TAG, "handleOnScrollStateChanged Exception=="+e.getMessage());
        }

    }


    /**
     * The id is boxed as Integer so that remove(Object) drops that id value rather than the
     * element at index id. After the toggle the whole right list is redrawn.
     */
    private void rightOnItemClick(int position){
        Integer id=listRight.get(position).id;
        if(rightAdapter.getIds().contains(id)){
            rightAdapter.getIds().remove(id);
        }else{
            rightAdapter.getIds().add(id);
        }
        rightAdapter.notifyDataSetChanged();
    }
    /**
     * A category without services has no right row, so pos is -1 and only the left highlight
     * moves. Otherwise its first service is pinned to the top with offset 0.
     */
    private void leftOnItemClick(int position) {
        leftAdapter.setIndex(position);
        int pos = getPosByTag(listLeft.get(position).name);
        if (pos != -1) {
            LinearLayoutManager mLayoutManager =
                    (LinearLayoutManager) rv_right.getLayoutManager();
            mLayoutManager.scrollToPositionWithOffset(pos, 0);
        }
    }

    /**
     * Returns the first right index whose parentName equals name. Because services are added in
     * category order, this is the category's first service. Empty input or no match gives -1, and
     * duplicate names resolve to the earliest row.
     */
    private int getPosByTag(String name) {
        if (TextUtils.isEmpty(name) || SimpleUtil.isEmpty(listRight)) return -1;
        for (int i = 0; i < listRight.size(); i++) {
            if (TextUtils.equals(name, listRight.get(i).parentName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Left-list counterpart of getPosByTag, matching by category name. It returns -1 for an empty
     * name, an empty list or no match.
     */
    private int getIndexByTag(String name) {
        if (TextUtils.isEmpty(name) || SimpleUtil.isEmpty(listLeft)) return -1;
        for (int i = 0; i < listLeft.size(); i++) {

            if (TextUtils.equals(name, listLeft.get(i).name)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Example: category A with services [x, y] and B with [z] gives listLeft [A, B] and listRight
     * [x(A, first), y(A, last), z(B, first, last)]. A lone service is both first and last. A null
     * or empty list leaves both lists empty.
     */
    private void handleList(){
        if(!SimpleUtil.isEmpty(list)){
            listLeft.clear();
            listRight.clear();
            for(int i=0;i<list.size();i++){
                TagVo tagVo=new TagVo();
                tagVo.id=list.get(i).id;
                tagVo.name=list.get(i).name;
                listLeft.add(tagVo);
                if(!SimpleUtil.isEmpty(list.get(i).services)){
                    for(int j=0;j<list.get(i).services.size();j++){
                        TagServiceVo tagServiceVo=new TagServiceVo();
                        tagServiceVo.parentName=list.get(i).name;
                        tagServiceVo.id=list.get(i).services.get(j).id;
                        tagServiceVo.name=list.get(i).services.get(j).name;
                        if(j==0){
                            tagServiceVo.isFirst=true;
                        }
                        if(j==list.get(i).services.size()-1){
                            tagServiceVo.isLast=true;
                        }
                        listRight.add(tagServiceVo);
                    }
                }
            }
        }
    }
    /**
     * Header styling: a 40dp title height and 14sp font, each converted to pixels, a white
     * background, color80 text, and a theme_divide line with width argument 2.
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
     * 显示弹窗列表界面
     */
    public void showPopupWindow() {
        // Only changes visibility. It does not reload the lists cleared by dismiss.
        if(mPopwindow!=null){
            mPopwindow.setVisibility(View.VISIBLE);
        }

    }
    /**
     * View.isShown is true only while the view and all its ancestors are visible and attached to a
     * window.
     */
    public boolean isShown(){
        return mPopwindow!=null&&mPopwindow.isShown();
    }
}
