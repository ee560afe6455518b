/*
 * Runs an Alipay withdrawal screen. On start it asks the presenter for the withdrawable balance
 * and the last used account. While the user types, it keeps the amount within that balance and to
 * two decimals. Every presenter result arrives through onLoadData, which fills the balance and
 * account fields, opens the result dialog, or sends an error message to the password-error popup.
 * The withdraw button checks the fields, asks the presenter whether a pay password is set and
 * shows loading. The public hasSetPassWord, notSetPassWord and wongPassWord methods open the
 * matching popup, and the shared fields price and password carry state between these steps.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.hx100.chexiaoer.ui.activity.god.account.SetPayPassWordActivity;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.dialog.WithdrawDialog;
import com.hx100.chexiaoer.widget.popupwindows.WithdrawalPromptWindow;

public class AliPayWithDrawFragment extends XFragment<AccountAlipayP> {

    int status;
    String TAG = "AliPayWithDrawFragment";

    /**
     * Stores status in the arguments bundle under the key "status".
     */
    public static AliPayWithDrawFragment instance(int status){
        AliPayWithDrawFragment aliPay = new AliPayWithDrawFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status",status);
        aliPay.setArguments(bundle);
        return aliPay;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both requests answer separately through onLoadData: one sets price and the balance text,
        // the other sets the name and account fields.
        getP().getData();
        getP().getLastAccount();
        textNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The rules run in order, and each rewrite calls setText, which fires this watcher
                // again with the new text. The rewritten value is therefore checked by the later
                // rules; for example, ".5" becomes "0.5" and is then compared with price.
                if (!TextUtils.isEmpty((s.toString()))){
                    //第一位输入. 添加0
                    if (s.toString().startsWith(".")) {
                        // A leading dot gets a 0 in front so that parseDouble and the split below
                        // see an ordinary number. The cursor is moved to the end.
                        String texts = "0"+s;
                        textNumber.setText(texts);
                        textNumber.setSelection(texts.length());
                        return;
                    }
                    // Caps the amount at the balance: with price 12.5, typing 20 is replaced by
                    // "12.5". price stays 0 until the configuration arrives, so before that any
                    // positive amount is reset to "0.0".
                    if(Double.parseDouble(s.toString())>price){
                        String texts = ""+price;
                        textNumber.setText(texts);
                        textNumber.setSelection(texts.length());

                        return;
                    }
                    // Keeps at most two decimals: "3.456" splits into "3" and "456" and is
                    // rewritten as "3.45". "3." splits into a single part, so a trailing dot is
                    // left alone.
                    String str = s.toString();
                    if (str.contains(".")) {
                        String[] split = str.split("\\.");
                        if (split.length == 2) {
                            String pre = split[0];
                            String aft = split[1];
                            if (aft.length() > 2) {
                                aft = aft.substring(0, 2);
                                str = pre + "." + aft;
                                textNumber.setText(str);
                                textNumber.setSelection(str.length());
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

    //获取提现配置
    private double price;
    /**
     * Receives every presenter result as an Object and branches on its type. The first two checks
     * are separate ifs. The rest form one else-if chain, so an IDVo, a NetError or a String each
     * opens exactly one dialog or popup.
     */
    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        if(data instanceof AccountMessigeVo){
            AccountMessigeVo vo = (AccountMessigeVo)data;
            // price becomes both the cap for typed amounts and the value the "all" button fills
            // in.
            price = vo.withdrawalBalance;
            godMyAcountWithdrawalMoney.setText("本次可提现金额"+vo.withdrawalBalance+"元");
        }
        if(data instanceof LastAccountVo.Data){
            LastAccountVo.Data vo = (LastAccountVo.Data)data;
            // Status 1 fills name and account from the last withdrawal, and status 0 clears both.
            // Any other status leaves the fields as they are.
            if(vo.getStatus()==1){
                textName.setText(vo.getName());
                textAccount.setText(vo.getAccount());
            }else if(vo.getStatus()==0){
                textName.setText("");
                textAccount.setText("");
            }

        }
        // Puts each tip on its own indented line ending in a newline. With null tips the dialog
        // shows empty text.
        if(data instanceof IDVo){
            IDVo vo = (IDVo)data;
            WithdrawDialog dialog = new WithdrawDialog(activity);
            dialog.setCancelable(true);
            dialog.show();
            String res = "";
            if(vo.tips!=null){
                for (int i = 0; i < vo.tips.length; i++) {
                    res+="        " + vo.tips[i] + "\n";
                }
            }
            dialog.setText(res);
        }else if(data instanceof NetError){
            NetError error = (NetError) data;
            wongPassWord(error.getMessage());
        }else if(data instanceof String){
            wongPassWord((String) data);
        }else if(data instanceof WithdrawalDetailVo){
            WithdrawalDetailVo vo = (WithdrawalDetailVo)data;
            Log.e("onLoadData", "onLoadData: "+vo.toString());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_alipay;
    }

    @Override
    public AccountAlipayP newP() {
        return new AccountAlipayP();
    }

    @BindView(R.id.text_name)
    EditText textName;
    @BindView(R.id.text_account)
    EditText textAccount;
    @BindView(R.id.text_all)
    TextView textAll;
    @BindView(R.id.text_number)
    EditText textNumber;
    @BindView(R.id.god_my_acount_withdrawal_money)
    TextView godMyAcountWithdrawalMoney;
    @BindView(R.id.god_my_acount_withdrawal_btn)
    Button godMyAcountWithdrawalBtn;

    /**
     * Set by oncomple each time the popup reports typed text. It is cleared each time the
     * password input opens.
     */
    private String password;

    private void showWindow(WithdrawalPromptWindow.window_type type) {
        showWindow(type, null);
    }

    /**
     * Builds a new popup on every call, and its buttons act by type. With setPasswordHint, confirm
     * opens the set-password screen with key "set". With inputPassword, confirm submits the
     * withdrawal if a password was typed and reopens input if not. With inputPasswordError,
     * confirm reopens input. The other button opens the same screen with key "update".
     */
    private void showWindow(WithdrawalPromptWindow.window_type type, String msg) {
        WithdrawalPromptWindow withdrawalPromptWindow = new WithdrawalPromptWindow(getActivity(), type, msg) {
            @Override
            public void comfirm(WithdrawalPromptWindow withdrawalPromptWindow) {
                withdrawalPromptWindow.dismiss();
                Log.e("comfirm", "comfirm: " + type.toString());
                if (type == WithdrawalPromptWindow.window_type.setPasswordHint) {
                    //设置支付密码
                    onHideLoading();
                    Router.newIntent(activity).putString("key", "set").to(SetPayPassWordActivity.class).launch();
                } else if (type == WithdrawalPromptWindow.window_type.inputPassword) {
                    //验证输入密码
                    if(password!=null){
                        // Amount, name and account are read from the fields when confirm is
                        // pressed, so edits made while the popup was open are sent. Loading stays
                        // visible until a result comes back.
                        getP().applywithdrawal(password,textNumber.getText().toString(),textName.getText().toString(),textAccount.getText().toString());
                        onShowLoading("");
                    }else{
                        // With no typed password, shows a toast and reopens input; hasSetPassWord
                        // also hides the loading.
                        UiUtil.toastShort(activity,"请输入支付密码");
                        hasSetPassWord();
                    }

                } else if (type == WithdrawalPromptWindow.window_type.inputPasswordError) {
                    hasSetPassWord();
                }
            }

            @Override
            public void other(WithdrawalPromptWindow withdrawalPromptWindow) {
                //修改支付密码
                withdrawalPromptWindow.dismiss();
                Router.newIntent(activity).putString("key", "update").to(SetPayPassWordActivity.class).launch();
            }

            @Override
            public void oncomple(String text) {
                password = text;
            }
        };
        withdrawalPromptWindow.showPopupWindow();
    }

    //已设置支付密码，弹出密码输入
    public void hasSetPassWord() {
        // Hides the loading shown by the withdraw button before the popup opens.
        onHideLoading();
        password = null;
        showWindow(WithdrawalPromptWindow.window_type.inputPassword);
    }

    //未设置支付密码
    public void notSetPassWord() {
        // Confirming this popup opens the set-password screen in "set" mode.
        onHideLoading();
        showWindow(WithdrawalPromptWindow.window_type.setPasswordHint);
    }

    //提现错误
    public void wongPassWord(String msg) {
        // msg is passed to the popup as its text.
        onHideLoading();
        showWindow(WithdrawalPromptWindow.window_type.inputPasswordError, msg);
    }

    @OnClick({R.id.text_all, R.id.god_my_acount_withdrawal_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_all://填入全部可提现金额
                // Fills in price as concatenated text: 12.5 gives "12.5" and 100.0 gives "100.0".
                // The watcher then checks it again.
                String texts = ""+price;
                textNumber.setText(texts);
                textNumber.setSelection(texts.length());
                break;
            case R.id.god_my_acount_withdrawal_btn://提现
                // Checks stop at the first empty field, and an amount below 1, such as "0.5", is
                // rejected. Only when every check passes is the password check requested and
                // loading shown.
                if(TextUtils.isEmpty(textName.getText().toString())){
                    UiUtil.toastShort(activity,"请输入正确的名称");
                    return;
                }
                if(TextUtils.isEmpty(textAccount.getText().toString())){
                    UiUtil.toastShort(activity,"请输入正确的支付宝账户名称");
                    return;
                }
                if(TextUtils.isEmpty(textNumber.getText().toString())){
                    UiUtil.toastShort(activity,"请输入正确的金额");
                    return;
                }

                if(Double.parseDouble(textNumber.getText().toString())<1){
                    UiUtil.toastShort(activity,"提现金额最低1元");
                    return;
                }
                getP().checkPayPswSet();
                onShowLoading(null);
                break;
        }
    }

}
