/*
 * Lets the user withdraw money up to the amount passed in the "price" extra. initData shows that
 * limit, checks every edit of the amount field against it to turn the confirm button on or off,
 * and asks for the bank card data. The public methods notSetPassWord, hasSetPassWord and
 * wongPassWord each open a WithdrawalPromptWindow of a different type. The popup's code callback
 * stores the entered password in a shared field, and its confirm sends applywithdrawal with that
 * password and the typed amount. onLoadData routes each result by its type: card info fills the
 * header, an IDVo opens the schedule screen, and a NetError or String reopens the error prompt.
 */
package com.hx100.chexiaoer.ui.activity.god.account;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.net.NetError;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.BankCertificationVo;
import com.hx100.chexiaoer.model.IDVo;
import com.hx100.chexiaoer.mvp.p.ForwardCashP;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.activity.god.WithdrawalScheduleActivity;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.popupwindows.WithdrawalPromptWindow;

public class WithdrawalActivity extends XActivity<ForwardCashP> {
    @BindView(R.id.withdrawal_card_number)//尾号
    TextView withdrawalCardNumber;
    @BindView(R.id.withdrawal_bank_name)//银行名称
    TextView withdrawalBankName;
    @BindView(R.id.withdrawal_money_et)
    EditText withdrawalMoneyEt;
    @BindView(R.id.can_forward_the_cash)
    TextView can_forward_the_cash; //本次可提现金额
    @BindView(R.id.sure_click_withdrawal)
    Button sureclickwithdrawal;
    @BindView(R.id.window_withdrawal_layout)
    LinearLayout windowWithdrawalLayout;//底部弹窗

