/*
 * Shows an image in a dialog that outside touches cannot close, with a close icon that cancels it.
 * The picture is loaded with Glide through showImage once the dialog has been created.
 */
package com.hx100.chexiaoer.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.hx100.chexiaoer.R;

public class QrCodeDialog extends Dialog {
    private ProgressBar mBar;
    private ImageView image_delete;
    ImageView imageView_pic;
    private Activity mContext;
    private String image;

    /**
     * This constructor leaves mContext unset, but showImage hands mContext to Glide, so use the
     * Activity constructor when an image is to be shown.
     */
    public QrCodeDialog(Context context) {
        super(context, R.style.CompressDialog);
    }

    public QrCodeDialog(Activity context, String image) {
        super(context, R.style.CompressDialog);
        this.mContext = context;
        this.image = image;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_uncertain_timing_1);
        setCanceledOnTouchOutside(false);

        image_delete = findViewById(R.id.image_delete);
        imageView_pic = findViewById(R.id.dialog_image);

        image_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel() rather than dismiss() also notifies any OnCancelListener set on the
                // dialog.
                cancel();
            }
        });

    }

    /**
     * Call only after the dialog is shown, because imageView_pic is looked up in onCreate and is
     * null before that.
     */
    public void showImage(String urls) {
        Glide.with(mContext).load(urls).into(imageView_pic);
    }


}
