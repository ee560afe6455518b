/*
 * Shows a paged list of comments for one store, with a header giving the total comment count and
 * the average star rating. The store id from the intent and the base class's page number go to the
 * presenter's loadData on first open, on refresh and on load-more. The presenter answers through
 * onLoadData, which fills the header, and through onLoadRefreshData or onLoadMoreData, which fill
 * the rows. A refresh resets page to 1 and replaces the rows, while load-more raises page by one
 * and appends.
 */
package com.hx100.chexiaoer.ui.activity.store;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;

import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.StoreCommentAdapter;
import com.hx100.chexiaoer.model.CommentVo;
import com.hx100.chexiaoer.mvp.p.PActivityStoreComment;
import com.hx100.chexiaoer.ui.activity.XRecycleViewActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.ratingbarview.BaseRatingBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StoreCommentActivity extends XRecycleViewActivity<PActivityStoreComment> {
    /**
     * Intent extra key under which a caller must put the store id; it is read back as a String.
     */
    public static String BUNDLE_KEY = "id";

    StoreCommentAdapter adapter;
    CommentVo data;
    @BindView(R.id.ratingbar_comment)
    BaseRatingBar ratingbar_comment;
    @BindView(R.id.tv_ratingbar)
    TextView tv_ratingbar;
    @BindView(R.id.tv_comment_title)
    TextView tv_comment_title;

    String store_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_comment;
    }

    @Override
    public void initData(Bundle intanceState) {
        super.initData(intanceState);
        // Registration here is paired with the unregister in onDestroy, so the two must stay
        // together.
        EventBus.getDefault().register(this);
        store_id = Router.getIntentString(this, BUNDLE_KEY);
        new TitleBar(activity).setTitle("评价").back();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new StoreCommentAdapter();
        recyclerView.setAdapter(adapter);
        stateViewManager.showLoading();
        // The first request uses whatever page the base class starts with, and the store_id just
        // read from the intent.
        getP().loadData(page,store_id);
    }

    @Override
    protected void doOnRefresh(RefreshLayout refreshlayout) {
        // Page must be reset before the request so the presenter fetches the first page again,
        // which arrives in onLoadRefreshData.
        page = 1;
        getP().loadData(page,store_id);
    }

    @Override
    protected void doOnLoadmore(RefreshLayout refreshlayout) {
        page++;
        getP().loadData(page,store_id);
    }

    @Override
    public void onLoadData(Object result) {
        // The cast is unchecked, so a result that is not a CommentVo throws ClassCastException,
        // and showDataView needs data to be non-null.
        data = (CommentVo) result;
        showDataView();
    }

    private void showDataView() {
        // Numbers are joined straight into the text; for example total_comments 12 gives "服务评价
        // (共12条)" and rating_star 4 gives "4分".
        tv_comment_title.setText("服务评价 (共"+data.total_comments+"条)");
        ratingbar_comment.setRating(data.rating_star);
        tv_ratingbar.setText(data.rating_star+"分");
    }

    @Override
    public void onLoadRefreshData(int page, List dataList) {
        super.onLoadRefreshData(page, dataList);
        // A page that SimpleUtil.isEmpty reports as empty leaves the current rows in place instead
        // of clearing them.
        if (!SimpleUtil.isEmpty(dataList)) {
            adapter.replaceData(dataList);
        }
    }

    @Override
    public void onLoadMoreData(int page, List dataList) {
        super.onLoadMoreData(page, dataList);
        // An empty load-more page adds nothing, and the adapter keeps its existing rows.
        if (!SimpleUtil.isEmpty(dataList)) {
            adapter.addData(dataList);
        }
    }

    @Override
    public PActivityStoreComment newP() {
        return new PActivityStoreComment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
