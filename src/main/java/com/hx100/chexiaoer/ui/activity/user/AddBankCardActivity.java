/*
 * Form that binds a bank card. It validates the card number, name, ID number and phone together,
 * then submits them through PMyBankCard.addBankCard. A result in onLoadData counts as success: it
 * posts EventBusVo 10013 on the shared bus and closes the screen, hiding the keyboard on the way
 * out.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.kit.AppUtils;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.mvp.p.PMyBankCard;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加绑定银行卡
 */
public class AddBankCardActivity extends XActivity<PMyBankCard> {
    @Override
    public int getLayoutId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        new TitleBar(activity).setTitle("绑定银行卡").back();
    }

    @BindView(R.id.et_bankcard_num)
    EditText et_bankcard_num;
    @BindView(R.id.et_bankcard_name)
    EditText et_bankcard_name;
    @BindView(R.id.et_bankcard_idcard)
    EditText et_bankcard_idcard;
    @BindView(R.id.et_bankcard_phone)
    EditText et_bankcard_phone;

    @OnClick(R.id.tv_save)
    void save(View view) {


        // One combined check: any empty field, or a phone number that fails isPhoneNum, gives the
        // same toast without saying which field is wrong.
        if (TextUtils.isEmpty(et_bankcard_num.getText().toString()) || TextUtils.isEmpty(et_bankcard_name.getText().toString())
                || TextUtils.isEmpty(et_bankcard_idcard.getText().toString()) ||
                TextUtils.isEmpty(et_bankcard_phone.getText().toString()) || !SimpleUtil.isPhoneNum(et_bankcard_phone.getText().toString())) {
            UiUtil.toastImgNo(activity, "请填写完整正确的信息");
        } else {
            //联网请求
            onShowLoading(null);
            // The four values are sent in the order number, name, ID number, phone.
            getP().addBankCard(et_bankcard_num.getText().toString(), et_bankcard_name.getText().toString(), et_bankcard_idcard.getText().toString(), et_bankcard_phone.getText().toString());
        }

    }

    @Override
    public void onLoadData(Object result) {
        super.onLoadData(result);
        // The result is not read; reaching this method is treated as success.
        BusProvider.getBus().post(new EventBusVo(10013));
        finish();
    }

    @Override
    public PMyBankCard newP() {
        return new PMyBankCard();
    }


    @Override
    public void finish() {
        // Hides the keyboard before closing so it does not stay open over the next screen.
        AppUtils.hideKeyboard(activity);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
