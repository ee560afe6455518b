/*
 * Shows the progress of one withdrawal as a three-step timeline (top, middle, bottom rows) plus
 * the bank name, account and amount. initData styles the title bar, reads the "id" extra from the
 * launching intent and passes it to getData, which requests the withdrawal detail over the
 * network. The success callback hands the response data to onLoadData. onLoadData fills the
 * account summary, calls changeStatus to set step colours and icons, then fills the step texts.
 * changeStatus and onLoadData branch on the same status values (0, 1, 2 or 99, 10000), so a new
 * status has to be handled in both.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.WithdrawalDetailVo;
import com.hx100.chexiaoer.mvp.p.IPresent;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;

public class WithdrawalScheduleActivity extends XActivity {

    /**
     * First timeline step: icon, title, time and status line; each status handled in onLoadData
     * fills it.
     */
    @BindView(R.id.image_top)
    ImageView imageTop;
    @BindView(R.id.text_top_title)
    TextView textTopTitle;
    @BindView(R.id.text_top_time)
    TextView textTopTime;
    @BindView(R.id.text_top_status)
    TextView textTopStatus;
    /**
     * Second timeline step; only status 0 leaves it unfilled.
     */
    @BindView(R.id.image_middle)
    ImageView imageMiddle;
    @BindView(R.id.text_middle_title)
    TextView textMiddleTitle;
    @BindView(R.id.text_middle_time)
    TextView textMiddleTime;
    @BindView(R.id.text_middle_status)
    TextView textMiddleStatus;
    /**
     * Last timeline step; only status 10000 sets its text.
     */
    @BindView(R.id.image_bottom)
    ImageView imageBottom;
    @BindView(R.id.text_bottom)
    TextView textBottom;
    /**
     * Account summary views, filled for every detail response whatever the status.
     */
    @BindView(R.id.withdrawal_bank_name)
    TextView withdrawalbankname;
    @BindView(R.id.account)
    TextView account;
    @BindView(R.id.price)
    TextView price;

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawal_schedule;
    }

    @Override
    public IPresent newP() {
        return null;
    }

    /**
     * Withdrawal id taken from the intent extra in initData and sent as the request parameter.
     */
    String id;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The status bar and the title bar background use the same colour, so the header reads as
        // one block.
        setStateColor("#323A4E");
        TitleBar tb = new TitleBar(this, Color.WHITE);
        tb.setBroundGroundColor(Color.parseColor("#323A4E"));
        tb.back();
        tb.setTitle("提现进度");
        id = getIntent().getStringExtra("id");
        getData(id);
    }

    public void getData(String id) {
        Api.ApiParams params = new Api.ApiParams();
        params.put("id", "" + id);
        // The scheduler transformer is applied before the lifecycle binding, so the callbacks run
        // as the scheduler sets and the subscription is dropped with the activity's lifecycle.
        Api.getApiService().withdrawDetail(Api.bindGetApiParams(activity, params))
                .compose(Api.getScheduler())
                .compose(activity.<ResultVo<WithdrawalDetailVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<WithdrawalDetailVo>>(activity) {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure only a toast is shown; the timeline keeps its layout
                        // defaults.
                        UiUtil.toastImgNo(WithdrawalScheduleActivity.this.activity, "获取信息失败");
                    }

                    @Override
                    public void onSuccess(ResultVo<WithdrawalDetailVo> obj) {
                        // Only the data part of the response is passed on; if it is null, the
                        // instanceof check in onLoadData skips all view updates.
                        WithdrawalScheduleActivity.this.onLoadData(obj.data);
                    }
                });
    }

    /**
     * Receives the detail object; any other type, or null, is ignored after the superclass call.
     */
    @Override
    public void onLoadData(Object obj) {
        super.onLoadData(obj);
        if (obj instanceof WithdrawalDetailVo) {
            WithdrawalDetailVo dataObj = (WithdrawalDetailVo) obj;
            withdrawalbankname.setText(dataObj.bankName);
            account.setText(dataObj.bankAccount);
            // The amount is shown as-is after a currency sign, with no formatting, e.g. amount 50
            // gives "¥ 50".
            price.setText("¥ " + dataObj.amount);
            // Colours and icons are set first; the branches below then set only text, and they add
            // rows cumulatively: status 0 fills the top row, 1 also fills the middle row, 10000
            // fills all three.
            changeStatus(dataObj.status);
            if (dataObj.status == 0) {
                textTopTitle.setText("发起申请");
                textTopTime.setText(dataObj.drawalsTime);
                textTopStatus.setText("已发起提现申请");
            } else if (dataObj.status == 1) {
                textTopTitle.setText("发起申请");
                textTopTime.setText(dataObj.drawalsTime);
                textTopStatus.setText("已发起提现申请");
                textMiddleTitle.setText("提交到银行");
                textMiddleTime.setText(dataObj.drawalsTime);
                textMiddleStatus.setText("已提交到银行");
            } else if (dataObj.status == 2 || dataObj.status == 99) {
                textTopTitle.setText("发起申请");
                textTopTime.setText(dataObj.drawalsTime);
                textTopStatus.setText("已发起提现申请");
                textMiddleTitle.setText("打款失败");
                textMiddleTime.setText(dataObj.drawalsTime);
                textMiddleStatus.setText("");
            } else if (dataObj.status == 10000) {
                textTopTitle.setText("发起申请");
                textTopTime.setText(dataObj.drawalsTime);
                textTopStatus.setText("已发起提现申请");
                textMiddleTitle.setText("提交到银行");
                textMiddleTime.setText(dataObj.drawalsTime);
                textMiddleStatus.setText("已提交到银行");
                textBottom.setText("到账成功");
            }

        }
    }

    /**
     * Maps a status to colours and icons for the three steps: a reached step gets the blue colour
     * and god_onselect; a step not reached gets grey and god_onnotselect. For status 2 or 99 the
     * middle step gets red and god_onerror. Any other value changes nothing.
     */
    private void changeStatus(int status) {
        if (status == 0) {
            textTopTitle.setTextColor(Color.parseColor("#137EE1"));
            textMiddleTitle.setTextColor(Color.parseColor("#aaaaaa"));
            textBottom.setTextColor(Color.parseColor("#aaaaaa"));
            imageTop.setImageResource(R.drawable.god_onselect);
            imageMiddle.setImageResource(R.drawable.god_onnotselect);
            imageBottom.setImageResource(R.drawable.god_onnotselect);
        } else if (status == 1) {
            textTopTitle.setTextColor(Color.parseColor("#137EE1"));
            textMiddleTitle.setTextColor(Color.parseColor("#137EE1"));
            textBottom.setTextColor(Color.parseColor("#aaaaaa"));
            imageTop.setImageResource(R.drawable.god_onselect);
            imageMiddle.setImageResource(R.drawable.god_onselect);
            imageBottom.setImageResource(R.drawable.god_onnotselect);
        } else if (status == 2 || status == 99) {
            textTopTitle.setTextColor(Color.parseColor("#137EE1"));
            textMiddleTitle.setTextColor(Color.RED);
            textBottom.setTextColor(Color.parseColor("#aaaaaa"));
            imageTop.setImageResource(R.drawable.god_onselect);
            imageMiddle.setImageResource(R.drawable.god_onerror);
            imageBottom.setImageResource(R.drawable.god_onnotselect);
        } else if (status == 10000) {
            textTopTitle.setTextColor(Color.parseColor("#137EE1"));
            textMiddleTitle.setTextColor(Color.parseColor("#137EE1"));
            textBottom.setTextColor(Color.parseColor("#137EE1"));

            imageTop.setImageResource(R.drawable.god_onselect);
            imageMiddle.setImageResource(R.drawable.god_onselect);
            imageBottom.setImageResource(R.drawable.god_onselect);
        }
    }
}
