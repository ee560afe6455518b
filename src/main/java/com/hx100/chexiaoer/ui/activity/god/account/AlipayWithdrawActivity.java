/*
 * Lets the user withdraw their balance to a payee account, with a payment password required before
 * the withdrawal is submitted. initData asks the presenter for the withdrawable balance and the
 * last used account. onLoadData then dispatches each presenter result by its runtime type: the
 * balance caps the amount field, the last account prefills name and account, an IDVo opens the
 * result dialog, and a NetError or String reopens the password window with the message. The
 * withdraw button validates the three fields and calls checkPayPswSet. hasSetPassWord,
 * notSetPassWord and wongPassWord each open the matching prompt window, and only the
 * input-password window's confirm calls applywithdrawal with the stored password.
 */
package com.hx100.chexiaoer.ui.activity.god.account;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.net.NetError;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.AccountMessigeVo;
import com.hx100.chexiaoer.model.IDVo;
import com.hx100.chexiaoer.model.LastAccountVo;
import com.hx100.chexiaoer.model.WithdrawalDetailVo;
import com.hx100.chexiaoer.mvp.p.AccountAlipayP;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.dialog.WithdrawDialog;
import com.hx100.chexiaoer.widget.popupwindows.WithdrawalPromptWindow;

public class AlipayWithdrawActivity extends XActivity<AccountAlipayP> {
    @BindView(R.id.text_name)
    EditText text_name;
    @BindView(R.id.text_account)
    EditText text_account;
    @BindView(R.id.text_number)
    EditText text_number;
    @BindView(R.id.god_my_acount_withdrawal_money)
    TextView godMyAcountWithdrawalMoney;
    /**
     * Withdrawable balance from the last AccountMessigeVo. It stays 0 until that result arrives,
     * and both the amount cap in the text watcher and the fill-all button read it.
     */
    private double price;
    /**
     * Set by the password window's oncomple callback and cleared each time the input window opens.
     * confirm submits the withdrawal only while it is non-null.
     */
    private String password;
    @Override
    public int getLayoutId() {
        return R.layout.activity_account_alipay;
    }

