/*
 * Drives the payment-password steps of a withdrawal in one popup, built from the
 * window_withdrawal_setpassword layout. A window_type given at construction decides which sections
 * are shown, what they say and which controls get which listeners. Each constructor first builds
 * the confirm and other listeners, then init looks up the views. init sends a completed password
 * to oncomple and makes the close icon dismiss. drawWindow then arranges the views and event
 * attaches the listeners for the same type. Subclasses supply comfirm, other and oncomple; comfirm
 * and other run after the soft keyboard is hidden and receive this window.
 */
package com.hx100.chexiaoer.widget.popupwindows;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.basepopup.BasePopupWindow;
import com.hx100.chexiaoer.widget.view.PasswordInputView;

public abstract class WithdrawalPromptWindow extends BasePopupWindow {
    public ImageView close;
    private Activity context;
    /**
     * Set only in the constructor and read by both drawWindow and event, so the layout shown and
     * the listeners attached always match the same type.
     */
    private window_type type;
    public LinearLayout layout_input_title;
    public TextView input_title_hint;
    public LinearLayout layout_input_password_view;
    public PasswordInputView set_pay_pass_input;
    public LinearLayout layout_input_warmning;
    public TextView layout_warnning_text;
    public TextView layout_warnning_hint;
    public LinearLayout layout_comfirm;
    public TextView layout_comfirm_text;
    public LinearLayout layout_comfirm_two_btn;
    public TextView god_withdrawal_cancal;
    public TextView _withdrawal_i_konw;
    public LinearLayout layout_cancal_btn;
    public LinearLayout layout_comfim_btn;
    /**
     * Read only in the inputPasswordError layout, where a non-null value replaces the default
     * error line.
     */
    private String title=null;

    public WithdrawalPromptWindow(Activity context, window_type type) {
        super(context);
        this.context = context;
        this.type = type;
        // The two listeners are created before any view exists. They call the abstract methods
        // only when clicked, so no subclass code runs during construction.
        init(btn_comfirm(), btn_other());
    }
    public WithdrawalPromptWindow(Activity context, window_type type,String title) {
        super(context);
        this.context = context;
        this.type = type;
        this.title=title;
        init(btn_comfirm(), btn_other());
    }

    /**
     * The view lookups must come first, because drawWindow and event dereference these fields;
     * running either earlier would hit null references.
     */
    private void init(View.OnClickListener comfirm, View.OnClickListener other) {
        layout_input_title = (LinearLayout) getPopupView().findViewById(R.id.input_title);
        input_title_hint = (TextView) getPopupView().findViewById(R.id.input_title_hint);
        layout_input_password_view = (LinearLayout) getPopupView().findViewById(R.id.layout_input_password_view);
        set_pay_pass_input = (PasswordInputView) getPopupView().findViewById(R.id.set_pay_pass_input);
        layout_input_warmning = (LinearLayout) getPopupView().findViewById(R.id.layout_input_warmning);
        layout_warnning_text = (TextView) getPopupView().findViewById(R.id.layout_warnning_text);
        layout_warnning_hint = (TextView) getPopupView().findViewById(R.id.layout_warnning_hint);
        layout_comfirm = (LinearLayout) getPopupView().findViewById(R.id.layout_comfirm);
        layout_comfirm_text = (TextView) getPopupView().findViewById(R.id.layout_comfirm_text);
        layout_comfirm_two_btn = (LinearLayout) getPopupView().findViewById(R.id.layout_comfirm_two_btn);
        god_withdrawal_cancal = (TextView) getPopupView().findViewById(R.id.god_withdrawal_cancal);
        _withdrawal_i_konw = (TextView) getPopupView().findViewById(R.id._withdrawal_i_konw);
        layout_cancal_btn = (LinearLayout) getPopupView().findViewById(R.id.layout_cancal_btn);
        layout_comfim_btn = (LinearLayout) getPopupView().findViewById(R.id.layout_comfim_btn);
        close= (ImageView) getPopupView().findViewById(R.id.withdraw_window_close);
        // Focus goes to the password field whatever the type, even in types where its section is
        // GONE.
        set_pay_pass_input.requestFocus();
        // When the PasswordInputView reports completion, the entered text goes straight to
        // oncomple without any button press. This listener is registered in every type.
        set_pay_pass_input.setOnCompleteListener(new PasswordInputView.OnCompleteListener() {
            @Override
            public void onComplete() {
                oncomple(set_pay_pass_input.getText().toString());
            }
        });
        close.setOnClickListener(cancal());
        drawWindow();
        event(comfirm, other);
    }

