/*
 * Lists the questions in one service-center category and opens a question's detail page when it is
 * tapped. initData reads the category id from the "bundle" extra, sets up the RecyclerView and its
 * click listener, and then calls getData. getData requests a page of up to 10 items through the
 * API. On success it hands the payload to onLoadData, which keeps it in datas and adds its list to
 * the adapter. The click handler reads question ids from datas, so a tap does nothing until a
 * response has arrived.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.Service_Center_Question_Adapter;
import com.hx100.chexiaoer.model.ModeListVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.mvp.p.IPresent;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;

/**
 * 
*  服务中心问题列表
 */
public class ServiceCenterDetailActivity extends XActivity {

    @BindView(R.id.service_center_detail_recyc)
    RecyclerView serviceCenterDetailRecyc;
    Service_Center_Question_Adapter adapter;
    String id;
    /**
     * This is the page index sent to the server. It starts at 0 and nothing in this class changes
     * it.
     */
    private int number = 0;
    ModeListVo datas;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_center_detail;
    }

    @Override
    public IPresent newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setStateColor("#323A4E");
        TitleBar titleBar = new TitleBar(this, -1);
        titleBar.setBroundGroundColor(Color.parseColor("#323A4E"));
        titleBar.back();
        titleBar.setTitle("问题详情");
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Without the bundle, id stays null, and that null is what getData puts under "cid".
        if (bundle != null) {
            id = bundle.getString("id");
        }

        adapter = new Service_Center_Question_Adapter();
        serviceCenterDetailRecyc.setLayoutManager(new LinearLayoutManager(this));
        serviceCenterDetailRecyc.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps before data arrives and positions past the stored list. For
                // example, with 3 items loaded, position 3 fails the size check.
                if (datas != null && datas.list != null && datas.list.size() > position) {
                    Bundle bundle = new Bundle();
                    // The id is turned into a string by concatenation and passed under "id" inside
                    // a "bundle" extra, which is the key ServiceQuestionDetailActivity reads.
                    bundle.putString("id",""+datas.list.get(position).id);
                    Intent intent = new Intent(activity, ServiceQuestionDetailActivity.class);
                    intent.putExtra("bundle", bundle);
                    activity.startActivity(intent);
                }
            }
        });
        getData();
    }

    public void getData() {
        Api.ApiParams params = new Api.ApiParams();
        params.put("cid", id);
        String limit = "10";
        params.put("limit", limit);
        String page = "" + number;
        params.put("page", page);
        // bindToLifecycle ties the subscription to the activity's lifecycle, and Api.getScheduler
        // sets the threads the call runs and reports on.
        Api.getApiService().getModeList((Api.bindGetApiParams(activity, params)))
                .compose(Api.getScheduler())
                .compose(activity.bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ModeListVo>>(activity) {
                    @Override
                    protected void onFail(NetError error) {
                        UiUtil.toastImgNo(activity, "加载问题失败");
                    }

                    @Override
                    public void onSuccess(ResultVo<ModeListVo> modeListVo) {

                        // The payload goes through onLoadData, so the same instanceof check
                        // applies to the response.
                        onLoadData(modeListVo.data);
                    }
                });
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        if (data instanceof ModeListVo) {
            ModeListVo model = (ModeListVo) data;
            datas=model;
            adapter.addData(model.list);
        }
    }
}
