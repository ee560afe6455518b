/*
 * Shows the title and text of one service-center question. initData reads the question id from the
 * "bundle" extra and calls getData. getData requests the question through the API and passes the
 * response data to onLoadData, which fills the title and message only when the payload is a
 * ModeListVo.Questions. A failed request shows a toast and leaves both views unchanged.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.R;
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
*  问题详情
 */
public class ServiceQuestionDetailActivity extends XActivity {

    @BindView(R.id.service_center_question_title)
    TextView serviceCenterQuestionTitle;
    @BindView(R.id.service_center_question_msg)
    TextView serviceCenterQuestionMsg;
    @BindView(R.id.service_center_question_layout)
    LinearLayout serviceCenterQuestionLayout;
    String id;
    @Override
    public int getLayoutId() {
        return R.layout.activity_service_question_detail;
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
        // Setting a cap of 999 lines lifts any smaller line limit, so long content is shown in
        // full.
        serviceCenterQuestionMsg.setMaxLines(999);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Expects the caller to pass the id under "id" inside a "bundle" extra, as
        // ServiceCenterDetailActivity does.
        id=bundle.getString("id");
        getData();
    }

    @OnClick({R.id.service_center_question_layout, R.id.service_center_question_msg, R.id.service_center_question_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Sends only the question id. The result is typed as a single ModeListVo.Questions, not a
     * list.
     */
    public void getData(){
        Api.ApiParams params = new Api.ApiParams();
        params.put("id", id);
        Api.getApiService().getModeQuestion((Api.bindGetApiParams(activity, params)))
                .compose(Api.getScheduler())
                .compose(activity.bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ModeListVo.Questions>>(activity) {
                    @Override
                    protected void onFail(NetError error) {
                        UiUtil.toastImgNo(activity, "加载问题失败");
                    }

                    @Override
                    public void onSuccess(ResultVo<ModeListVo.Questions> questionsResultVo) {
                      onLoadData(questionsResultVo.data);
                    }
                });
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        if (data instanceof ModeListVo.Questions) {
            ModeListVo.Questions model= (ModeListVo.Questions) data;
            serviceCenterQuestionTitle.setText(model.name);
            serviceCenterQuestionMsg.setText(model.content);
        }
    }
}
