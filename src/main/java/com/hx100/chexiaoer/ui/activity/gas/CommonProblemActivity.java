/*
 * Help list with two modes, chosen from the launching intent. Without a "vo" in the "bundle" extra
 * it is the help centre (type 1) and pages through getCommonProblemList. With one it is type 2 and
 * pages through getProblem with the vo's extend value, taking its title and an optional header
 * image from each CommenProblemEntityVo reply. Tapping an item of type 112 fetches its detail,
 * which then opens BrowserActivity; other items are routed by SimpleUtil.skipByType. Refresh and
 * load-more branch on type, and onLoadData reads the page field to pass it along and to detect the
 * first page.
 */
package com.hx100.chexiaoer.ui.activity.gas;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.CommonProblemAdapter;
import com.hx100.chexiaoer.model.BaseIndexVo;
import com.hx100.chexiaoer.model.CommenProblemEntityVo;
import com.hx100.chexiaoer.model.CommenProblemVo;
import com.hx100.chexiaoer.mvp.p.PGas;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.ui.activity.BrowserActivity;
import com.hx100.chexiaoer.ui.activity.XRecycleViewActivity;
import com.hx100.chexiaoer.utils.FastClickUtils;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommonProblemActivity extends XRecycleViewActivity<PGas> {

    private CommonProblemAdapter adapter;
    /**
     * The last fetched detail, which is the one sent to BrowserActivity.
     */
    private CommenProblemVo detail;
    /**
     * This class's own page counter. Requests and onLoadData both read it, so it must hold the
     * page of the reply being handled.
     */
    private int page = 1;
    /**
     * Set only in type 2, where refresh and load-more read its extend value.
     */
    BaseIndexVo baseIndexVo;
    TitleBar titleBar;
    /**
     * 1 for the help centre list and 2 for the list built from a passed BaseIndexVo; set only in
     * initData.
     */
    private int type = 1;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        EventBus.getDefault().register(this);
        titleBar = new TitleBar(activity)
                .back();
        stateViewManager.showLoading();
        initAdapter();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Type 1 has a fixed title; type 2 takes its title from the reply later.
        if (bundle == null || bundle.getSerializable("vo") == null) {
            titleBar.setTitle("帮助中心");
            type = 1;
            getP().getCommonProblemList("1", "1", page);
        } else {
            type = 2;
            baseIndexVo = (BaseIndexVo) bundle.getSerializable("vo");
            getP().getProblem(baseIndexVo.extend, page);
        }
    }

    private void initAdapter() {
        adapter = new CommonProblemAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps inside the fast-click window are ignored, so one item is not opened twice.
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                initRouter((CommenProblemVo) adapter.getItem(position));
            }
        });
    }

    private void initRouter(CommenProblemVo vo) {
        // Type 112 items load their content first, and it is shown when the CommenProblemVo reply
        // reaches onLoadData. All other items navigate straight away using their android field.
        if (vo.type == 112) {
            getP().getCommonProblemDetail(vo.id + "");
        } else {
            SimpleUtil.skipByType(activity, vo, vo.android);
        }
    }

    @Override
    public PGas newP() {
        return new PGas();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_problem;
    }

    @Override
    protected void doOnRefresh(RefreshLayout refreshlayout) {
        // Clears the no-more-data flag so load-more works again after a refresh.
        refreshLayout.setLoadmoreFinished(false);
        page = 1;
        if (type == 1) {
            getP().getCommonProblemList("1", "1", page);
        } else {
            getP().getProblem(baseIndexVo.extend, page);
        }
    }

    @Override
    protected void doOnLoadmore(RefreshLayout refreshlayout) {
        // Pre-increment: page moves to the next page before the request, for either type.
        if (type == 1) {
            getP().getCommonProblemList("1", "1", ++page);
        } else {
            getP().getProblem(baseIndexVo.extend, ++page);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    @Override
    public void onLoadRefreshData(int page, List dataList) {
        super.onLoadRefreshData(page, dataList);
        adapter.setNewData(dataList);
        // Turns off showing the header and the empty view together.
        adapter.setHeaderAndEmpty(false);
    }

    @Override
    public void onLoadMoreData(int page, List dataList) {
        super.onLoadMoreData(page, dataList);
        adapter.addData(dataList);
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        // A null reply is ignored.
        if (data == null) {
            return;
        }
        if (data instanceof CommenProblemVo) {
            detail = (CommenProblemVo) data;
            // The detail goes to BrowserActivity under the key "CommenProblemVo", with
            // load_body_flag 1.
            Router.newIntent(activity)
                    .putSerializable("CommenProblemVo", detail)
                    .putInt("load_body_flag", 1)
                    .to(BrowserActivity.class)
                    .launch();
        } else if (data instanceof CommenProblemEntityVo) {
            CommenProblemEntityVo commenProblemEntityVo = (CommenProblemEntityVo) data;
            // The list, its next-page marker and the current page are passed to
            // ApiResultUtil.onSuccessList. The title is then taken from every reply, not only the
            // first.
            ApiResultUtil.onSuccessList(this, commenProblemEntityVo.lists, commenProblemEntityVo.next, page);
            titleBar.setTitle(commenProblemEntityVo.title);
            // Only the first page rebuilds the header: old headers are removed, then an advert
            // image is added if adv_img is set. The empty state is shown only when there is no
            // advert and the list is empty, so an advert with no items still shows its header.
            if (page == 1) {
                adapter.removeAllHeaderView();
                if (!TextUtils.isEmpty(commenProblemEntityVo.adv_img)) {
                    View view = UiUtil.makeView(activity, R.layout.header_commen_problem);
                    ImageView img_post = (ImageView) view.findViewById(R.id.img_post);
                    adapter.addHeaderView(img_post);
                    SimpleUtil.imageLoader(img_post, commenProblemEntityVo.adv_img);
                } else if (SimpleUtil.isEmpty(commenProblemEntityVo.lists)) {
                    stateViewManager.showEmpty();
                }

            }
        }
    }
}
