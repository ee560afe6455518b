/*
 * Shows one withdrawal record as an amount, a payee, a date and a three-step progress line.
 * initData reads the record id from the intent extra "id", requests the record through
 * Api.getWithdrawDetail and shows loading. On success the record data goes to onLoadData, which
 * fills the text views and passes the status to changeStatus; on failure a toast is shown and
 * loading is hidden. No presenter is used: the request is made directly here.
 */
package com.hx100.chexiaoer.ui.activity.god.account;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.WithdrawalDetaiIdVo;
import com.hx100.chexiaoer.mvp.p.IPresent;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;

import org.reactivestreams.Subscriber;

public class AlipayWithdrawalRecordActivity extends XActivity {
    private String id;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.image_1)
    ImageView image1;
    @BindView(R.id.text_left_1)
    TextView textLeft1;
    @BindView(R.id.text_left_2)
    TextView textLeft2;
    @BindView(R.id.image_2)
    ImageView image2;
    @BindView(R.id.text_middle_1)
    TextView textMiddle1;
    @BindView(R.id.text_middle_2)
    TextView textMiddle2;
    @BindView(R.id.image_3)
    ImageView image3;
    @BindView(R.id.text_right_1)
    TextView textRight1;
    @BindView(R.id.text_right_2)
    TextView textRight2;
    @BindView(R.id.view_line_1)
    View view_line_1;
    @BindView(R.id.view_line_2)
    View view_line_2;
    @Override
    public int getLayoutId() {
        return R.layout.activity_alipay_withdrawal_record;
    }

    @Override
    public IPresent newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        TitleBar titleBar = new TitleBar(this, -1);
        titleBar.setBroundGroundColor(Color.parseColor("#323A4E"));
        titleBar.back();
        titleBar.setTitle("提现记录");
        setStateColor("#323A4E");
        id = getIntent().getStringExtra("id");
        getWithdrawalData(id);
        // Loading is shown after the request is subscribed and is hidden either in onFail or in
        // onLoadData.
        onShowLoading("");
    }

    /**
     * 获取提现记录
     *
     * @param id 提现记录的id
     */
    public void getWithdrawalData(String id) {
        Api.ApiParams apiParams = new Api.ApiParams();
        apiParams.put("id", id);
        // bindToLifecycle ties the request to this activity's lifecycle. The Subscriber cast lets
        // the typed ApiSubscriber be passed to subscribe.
        Api.getApiService().getWithdrawDetail(Api.bindGetApiParams(activity, apiParams)).compose(Api.getScheduler())
                .compose(activity.bindToLifecycle())
                .subscribe((Subscriber) new ApiSubscriber<ResultVo<WithdrawalDetaiIdVo>>(activity) {
                    @Override
                    protected void onFail(NetError error) {
                        UiUtil.toastImgNo(AlipayWithdrawalRecordActivity.this.activity, "获取账户信息失败");
                        onHideLoading();
                    }
                    @Override
                    public void onSuccess(ResultVo<WithdrawalDetaiIdVo> resultVo) {
                        onLoadData(resultVo.data);
                    }
                });
    }
    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        // Loading is hidden for any data passed in, even data of another type.
        onHideLoading();
        if(data instanceof WithdrawalDetaiIdVo){
            WithdrawalDetaiIdVo vo = (WithdrawalDetaiIdVo) data;
            tv_account.setText(vo.bankAccount+"");
            tv_name.setText(vo.userName+"");
            tv_price.setText("本次提现金额\u00a5 "+vo.amount+"元");
            tv_time.setText(vo.drawalsDate+"");
            changeStatus(vo.status,vo);
        }
    }
    /**
     * Colors the steps reached so far. The status string is parsed as an int, and each branch
     * either paints a leading run of the three steps blue or marks the second step red on failure.
     * A status other than 10000, 2, 99, 1 or 0 leaves the layout's defaults.
     */
    private void changeStatus(String status,WithdrawalDetaiIdVo vo){
        int sta = Integer.parseInt(status);
        // 10000 turns all three steps and both connecting lines blue, with the apply date, submit
        // time and play time shown under them.
        if(sta ==10000){
            image1.setImageResource(R.drawable.god_onselect);
            textLeft1.setText("发起申请");
            textLeft2.setText(vo.drawalsDate);
            textLeft1.setTextColor(Color.parseColor("#137EE1"));
            textLeft2.setTextColor(Color.parseColor("#137EE1"));
            image2.setImageResource(R.drawable.god_onselect);
            textMiddle1.setText("提交到支付宝");
            textMiddle2.setText(vo.drawalsTime);
            textMiddle1.setTextColor(Color.parseColor("#137EE1"));
            textMiddle2.setTextColor(Color.parseColor("#137EE1"));
            image3.setImageResource(R.drawable.god_onselect);
            textRight1.setText("提现成功");
            textRight2.setText(vo.playTime);
            textRight1.setTextColor(Color.parseColor("#137EE1"));
            textRight2.setTextColor(Color.parseColor("#137EE1"));
            view_line_1.setBackgroundColor(Color.parseColor("#137EE1"));
            view_line_2.setBackgroundColor(Color.parseColor("#137EE1"));
        }else if(sta==2||sta==99){// 2、99：提现失败
              // The first step stays blue while the second step and the first line turn red. The
              // third step is left as laid out.
              image1.setImageResource(R.drawable.god_onselect);
            textLeft1.setText("发起申请");
            textLeft2.setText(vo.drawalsDate);
            textLeft1.setTextColor(Color.parseColor("#137EE1"));
            textLeft2.setTextColor(Color.parseColor("#137EE1"));
            image2.setImageResource(R.drawable.god_onerror);
            textMiddle1.setText("提现失败");
            textMiddle2.setText(vo.drawalsTime);
            textMiddle1.setTextColor(Color.RED);
            textMiddle2.setTextColor(Color.RED);
            view_line_1.setBackgroundColor(Color.RED);
        }else if(sta==1) {
            // Status 1 turns the first two steps and the first line blue and leaves the third step
            // untouched.
            image1.setImageResource(R.drawable.god_onselect);
            textLeft1.setText("发起申请");
            textLeft2.setText(vo.drawalsDate);
            textLeft1.setTextColor(Color.parseColor("#137EE1"));
            textLeft2.setTextColor(Color.parseColor("#137EE1"));
            image2.setImageResource(R.drawable.god_onselect);
            textMiddle1.setText("提交到支付宝");
            textMiddle2.setText(vo.drawalsTime);
            textMiddle1.setTextColor(Color.parseColor("#137EE1"));
            textMiddle2.setTextColor(Color.parseColor("#137EE1"));
            view_line_1.setBackgroundColor(Color.parseColor("#137EE1"));
        }else if(sta==0){
            // Status 0 marks only the first step.
            image1.setImageResource(R.drawable.god_onselect);
            textLeft1.setText("发起申请");
            textLeft2.setText(vo.drawalsDate);
            textLeft1.setTextColor(Color.parseColor("#137EE1"));
            textLeft2.setTextColor(Color.parseColor("#137EE1"));
        }
    }
}
