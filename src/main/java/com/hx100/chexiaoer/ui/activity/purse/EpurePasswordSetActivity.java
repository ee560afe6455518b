/*
 * Sets a wallet password after verifying the phone with an SMS code. initData builds the title bar
 * and a 60-second resend timer, reads the setFlag extra, hooks text watchers that track whether
 * phone and code are empty, and asks the PLoginRegister presenter for the role list. getCode
 * requests a code and starts the countdown; next validates every field and calls setEpurePassword.
 * Replies arrive through onLoadData (an Integer for a completed password set, otherwise the role
 * list) and the checkCodeRes, setPwdRes and getCodeRes callbacks, while the role popup reports
 * back through handleTabChoices.
 */
package com.hx100.chexiaoer.ui.activity.purse;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.kit.AppUtils;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CodeVo;
import com.hx100.chexiaoer.model.LoginVo;
import com.hx100.chexiaoer.model.SimpleResVo;
import com.hx100.chexiaoer.model.TagVo;
import com.hx100.chexiaoer.mvp.p.PLoginRegister;
import com.hx100.chexiaoer.ui.activity.MainTabActivity;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.activity.login.RegisterSetPwdActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.popupwindows.StoreChoicesWindow;

import java.util.ArrayList;
import java.util.List;

public class EpurePasswordSetActivity extends XActivity<PLoginRegister> {

