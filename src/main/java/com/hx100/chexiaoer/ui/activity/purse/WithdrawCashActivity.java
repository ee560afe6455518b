/*
 * Drives the withdrawal screen. It reads an amount and an account type code from the launching
 * intent, asks the presenter for the user's bound accounts, and lets the user submit a withdrawal
 * with a typed amount and payment password. The target account, bindAccount, is set in one of two
 * ways: from the first "bank" entry of the presenter's list in onLoadData, or from an event tagged
 * 10024 whose data is a BankVo.BindAccount. Submitting reads bindAccount, so one of these must
 * have run first. A String result in onLoadData posts an event tagged 10025 and closes the screen.
 * A promotional popup appears at most once per calendar day.
 */
package com.hx100.chexiaoer.ui.activity.purse;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.event.IBus;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.BankVo;
import com.hx100.chexiaoer.model.BaseVo;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.mvp.p.PPurse;
import com.hx100.chexiaoer.ui.activity.BrowserActivity;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.activity.gas.PayPswRetrieveStep3Activity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.pass.PopEnterPassword;
import com.hx100.chexiaoer.widget.popupwindows.RedPacketWindow;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提现界面
 */
public class WithdrawCashActivity extends XActivity<PPurse> {

    @Override
    public PPurse newP() {
        return new PPurse();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw_cash;
    }

    @BindView(R.id.et_withdraw_count)
    EditText et_withdraw_count;
    @BindView(R.id.tv_withdraw_psw)
    EditText tv_withdraw_psw;
    @BindView(R.id.tv_bank_name)
    TextView tv_bank_name;
    @BindView(R.id.tv_bank_num)
    TextView tv_bank_num;

    @BindView(R.id.tv_withdraw_count)
    TextView tv_withdraw_count;

    private String accountTypeCode;

    private String amount;

    /**
     * Preference key holding the yyyy-MM-dd date on which popWindow last returned true.
     */
    private static String LAST_TIME = "late_time";
    String password;
    PopEnterPassword popEnterPassword;
    RedPacketWindow window;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        TitleBar titleBar = new TitleBar(activity);
        titleBar.setTitle("提现").back();
        EventBus.getDefault().register(this);

        // This amount is only displayed; the amount actually submitted is whatever the user types
        // into et_withdraw_count.
        amount = Router.getIntentString(activity, "amount");
        accountTypeCode = Router.getIntentString(activity, "accountTypeCode");

