/*
 * Shows a paged, refreshable list of user messages. initData registers with EventBus, attaches the
 * adapter, requests the current page and shows a loading state. Refresh resets page to 1 and
 * replaces the items, while load-more increments page and appends. Tapping an item's detail view
 * marks it read locally, saves its title and body in commenProblemVo and asks the presenter for
 * details. When onLoadData then receives a MessageVo, it posts two bus notices and opens
 * BrowserActivity with the saved content.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.UserMessageAdapter;
import com.hx100.chexiaoer.model.CommenProblemVo;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.model.MessageVo;
import com.hx100.chexiaoer.mvp.p.PActivityMessage;
import com.hx100.chexiaoer.ui.activity.BrowserActivity;
import com.hx100.chexiaoer.ui.activity.XRecycleViewActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageActivity extends XRecycleViewActivity<PActivityMessage> {

    UserMessageAdapter messageAdapter ;
    /**
     * Refilled on every detail tap and read in onLoadData, so the browser shows the most recently
     * tapped message.
     */
    CommenProblemVo commenProblemVo ;

    @Override
    public PActivityMessage newP() {
        return new PActivityMessage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        EventBus.getDefault().register(this);
        new TitleBar(activity).setTitle("消息").back();
        messageAdapter = new UserMessageAdapter();

        recyclerView.setAdapter(messageAdapter);
        messageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                MessageVo messageVo =(MessageVo) adapter.getItem(position);

                // Taps on other child views, and positions with no item, are ignored.
                if(view.getId() == R.id.tv_detail && messageVo != null){
                    onShowLoading("加载中");
                    getP().getDataDetail(messageVo.id);
                    commenProblemVo = new CommenProblemVo();
                    commenProblemVo.body = messageVo.body;
                    commenProblemVo.title = messageVo.title;
                    // The item is marked read and redrawn at once, without waiting for the detail
                    // request to answer.
                    messageVo.is_read = 1;
                    adapter.getData().set(position,messageVo);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        getP().getDataList(page);
        stateControllerView.showLoading();
    }

    @Override
    protected void doOnRefresh(RefreshLayout refreshlayout) {
        // Re-enables load-more, which an earlier last page may have turned off, before restarting
        // at page 1.
        refreshLayout.setLoadmoreFinished(false);
        page = 1;
        getP().getDataList(page);
    }
    @Override
    protected void doOnLoadmore(RefreshLayout refreshlayout) {
        page = page + 1;
        getP().getDataList(page);
    }

    @Override
    public void onLoadRefreshData(int page, List dataList) {
        super.onLoadRefreshData(page, dataList);

        // An empty result leaves the items already on screen in place.
        if(!SimpleUtil.isEmpty(dataList)){
            messageAdapter.replaceData(dataList);
        }
    }

    @Override
    public void onLoadMoreData(int page, List dataList) {
        super.onLoadMoreData(page, dataList);

        if(!SimpleUtil.isEmpty(dataList)){
            // Appends rather than replaces, so each page is added after the ones already shown.
            messageAdapter.addData(dataList);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);

        // Only a MessageVo result opens the browser; any other result gets the base handling
        // alone.
        if(data instanceof MessageVo){
            BusProvider.getBus().post(new EventBusVo("request_message_count"));
            BusProvider.getBus().post(new EventBusVo("notify_message_flag"));
            Router.newIntent(activity).putSerializable("CommenProblemVo",commenProblemVo).putInt("load_body_flag",1).to(BrowserActivity.class).launch();
        }

    }

}