    private void drawWindow() {
        // Every case sets the visibility of the same five sections: input title, password field,
        // single confirm bar, warning and two-button bar. No type therefore inherits them from the
        // layout. For example, inputPassword shows the title and password field with two buttons,
        // forgot-password and confirm, while inputPasswordSystemError shows only the warning and a
        // single acknowledge bar. The warning hint is hidden only in setPasswordHint and
        // inputPasswordSystemError, and the title hint only in inputPasswordNotHint.
        switch (type) {
            case setPasswordHint:
                layout_input_title.setVisibility(View.GONE);
                layout_input_password_view.setVisibility(View.GONE);
                layout_comfirm.setVisibility(View.GONE);
                layout_input_warmning.setVisibility(View.VISIBLE);
                layout_comfirm_two_btn.setVisibility(View.VISIBLE);
                layout_warnning_hint.setVisibility(View.GONE);
                layout_warnning_text.setText("为了保障您的资金安全，请设置支付密码");
                god_withdrawal_cancal.setText("取消");
                _withdrawal_i_konw.setText("去设置");
                break;
            case inputPassword:
                layout_input_title.setVisibility(View.VISIBLE);
                layout_input_password_view.setVisibility(View.VISIBLE);
                layout_comfirm.setVisibility(View.GONE);
                layout_input_warmning.setVisibility(View.GONE);
                layout_comfirm_two_btn.setVisibility(View.VISIBLE);
                input_title_hint.setText("为了保障您的资金安全，请输入支付密码");
                god_withdrawal_cancal.setText("忘记支付密码");
                _withdrawal_i_konw.setText("确定");
                break;
            case inputPasswordError:
                layout_input_title.setVisibility(View.GONE);
                layout_input_password_view.setVisibility(View.GONE);
                layout_comfirm.setVisibility(View.GONE);
                layout_input_warmning.setVisibility(View.VISIBLE);
                layout_comfirm_two_btn.setVisibility(View.VISIBLE);
                // With no title the default error and not-login-password hint are shown. Given a
                // title such as "X", the warning reads "X" and the hint is set to the empty
                // string.
                if (title==null){
                    layout_warnning_hint.setText("请注意不是登录密码");
                    layout_warnning_text.setText("支付密码错误，请重试");
                }else {
                    layout_warnning_text.setText(title);
                    layout_warnning_hint.setText("");
                }
                god_withdrawal_cancal.setText("忘记支付密码");
                _withdrawal_i_konw.setText("重试");
                break;
            case inputPasswordSystemError:
                layout_input_title.setVisibility(View.GONE);
                layout_input_password_view.setVisibility(View.GONE);
                layout_comfirm.setVisibility(View.VISIBLE);
                layout_input_warmning.setVisibility(View.VISIBLE);
                layout_comfirm_two_btn.setVisibility(View.GONE);
                layout_warnning_hint.setVisibility(View.GONE);
                layout_warnning_text.setText("系统繁忙，请稍后重试");
                layout_comfirm_text.setText("我知道了");
                break;
            case inputPasswordAgain:
                layout_input_title.setVisibility(View.VISIBLE);
                layout_input_password_view.setVisibility(View.VISIBLE);
                layout_comfirm.setVisibility(View.VISIBLE);
                layout_input_warmning.setVisibility(View.GONE);
                layout_comfirm_two_btn.setVisibility(View.GONE);
                input_title_hint.setText("请重新输入一次");
                layout_comfirm_text.setText("确定");
                break;
            case inputPasswordNotHint:
                layout_input_title.setVisibility(View.VISIBLE);
                layout_input_password_view.setVisibility(View.VISIBLE);
                layout_comfirm.setVisibility(View.VISIBLE);
                layout_input_warmning.setVisibility(View.GONE);
                layout_comfirm_two_btn.setVisibility(View.GONE);
                input_title_hint.setVisibility(View.GONE);
                layout_comfirm_text.setText("确定");
                break;
            default:
                break;
        }
    }