    @Override
    public AccountAlipayP newP() {
        return new AccountAlipayP();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        TitleBar titleBar = new TitleBar(this, -1);
        titleBar.setBroundGroundColor(Color.parseColor("#323A4E"));
        titleBar.back();
        titleBar.setTitle("我的账户");
        titleBar.showRight("提现记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent(activity).to(WithdrawalDetailActivity.class).launch();
            }
        });
        setStateColor("#323A4E");


        getP().getData();
        getP().getLastAccount();
        // Rewrites the amount as it is typed. Each setText here fires this watcher again, but the
        // rewritten text already passes the checks, so the rewriting stops after one more pass.
        text_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // A leading dot gets a zero in front, so ".5" becomes "0.5" and the next pass
                    // can parse it as a number.
                    if (s.toString().startsWith(".")) {
                        String lt = "0" + s;
                        text_number.setText(lt);
                        text_number.setSelection(lt.length());
                    } else {
                        // An amount above the balance is replaced by the balance itself. With
                        // price 100, an input of 150 becomes "100.0", because a double
                        // concatenated to a string keeps its decimal part.
                        if (Double.parseDouble(s.toString()) > price) {
                            String lt = price + "";
                            text_number.setText(lt);
                            text_number.setSelection(lt.length());
                            return;
                        }
                        String text = s.toString();
                        // Keeps at most two decimal places: "12.345" splits into "12" and "345"
                        // and is rewritten as "12.34". "12." splits into one piece, because split
                        // drops the trailing empty string, so it is left alone.
                        if (text.contains(".")) {
                            String[] tte = text.split("\\.");
                            if (tte.length == 2) {
                                String d = tte[1];
                                if (d.length() > 2) {
                                    d = d.substring(0, 2);
                                    String lt = tte[0] + "." + d;
                                    text_number.setText(lt);
                                    text_number.setSelection(lt.length());
                                }
                            }

                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });


    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);

        if (data instanceof AccountMessigeVo) {
            AccountMessigeVo accountMessigeVo = (AccountMessigeVo) data;
            price = accountMessigeVo.withdrawalBalance;
            godMyAcountWithdrawalMoney.setText("本次可提现金额" + accountMessigeVo.withdrawalBalance + "元");
        }


        if (data instanceof LastAccountVo.Data) {
            LastAccountVo.Data lastAccount = (LastAccountVo.Data) data;
            // Status 1 prefills the previous payee, status 0 clears both fields, and any other
            // status leaves what the user typed.
            if (lastAccount.getStatus() == 1) {
                text_name.setText(lastAccount.getName());
                text_account.setText(lastAccount.getAccount());
            } else if (lastAccount.getStatus() == 0) {
                text_name.setText("");
                text_account.setText("");
            }


        }


        if (data instanceof IDVo) {
            IDVo idVo = (IDVo) data;
            // The dialog is shown before its text is set. Each tip goes on its own line indented
            // by eight spaces, and null tips leave the text empty.
            WithdrawDialog withdrawDialog = new WithdrawDialog(activity);
            withdrawDialog.setCancelable(true);

            withdrawDialog.show();

            String res = "";
            if (idVo.tips != null) {
                for (int i = 0; i < idVo.tips.length; i++) {
                    res += "        " + idVo.tips[i] + "\n";
                }
            }
            withdrawDialog.setText(res);

        } else if (data instanceof NetError) {
            NetError error = (NetError) data;
            wongPassWord(error.getMessage());
        } else if (data instanceof String){
            String msg = (String) data;
            wongPassWord(msg);
        }else if(data instanceof WithdrawalDetailVo){
            WithdrawalDetailVo withdrawalDetailVo = (WithdrawalDetailVo) data;
            Log.e("onLoadData", "onLoadData: "+withdrawalDetailVo.toString());
        }
    }

    @OnClick({R.id.god_my_acount_withdrawal_btn, R.id.text_all})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.god_my_acount_withdrawal_btn:
                // Checks run in the order name, account, amount, and the first failure shows a
                // toast and stops. The amount must parse to at least 1 before checkPayPswSet is
                // called. The loading state shown there is hidden by each of hasSetPassWord,
                // notSetPassWord and wongPassWord.
                if (TextUtils.isEmpty(text_name.getText().toString())) {
                    UiUtil.toastShort(activity, "请输入正确的名称");
                    return;

                }
                if (TextUtils.isEmpty(text_account.getText().toString())) {
                    UiUtil.toastShort(activity, "请输入正确的支付宝账户名称");
                    return;

                }
                if (!TextUtils.isEmpty(text_number.getText().toString())) {
                    if (Double.parseDouble(text_number.getText().toString()) >= 1) {

                        getP().checkPayPswSet();
                        onShowLoading(null);


                    } else {
                        UiUtil.toastShort(activity, "提现金额最低1元");
                    }
                } else {
                    UiUtil.toastShort(activity, "请输入正确的金额");
                }


                break;


            case R.id.text_all:
                // Fills in the whole balance, in the same "100.0" style of text as the cap applied
                // in the watcher.
                String lt = price + "";
                text_number.setText(lt);
                text_number.setSelection(lt.length());
                break;


        }
    }

    private void showWindow(WithdrawalPromptWindow.window_type type) {
        showWindow(type, null);
    }

    /**
     * Builds a prompt window whose confirm action depends on type. setPasswordHint opens
     * SetPayPassWordActivity with key "set". inputPassword submits when a password was entered and
     * otherwise reopens the input window. inputPasswordError reopens the input window. The other
     * action opens the same activity with key "update".
     */
    private void showWindow(WithdrawalPromptWindow.window_type type, String msg) {
        final WithdrawalPromptWindow test = new WithdrawalPromptWindow(this, type, msg) {
            @Override
            public void comfirm(final WithdrawalPromptWindow window) {
                window.dismiss();


                Log.e("comfirm", "comfirm: " + type.toString());
                if (type == WithdrawalPromptWindow.window_type.setPasswordHint) {
                    onHideLoading();
                    Router.newIntent(activity).putString("key", "set").to(SetPayPassWordActivity.class).launch();


                } else if (type == WithdrawalPromptWindow.window_type.inputPassword) {

                    // password stays null until oncomple reports input in this window, because
                    // hasSetPassWord cleared it before opening the window.
                    if (password != null) {
                        getP().applywithdrawal(password, text_number.getText().toString(), text_name.getText().toString()
                                , text_account.getText().toString());


                        onShowLoading("");
                    } else {
                        UiUtil.toastShort(activity, "请输入支付密码");
                        hasSetPassWord();

                    }


                } else if (type == WithdrawalPromptWindow.window_type.inputPasswordError) {
                    hasSetPassWord();
                }


            }

            @Override
            public void oncomple(String text) {
                password = text;
            }


            @Override
            public void other(WithdrawalPromptWindow window) {
                window.dismiss();

                Router.newIntent(activity).putString("key", "update").to(SetPayPassWordActivity.class).launch();

            }
        };
        test.showPopupWindow();
    }

    /**
     * Clears any earlier password before showing the input window, so a confirm without new input
     * cannot reuse an old value.
     */
    public void hasSetPassWord() {
        onHideLoading();
        password = null;
        showWindow(WithdrawalPromptWindow.window_type.inputPassword);
    }

    public void notSetPassWord() {
        onHideLoading();
        showWindow(WithdrawalPromptWindow.window_type.setPasswordHint);
    }

    public void wongPassWord(String msg) {

        onHideLoading();
        showWindow(WithdrawalPromptWindow.window_type.inputPasswordError, msg);
    }
}
