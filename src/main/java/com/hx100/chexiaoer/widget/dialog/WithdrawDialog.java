/*
 * Shows a fixed-layout dialog that outside touches cannot close. A close icon cancels it, and a
 * message is filled into its text view through setText once the dialog has been created.
 */
package com.hx100.chexiaoer.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hx100.chexiaoer.R;

public class WithdrawDialog extends Dialog {
    private ProgressBar mBar;
    private ImageView image_delete;
    ImageView imageView_pic;
    private TextView textview;
    private Activity mContext;

    public WithdrawDialog(Context context) {
        super(context, R.style.CompressDialog);
    }

    public WithdrawDialog(Activity context) {
        super(context, R.style.CompressDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_uncertain_timing_2);
        setCanceledOnTouchOutside(false);

        image_delete = findViewById(R.id.image_delete);
        imageView_pic = findViewById(R.id.dialog_image);

        image_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel() also notifies any OnCancelListener set on the dialog, which dismiss()
                // alone would not.
                cancel();
            }
        });
        textview = findViewById(R.id.text_des);

    }



    /**
     * Call only after the dialog is shown, because textview is looked up in onCreate and is null
     * before that.
     */
    public void setText(String text) {
        textview.setText(text);
    }


}