    private void event(View.OnClickListener comfirm, View.OnClickListener other) {
        // Two-button types wire layout_cancal_btn and layout_comfim_btn; single-bar types wire
        // only layout_comfirm. The types with a visible password field (inputPassword,
        // inputPasswordAgain, inputPasswordNotHint) also raise the keyboard.
        switch (type) {
            case setPasswordHint:
                // Here the left button only dismisses, whereas inputPassword and
                // inputPasswordError send it to other.
                layout_cancal_btn.setOnClickListener(cancal());
                layout_comfim_btn.setOnClickListener(comfirm);
                break;
            case inputPassword:
                showKeyboard();
                layout_cancal_btn.setOnClickListener(other);
                layout_comfim_btn.setOnClickListener(comfirm);
                break;
            case inputPasswordError:
                layout_cancal_btn.setOnClickListener(other);
                layout_comfim_btn.setOnClickListener(comfirm);
                break;
            case inputPasswordSystemError:
                // The single bar just dismisses, so comfirm is never reached for this type.
                layout_comfirm.setOnClickListener(cancal());
                break;
            case inputPasswordAgain:
                showKeyboard();
                layout_comfirm.setOnClickListener(comfirm);
                break;
            case inputPasswordNotHint:
                showKeyboard();
                layout_comfirm.setOnClickListener(comfirm);
                break;
            default:
                break;
        }
    }

    /**
     * A plain dismiss: it neither hides the keyboard nor calls into the subclass.
     */
    private View.OnClickListener cancal() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        };
    }

    /**
     * Hides the keyboard first, then hands this window to the subclass's comfirm, which decides
     * what happens next.
     */
    private View.OnClickListener btn_comfirm() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeKeyborad();
                comfirm(WithdrawalPromptWindow.this);
            }
        };
    }

    /**
     * Same order as the confirm listener, hiding the keyboard before other runs; it is attached
     * only in inputPassword and inputPasswordError.
     */
    private View.OnClickListener btn_other() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeKeyborad();
                other(WithdrawalPromptWindow.this);
            }
        };
    }


    @Override
    protected Animation getShowAnimation() {
        return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_in);
    }

    @Override
    protected View getClickToDismissView() {
        return null;
    }

    @Override
    protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow, View view) {

    }

    @Override
    public View setPopupView() {
        return UiUtil.makeView(mContext, R.layout.window_withdrawal_setpassword);
    }

    @Override
    public View setAnimaView() {
        return getPopupView().findViewById(R.id.window_withdrawal_layout);
    }

    @Override
    public Animation getExitAnimation() {
        // Returns null, so no exit animation is supplied for this window.
        return null;
    }

    /**
     * Uses the password field's window token. showKeyboard requests the keyboard with flags 0, not
     * SHOW_FORCED, so HIDE_NOT_ALWAYS is enough to close it.
     */
    private void closeKeyborad() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(set_pay_pass_input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Focus is requested before showSoftInput, because the input method attaches to the view that
     * has focus.
     */
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            set_pay_pass_input.requestFocus();
            imm.showSoftInput(set_pay_pass_input, 0);
        }
    }

    /**
     * Each constant selects one arrangement in drawWindow and one set of listeners in event.
     */
    public enum window_type {
        setPasswordHint, inputPassword, inputPasswordError, inputPasswordSystemError,inputPasswordNotHint,inputPasswordAgain
    }

    /**
     * Runs after the keyboard is hidden when the confirm control is clicked, in every type except
     * inputPasswordSystemError.
     */
    public abstract void comfirm(WithdrawalPromptWindow window);

    /**
     * Reached only through the left button in inputPassword and inputPasswordError.
     */
    public abstract void other(WithdrawalPromptWindow window);

    /**
     * Receives the full text of the password field when PasswordInputView signals completion.
     */
    public abstract void oncomple(String string);
}
