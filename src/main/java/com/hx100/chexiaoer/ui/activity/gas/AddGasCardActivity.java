/*
 * Screen for adding an oil/gas card by number, either typed in or filled from a scanned card
 * image. On start it asks the presenter for upload settings, and the OSSVo reply builds the
 * uploadHelper that scanned images need. Submitting sends the number to the presenter. onLoadData
 * or onLoadError then re-enables the button and shows a hint window, closes the screen, or opens
 * BindOilGasCardResultActivity. Request codes route the launched screens back to onActivityResult:
 * 1000 for scanning, 1001 for the result screen and 1024 for an image picker.
 */
package com.hx100.chexiaoer.ui.activity.gas;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.kit.AppUtils;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CardScanVo;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.model.GasCardVo;
import com.hx100.chexiaoer.model.OSSVo;
import com.hx100.chexiaoer.mvp.p.PGas;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.utils.UploadHelper;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.imageselect.ImageSelectManager;
import com.hx100.chexiaoer.widget.imageselect.boxing.model.entity.BaseMedia;
import com.hx100.chexiaoer.widget.popupwindows.OilHintWindow;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AddGasCardActivity extends XActivity<PGas> {
    @BindView(R.id.et_search_content)
    EditText et_search_content;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.tv_card_code)
    TextView tv_card_code;
    @BindView(R.id.tv_add_card)
    TextView tv_add_card;
    @BindView(R.id.tv_card_num)
    TextView tv_card_num;
    @BindView(R.id.ll_gas_back)
    LinearLayout ll_gas_back;
    @BindView(R.id.ll_cardnum)
    LinearLayout ll_cardnum;
    /**
     * Set each time a GasCardVo with a message arrives; the window's own click listener reads this
     * field to dismiss it.
     */
    OilHintWindow window;
    /**
     * Null until the OSSVo reply arrives; onActivityResult checks for null before uploading a
     * scanned image.
     */
    private UploadHelper uploadHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_gas_card;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        EventBus.getDefault().register(this);
        new TitleBar(activity)
                .setTitle("新增油气卡")
                .back();
        tv_add_card.setGravity(Gravity.CENTER_VERTICAL);
        tv_card_num.setGravity(Gravity.CENTER_VERTICAL);
        tv_card_num.setText("油气卡卡号");
        tv_card_code.setGravity(Gravity.CENTER);
        ll_gas_back.setBackgroundResource(R.drawable.wallet_bg_addcard);
        // Mirrors every edit of the input into tv_card_code, so the card preview shows the number
        // as it is typed.
        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_card_code.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same horizontal padding on both sides and none vertically.
        ll_gas_back.setPadding(getResources().getDimensionPixelSize(R.dimen.theme_middle_padding), 0,
                getResources().getDimensionPixelSize(R.dimen.theme_middle_padding), 0);
        // The weight is changed on the existing params object in place; no setLayoutParams call
        // follows.
        LinearLayout.LayoutParams paramsView = (LinearLayout.LayoutParams) ll_cardnum.getLayoutParams();
        paramsView.weight = 240;
        // Starts the settings request. Until its OSSVo reply reaches onLoadData, scanned images
        // cannot be uploaded.
        getP().getOssSetting();
    }

    /**
     * Rejects an empty input with a toast. Otherwise it disables the button so the number cannot
     * be sent twice; onLoadData (GasCardVo) or onLoadError enables it again.
     */
    @OnClick(R.id.btn_submit)
    void addGasCard() {
        if (TextUtils.isEmpty(et_search_content.getText().toString())) {
            UiUtil.toastLong(activity, "请输入气卡卡号");
            return;
        }
        AppUtils.hideKeyboard(activity);
        btn_submit.setEnabled(false);
        onShowLoading("加载中");
        getP().addGasCard(et_search_content.getText().toString());
    }

    /**
     * Opens CardScanActivity under request code 1000; its result is handled in onActivityResult.
     */
    @OnClick(R.id.img_scan)
    void scan() {
        Router.newIntent(activity)
                .requestCode(1000)
                .to(CardScanActivity.class)
                .launch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    @Override
    public PGas newP() {
        return new PGas();
    }

    /**
     * Hides the keyboard, then removes every child of the window's decor view before the normal
     * finish, so the screen shows nothing from this point on.
     */
    @Override
    public void finish() {
        AppUtils.hideKeyboard(activity);
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();
        super.finish();
    }

    /**
     * Any load error opens the result screen in its failure form, carrying the server message.
     * That screen returns under 1001, which closes this one as well.
     */
    @Override
    public void onLoadError(int code, String message) {
        btn_submit.setEnabled(true);
        Router.newIntent(activity)
                .requestCode(1001)
                .putBoolean("result", false)
                .putString("msg", message)
                .to(BindOilGasCardResultActivity.class)
                .launch();
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        if (data instanceof GasCardVo) {
            btn_submit.setEnabled(true);
            GasCardVo gasCardVo = (GasCardVo) data;
            // A reply without msg means there is nothing to show the user, so events 10019 and
            // 10026 are posted and the screen closes at once.
            if (gasCardVo == null || gasCardVo.msg == null) {
                BusProvider.getBus().post(new EventBusVo(10019));
                BusProvider.getBus().post(new EventBusVo(10026));
                finish();
                return;
            }
            // Turns the message's line-break tags into newlines. Example: "a<br/>b" loses "<" to
            // give "abr/>b", loses "/" to give "abr>b", then "br>" becomes "\n", giving "a\nb".
            window = new OilHintWindow(
                    "提示",
                    gasCardVo.msg.replace("<", "").replaceAll("\\/", "").replace("br>", "\n"),
                    "确定",
                    this,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            window.dismiss();
                            BusProvider.getBus().post(new EventBusVo(10019));
                            Router.newIntent(activity)
                                    .requestCode(1001)
                                    .putBoolean("result", true)
                                    .to(BindOilGasCardResultActivity.class)
                                    .launch();
                        }
                    });
            // Back cannot dismiss the window, so the user must press the confirm button.
            window.setBackPressEnable(false);
            window.showPopupWindow();
        } else if (data instanceof CardScanVo) {
            CardScanVo cardScanVo = (CardScanVo) data;
            // The recognised number replaces whatever was typed, which also updates tv_card_code
            // through the text watcher.
            et_search_content.setText(cardScanVo.message);
        } else if (data instanceof OSSVo) {
            // Each OSSVo reply replaces the helper, so later uploads use the newest settings.
            OSSVo ossVo = (OSSVo) data;
            // A successful upload passes the image URL to updateAvatar1. A failed one is told to the
            // user.
            uploadHelper = new UploadHelper(ossVo) {
                @Override
                public void onSuccess(String url) {
                    getP().updateAvatar1(url);
                }

                @Override
                public void onError() {
                    // Wrapped in runOnUiThread so the views are touched on the main thread,
                    // whichever thread reports the failure.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onHideLoading();
                            Log.e("onError", "run: ");
                            UiUtil.toastLong(activity, "图像上传失败，请稍后重试");
                        }
                    });
                }
            };
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1024 uploads only the first picked media. An empty pick returns before the
        // loading dialog is shown.
        if (requestCode == 1024 && resultCode == RESULT_OK) {
            ArrayList<BaseMedia> medias = ImageSelectManager.getResult(data);
            if (SimpleUtil.isEmpty(medias)) {
                return;
            }
            onShowLoading("头像上传中...");
            getP().updateAvatar(medias.get(0).getPath());
        } else if (requestCode == 1000) {//扫描
            if (data == null || data.getExtras() == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (!TextUtils.isEmpty(bundle.getString("card_num"))) {// 核对页已识别的卡号
                et_search_content.setText(bundle.getString("card_num"));
                return;
            }
            if (TextUtils.isEmpty(bundle.getString("path"))) {
                return;
            }
            String path = bundle.getString("path");
            if (uploadHelper != null) {
                onShowLoading("图像上传中...");
                uploadHelper.uploadImage(path);
            } else {
                UiUtil.toastLong(activity, "图像上传失败，请稍后重试");
            }

        } else if (requestCode == 1001) {//绑卡结果
            // Whatever the result screen returns, this screen closes too.
            finish();
        }
    }
}