        tv_withdraw_count.setText("￥ " + amount);
        // popWindow records today's date as a side effect, so the check runs once per launch. The
        // popup is shown through show() because the window is not yet attached while initData
        // runs.
        if (popWindow()) {
            window = new RedPacketWindow(activity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                    Router.newIntent(activity).putString("0", "http://redpacket.example/accountDetail").putString("1", "专享红包福利").to(BrowserActivity.class).launch();
                }
            });

            window.setBackPressEnable(false);
            show();
        }
        // The reply arrives in onLoadData, which picks the default bank account.
        getP().getEpurseBindingAccount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    /**
     * Opens the same password screen as goTosetPassword, but with setFlag "update" instead of
     * "set".
     */
    @OnClick(R.id.tv_forget_pwd)
    void forgetPsw() {
        Router.newIntent(activity)
                .putString("setFlag", "update")
                .to(EpurePasswordSetActivity.class)
                .launch();
    }

    /**
     * Only checks that an account name is shown and an amount is typed; the amount format and the
     * password are passed on as entered.
     */
    @OnClick(R.id.tv_submit)
    void submit() {
        //检查数据是否都正确输入

        if (TextUtils.isEmpty(tv_bank_name.getText().toString())) {//检查账户是否被选择
            UiUtil.toastShort(activity, "请选择提现账户");
            return;
        }
        if (TextUtils.isEmpty(et_withdraw_count.getText().toString())) {//校验交易金额
            UiUtil.toastShort(activity, "请输入交易金额");
            return;
        }
        checkPayPswRight();
    }

    @OnClick(R.id.rl_banck)
    void chooseBank() {
        Router.newIntent(activity).to(PresentAccountActivity.class).launch();
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void notSetPayPsw() {
        //未设置支付密码时,弹出设置支付密码的页面
        Router.newIntent(activity).putInt(PayPswRetrieveStep3Activity.FROM_STATE_KEY, 2).to(PayPswRetrieveStep3Activity.class).launch();
    }

    /**
     * Sends the typed payment password to the presenter for verification.
     */
    public void alreadySetPayPsw() {
        getP().checkPayPswRightOrNot(tv_withdraw_psw.getText().toString());
    }

    //提交提现申请
    public void checkPayPswRight() {

        // Despite its name, this sends the withdrawal request itself. bindAccount must be non-null
        // here: submit only checks that tv_bank_name is non-empty, and both places that fill
        // tv_bank_name also set bindAccount.
        getP().drawCash(
                accountTypeCode,
                et_withdraw_count.getText().toString(),
                bindAccount.accountTypeCode,
                tv_withdraw_psw.getText().toString(),
                bindAccount.userName,
                bindAccount.account,
                bindAccount.branch,
                bindAccount.headOffice
        );


    }

    /**
     * Runs on the main thread, so the text views can be updated directly. Other tags, and data
     * that is not a BindAccount, are ignored; a chosen account replaces the one picked in
     * onLoadData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IBus.IEvent event) {
        if (event.getTag() == 10024) {
            if (((EventBusVo) event).data != null && ((EventBusVo) event).data instanceof BankVo.BindAccount) {
                bindAccount = (BankVo.BindAccount) ((EventBusVo) event).data;
                tv_bank_name.setText(bindAccount.accountType);
                tv_bank_num.setText(bindAccount.account);
            }
        }
    }

    /**
     * Account the withdrawal is sent to; null until onLoadData or onEventBus sets it.
     */
    BankVo.BindAccount bindAccount;

    public void goTosetPassword() {
        Router.newIntent(activity)
                .putString("setFlag", "set")
                .to(EpurePasswordSetActivity.class)
                .launch();
    }

    /**
     * Two kinds of result share this callback: the bound-account list, and a String message for a
     * successful withdrawal.
     */
    @Override
    public void onLoadData(Object object) {
        super.onLoadData(object);
        if (object instanceof BaseVo) {//绑定账户列表
            BankVo bankVo = (BankVo) object;
            if (bankVo.list != null && bankVo.list.size() > 0) {
                // Takes the first account whose type code is "bank". If none matches, the account
                // views stay empty and submit refuses to go on.
                for (BankVo.BindAccount bindAccount : bankVo.list) {


                    if (bindAccount.accountTypeCode.equals("bank")) {
                        this.bindAccount = bindAccount;
                        tv_bank_name.setText(bindAccount.accountType);
                        tv_bank_num.setText(bindAccount.account);

                        break;
                    }

                }
            }
        } else if (object instanceof String) {
            //提现申请成功
            UiUtil.toastLong(activity, object.toString());

            // Notifies subscribers of tag 10025 that the request succeeded, then closes the
            // screen.
            BusProvider.getBus().post(new EventBusVo(10025));
            finish();
        }
    }

    /**
     * Returns true when nothing is stored or the stored date differs from today's date in the
     * default time zone, and then stores today. If the stored date equals today, it returns false.
     * So opening the screen twice on one day shows the popup only the first time.
     */
    public boolean popWindow() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if (CacheUtil.getSpUtil().getString(LAST_TIME) == null || TextUtils.isEmpty(CacheUtil.getSpUtil().getString(LAST_TIME))) {
            CacheUtil.getSpUtil().putString(LAST_TIME, sdf.format(new Date()));
            return true;
        }

        final String today = sdf.format(new Date());
        if (today.equals(CacheUtil.getSpUtil().getString(LAST_TIME))) {
            return false;
        }
        CacheUtil.getSpUtil().putString(LAST_TIME, today);
        return true;
    }

    public void show() {
        View mView = getWindow().getDecorView();
        // Posting to the decor view delays showPopupWindow until the main thread's queue reaches
        // it, after the activity's window has been set up.
        mView.post(new Runnable() {
            @Override
            public void run() {
                if (window != null)
                    window.showPopupWindow();
            }
        });
    }

}
