/*
 * Works from the "bundle" extra: "uri" is decoded into the preview and "path" goes to the
 * presenter for upload straight away. Only the input's final text is returned, so a number
 * corrected by hand replaces the recognised one.
 */
package com.hx100.chexiaoer.ui.activity.gas;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CardScanVo;
import com.hx100.chexiaoer.mvp.p.PGas;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.ImageUtils;

import java.io.IOException;

/**
 * Shows the scanned card image and uploads it at once. The recognised number fills the input,
 * and goes back to AddGasCardActivity when this screen closes.
 */
public class CardModifyActivity extends XActivity<PGas> {
    @BindView(R.id.img_result)
    ImageView img_result;
    @BindView(R.id.et_search_content)
    EditText et_search_content;
    /**
     * File path of the scanned image, sent for upload in initData.
     */
    private String path;

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_modify;
    }

    @Override
    public PGas newP() {
        return new PGas();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The launching intent must carry the "bundle" extra; without it the next line throws a
        // NullPointerException.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        Uri uri = bundle.getParcelable("uri");
        path = bundle.getString("path");
        try {
            img_result.setImageBitmap(ImageUtils.getBitmapFormUri(this, uri));
        } catch (IOException e) {
            e.printStackTrace();
        }
        onShowLoading("图像上传中...");
        getP().updateAvatar(path);

    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        // Each recognised number that arrives replaces the current input.
        if (data instanceof CardScanVo) {
            CardScanVo cardScanVo = (CardScanVo) data;
            et_search_content.setText(cardScanVo.message);
        }
    }

    @Override
    public void finish() {
        // 返回时把(可改正的)卡号交回新增油气卡页
        if (!TextUtils.isEmpty(et_search_content.getText())) {
            setResult(RESULT_OK, new Intent().putExtra("card_num", et_search_content.getText().toString()));
        }
        // If the input was empty, nothing was set above, so the caller receives the default
        // canceled result with no data.
        super.finish();
    }
}