    /**
     * price is the withdrawable limit as text; it feeds the label, the upper-bound check and the
     * "withdraw all" button. password holds the code from the popup's oncomple until an
     * inputPassword confirm sends it and clears it.
     */
    private String price, password;

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    public ForwardCashP newP() {
        return new ForwardCashP();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        TitleBar titleBar = new TitleBar(this, -1);
        titleBar.setBroundGroundColor(Color.parseColor("#323A4E"));
        titleBar.back();
        titleBar.setTitle("提现");
        setStateColor("#323A4E");
        // Read once here; each later check parses this text again.
        price = getIntent().getStringExtra("price");
        can_forward_the_cash.setText("本次可提现" + price + "元");
        withdrawalMoneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that is not a number, such as ".", makes parseAmount return -1, and "0" is
                // not above zero, so both fall to the branch that disables the button.
                if (s.length() > 0 && parseAmount(s.toString()) > 0.00d) {
                    // The upper bound is the smaller of price and 15000. With price "20000",
                    // typing 16000 fails the 15000 test; with price "500", typing 600 fails the
                    // price test. Because the comparison is strict, an amount equal to the limit
                    // passes.
                    if (Double.parseDouble(s.toString()) > Double.parseDouble(price) || Double.parseDouble(s.toString()) > 15000.00d) {
                        can_forward_the_cash.setText("输入金额超过本次可提上限");
                        can_forward_the_cash.setTextColor(Color.RED);
                        sureclickwithdrawal.setEnabled(false);
                    } else {
                        // Resetting both the text and the grey colour undoes the red error state
                        // left by an earlier keystroke.
                        can_forward_the_cash.setText("本次可提现" + price + "元");
                        can_forward_the_cash.setTextColor(Color.parseColor("#999999"));
                        sureclickwithdrawal.setEnabled(true);
                    }
                } else {
                    sureclickwithdrawal.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The card fields are filled later, when onLoadData receives a BankCertificationVo.
        getP().getBankData();
    }


    /**
     * One handler serves two views and tells them apart by id; the _withdrawal_i_konw view uses
     * the no-argument overload instead.
     */
    @OnClick({R.id.sure_click_withdrawal, R.id.withdrawal_all_tv})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.sure_click_withdrawal) {
            getP().checkPayPswSet();
        } else if (id == R.id.withdrawal_all_tv) {
            // setText fires the TextWatcher, so the button state is worked out again for the full
            // amount.
            withdrawalMoneyEt.setText(price);
        }
    }

    private void showWindow(final WithdrawalPromptWindow.window_type type) {
        showWindow(type, null);
    }

    /**
     * Returns -1 for text Double.parseDouble rejects, so bad input lands in the disabled branch
     * instead of throwing. For example, "12.5" gives 12.5.
     */
    private static double parseAmount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return -1d;
        }
    }

    /**
     * Each call builds a new popup, and the anonymous subclass captures type so comfirm knows
     * which step of the flow it is ending.
     */
    private void showWindow(final WithdrawalPromptWindow.window_type type, String msg) {
        new WithdrawalPromptWindow(this, type, msg) {
            @Override
            public void comfirm(WithdrawalPromptWindow window) {
                window.dismiss();
                Log.e("comfirm", "comfirm: " + type.toString());
                if (type == WithdrawalPromptWindow.window_type.setPasswordHint) {
                    onHideLoading();
                    Router.newIntent(activity)
                            .putString("key", "set")
                            .to(SetPayPassWordActivity.class).launch();
                } else if (type == WithdrawalPromptWindow.window_type.inputPassword) {
                    // password is non-null only if oncomple fired after the last send. The loading
                    // indicator stays up until onLoadData or a prompt method hides it.
                    if (password != null) {//2次校验并输入成功
                        getP().applywithdrawal(password, withdrawalMoneyEt.getText().toString());
                        password = null;
                        onShowLoading("");
                    } else {
                        // With no code entered, the input prompt is opened again.
                        UiUtil.toastShort(activity, "请输入支付密码");
                        hasSetPassWord();
                    }
                } else if (type == WithdrawalPromptWindow.window_type.inputPasswordError) {//错误密码提示框点击"确定"，返回到首次输入密码
                    hasSetPassWord();
                }
            }

            @Override
            public void other(WithdrawalPromptWindow window) {//忘记密码
                window.dismiss();
                // Uses key "update", where the set-password hint uses "set".
                Router.newIntent(activity)
                        .putString("key", "update")
                        .to(SetPayPassWordActivity.class).launch();
            }

            @Override
            public void oncomple(String code) {
                // password is cleared once it has been sent, so each inputPassword confirm needs a
                // newly entered code.
                password = code;
            }
        }.showPopupWindow();
    }

    @OnClick(R.id._withdrawal_i_konw)
    public void onViewClicked() {
        // Hides the bottom panel; this no-argument overload keeps it apart from the other
        // onViewClicked.
        windowWithdrawalLayout.setVisibility(View.GONE);
    }


    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        // The loading indicator is hidden first, whatever type of data arrives.
        onHideLoading();
        if (data instanceof BankCertificationVo) {//获取银行卡信息
            BankCertificationVo bankCertificationVo = (BankCertificationVo) data;
            withdrawalCardNumber.setText(bankCertificationVo.card_number);
            withdrawalBankName.setText(bankCertificationVo.bank_name);
        } else if (data instanceof IDVo) {
            IDVo vo = (IDVo) data;
            // The id goes out as a String. finish() then closes the form, so pressing back does
            // not return to it.
            Router.newIntent(activity)
                    .putString("id", vo.id+"")
                    .to(WithdrawalScheduleActivity.class)
                    .launch();
            finish();
        } else if (data instanceof NetError) {
            NetError netError = (NetError) data;
            // A NetError and a plain String both open the inputPasswordError prompt with their
            // message. Confirming that prompt calls hasSetPassWord, which gives a retry loop.
            wongPassWord(netError.getMessage());
        } else if (data instanceof String) {
            wongPassWord((String) data);
        }
    }

    /**
     * 未设置过支付密码
     */
    public void notSetPassWord() {
        onHideLoading();
        showWindow(WithdrawalPromptWindow.window_type.setPasswordHint);
    }

    /**
     * 已设置过支付密码
     */
    public void hasSetPassWord() {
        onHideLoading();
        showWindow(WithdrawalPromptWindow.window_type.inputPassword);
    }

    /**
     * 支付验证码校验错误
     */
    public void wongPassWord(String msg) {
        onHideLoading();
        showWindow(WithdrawalPromptWindow.window_type.inputPasswordError, msg);
    }
}