    TitleBar titleBar;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.iv_phone_del)
    ImageView iv_phone_del;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.et_pwd_confirm)
    EditText et_pwd_confirm;
    @BindView(R.id.iv_code_del)
    ImageView iv_code_del;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.tv_spinner)
    TextView tv_spinner;
    /**
     * Both start true, so next does nothing until the watchers have seen text in both phone and
     * code.
     */
    boolean edit_phone_empty_flag = true;
    boolean edit_code_empty_flag = true;
    private TimeCount time;
    private boolean role_flag = false;
    /**
     * Id of the role picked in the popup, forwarded by checkCodeRes; empty until a choice is made.
     */
    String role_id = "";
    private List<String> data_list;
    private ArrayAdapter<String> arr_adapter;
    StoreChoicesWindow window;
    /**
     * Indexes last chosen in the role popup, handed back to the popup each time it is opened
     * again.
     */
    List<Integer> area_indexs = new ArrayList<>();
    String city;
    /**
     * Passed unchanged to setEpurePassword; initData replaces the default with the setFlag extra.
     */
    private String setFlag = "set";
    List<TagVo> roles;


    @Override
    public int getLayoutId() {
        return R.layout.activity_epure_password_set;
    }

    @Override
    public PLoginRegister newP() {
        return new PLoginRegister();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        initTitleBar();
        // 60000 ms counted down in 1000 ms steps gives about sixty ticks before the resend button
        // comes back.
        time = new TimeCount(60000, 1000);
        setFlag = Router.getIntentString(activity,"setFlag");
        initView();
        // The reply comes back through onLoadData and fills roles, which clickSpinner needs before
        // it will open.
        getP().getRoles();
    }

    @OnClick(R.id.tv_get_code)
    void getCode(View view) {
        if (SimpleUtil.isPhoneNum(et_phone.getText().toString())) {
            UiUtil.toastImgLoading(getApplicationContext(), "验证码获取中");
            // The countdown starts before the request so the button is locked at once, whether or
            // not the send succeeds.
            time.start();
            getP().getCode(0, et_phone.getText().toString());
        } else {
            UiUtil.toastImgNo(getApplicationContext(), "请输入正确的手机号");
        }

    }

    @OnClick(R.id.tv_next)
    void next(View view) {
        // Checks run in this order and stop at the first failure, each with its own toast except
        // the empty-field case, which returns silently; the last check needs a non-empty "city"
        // value in the shared cache.
        if (edit_phone_empty_flag || edit_code_empty_flag) {
            return;
        } else if(!SimpleUtil.isPhoneNum(et_phone.getText().toString())) {
            UiUtil.toastImgNo(getApplicationContext(), "请输入正确的手机号");
            return;
        }else if(et_code.getText().toString().length() < 4){
            UiUtil.toastImgNo(getApplicationContext(), "请输入正确的验证码");
            return;
        }else if(TextUtils.isEmpty(et_pwd.getText().toString())){
            UiUtil.toastImgNo(getApplicationContext(),"请输入密码");
            return;
        }else if(TextUtils.isEmpty(et_pwd_confirm.getText().toString())){
            UiUtil.toastImgNo(getApplicationContext(),"请输入确认密码");
            return;
        }else if(!TextUtils.equals(et_pwd.getText().toString(),et_pwd_confirm.getText().toString())){
            UiUtil.toastImgNo(getApplicationContext(),"两次输入的密码不一致");
            return;
        }else if(TextUtils.isEmpty(CacheUtil.getSpUtil().getString("city"))) {
            UiUtil.toastImgNo(getApplicationContext(), "定位失败");
            return;
        }else {
            getP().setEpurePassword(et_phone.getText().toString(), et_pwd.getText().toString(), et_code.getText().toString(), setFlag);
            // The loading indicator is hidden again by onLoadData or by one of the result
            // callbacks.
            onShowLoading(null);
        }
    }

    /**
     * Takes the voucher returned for a verified code and opens RegisterSetPwdActivity with it, the
     * chosen role_id and the typed mobile number; this screen stays open.
     */
    public void checkCodeRes(CodeVo codeVo) {
        onHideLoading();
        Router.newIntent(activity).to(RegisterSetPwdActivity.class)
                .putString("role_id",role_id)
                .putString("voucher", codeVo.voucher)
                .putString("mobile", et_phone.getText().toString()).launch();
    }
    /**
     * Saves the returned user info before opening the main tab, then closes; finish also stops the
     * countdown.
     */
    public void setPwdRes(LoginVo vo){
        onHideLoading();
        SimpleUtil.saveUserInfo(vo);
        Router.newIntent(this).
                to(MainTabActivity.class).launch();
        finish();
    }

    public void getCodeRes(SimpleResVo vo) {
        onHideLoading();
        UiUtil.toastImgYes(getApplicationContext(), "验证码已发送");
    }
    private void initView() {
        addEditTextDelPhone();
        addEditTextDelCode();

    }

    @Override
    public void onLoadData(Object data) {
        // An Integer marks a completed password set and closes the screen; anything else is taken
        // as the role list for the popup.
        if (data instanceof Integer) {//钱包密码设置成功
            onHideLoading();
            finish();
            return;
        }
        roles = (List<TagVo>)data;

    }

    private void addEditTextDelPhone() {
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field directly, since by onTextChanged the new text is already in
                // place; the next button turns blue only when both phone and code are non-empty.
                edit_phone_empty_flag = TextUtils.isEmpty(et_phone.getText().toString());
                iv_phone_del.setVisibility(
                        edit_phone_empty_flag ?
                                View.INVISIBLE : View.VISIBLE);
                tv_next.setBackgroundResource(edit_phone_empty_flag || edit_code_empty_flag ?
                        R.drawable.selector_gray_corners5 :
                        R.drawable.selector_blue_corners5);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        iv_phone_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher above, which hides this icon and greys the
                // next button.
                et_phone.setText("");
            }
        });
    }

    private void addEditTextDelCode() {
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the phone watcher so either field can switch the next button back to
                // grey.
                edit_code_empty_flag = TextUtils.isEmpty(et_code.getText().toString());
                iv_code_del.setVisibility(
                        edit_code_empty_flag ?
                                View.INVISIBLE : View.VISIBLE);
                tv_next.setBackgroundResource(edit_phone_empty_flag || edit_code_empty_flag ?
                        R.drawable.selector_gray_corners5 :
                        R.drawable.selector_blue_corners5);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        iv_code_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_code.setText("");
            }
        });
    }
        /**
         * 倒计时器
         */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_get_code.setEnabled(false);
            // Whole seconds left, by integer division: 59500 ms shows "(59s)重发".
            tv_get_code.setText("(" + millisUntilFinished / 1000 + "s)重发");
        }

        @Override
        public void onFinish() {
            // Re-enables the button so a new code can be requested.
            tv_get_code.setEnabled(true);
            tv_get_code.setText("重新发送");
        }
    }
    private void initTitleBar() {
        titleBar = new TitleBar(this);
        titleBar.getIv_back().setImageResource(R.drawable.icon_close);
        titleBar.setTitle("钱包密码设置").back();
    }

    @Override
    public void finish() {
        AppUtils.hideKeyboard(activity);
        // Cancelling stops onTick from touching views after the screen is closed; the null check
        // covers finish running before initData has created the timer.
        if (time != null) {
            time.cancel();
        }
        super.finish();
    }
    @OnClick(R.id.tv_spinner)
    void clickSpinner(View view){
        // Until getRoles has delivered a non-empty list, taps on the role field are ignored.
        if(roles == null || roles.size() == 0){
            return;
        }
        window = new StoreChoicesWindow(this,roles,area_indexs,0);
        window.showPopupWindowCustomLocation(view);
    }
    public void handleTabChoices(int type,List<Integer> indexs){
        // Only type 0, the role popup opened by clickSpinner, is handled; the first selected index
        // picks the role whose id is kept and whose name is shown.
        if(type == 0){
            area_indexs = indexs;
            role_id = roles.get(indexs.get(0)).id + "";
            tv_spinner.setText(roles.get(indexs.get(0)).name);
        }

    }
}
