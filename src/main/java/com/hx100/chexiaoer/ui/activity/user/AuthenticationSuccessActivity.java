/*
 * Shows the result of face recognition from the "result" intent extra: "0" selects the failure
 * view, and any other value or a missing extra selects the success view. Each view sets the icon,
 * message, text color and button label. The click handler then decides what to do from the button
 * label alone, so the labels set in onViewScuess and onViewFiled must match the strings compared
 * in btnclick.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.ui.activity.MainTabActivity;
import com.hx100.chexiaoer.widget.TitleBar;

public class AuthenticationSuccessActivity extends AppCompatActivity{
    @BindView(R.id.face_authtication_text)
    TextView faceAuthticationText;
    @BindView(R.id.face_authentication_finish)
    Button faceAuthenticationFinish;
    @BindView(R.id.face_authtication_image)
    ImageView faceAuthticationImage;
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_success);
        new TitleBar(this).setTitle("人脸识别认证").back();
        // Binding comes after setContentView so the views exist; the unbinder is released in
        // onDestroy.
        unbinder = ButterKnife.bind(this);

        String result = getIntent().getStringExtra("result");
        // A missing extra counts as success, not failure.
        if(result != null && "0".equals(result)) {
            onViewFiled();
        } else {
            onViewScuess();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    private void onViewScuess(){
        Glide.with(this).load(R.drawable.ic_face_success).into(faceAuthticationImage);
        faceAuthticationText.setText("恭喜你\n人脸识别认证成功");
        faceAuthticationText.setTextColor(getResources().getColor(R.color.face_color_blue));
        faceAuthenticationFinish.setText("返回主页");
    }

    private void onViewFiled(){
        Glide.with(this).load(R.drawable.ic_face_error).into(faceAuthticationImage);
        faceAuthticationText.setText("抱歉\n人脸识别认证未成功");
        faceAuthticationText.setTextColor(getResources().getColor(R.color.color_red_text));
        faceAuthenticationFinish.setText("继续认证");
    }

    @OnClick(R.id.face_authentication_finish)
    public void btnclick(View view) {
        String btn_text = faceAuthenticationFinish.getText().toString();
        Log.e("btnclick","btnclick: "+btn_text);
        // The success label opens MainTabActivity without closing this screen; the failure label
        // closes it so the user goes back to retry; any other label does nothing.
        if(btn_text.equals("返回主页")) {
            Router.newIntent(this).to(MainTabActivity.class).launch();
        }else if(btn_text.equals("继续认证")) {
            finish();
        }
    }
}
