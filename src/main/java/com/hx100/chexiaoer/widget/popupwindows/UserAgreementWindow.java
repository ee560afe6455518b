/*
 * Shows a popup built from the window_user_agreement layout, with a title, scrollable body text
 * and, in one mode, a submit button. The constructor used decides the look: each one stores its
 * arguments and then calls init, which reads them. With flag true, init shows the submit button
 * with the caller's label and listener and hides the close icon. Otherwise, a non-null title fills
 * the title and body text, and a null title gives a plain title with the button hidden and the
 * close icon shown. Show and exit animations load popup_window_in and popup_window_out.
 */
package com.hx100.chexiaoer.widget.popupwindows;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.VersionVo;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.basepopup.BasePopupWindow;

public class UserAgreementWindow extends BasePopupWindow {

    private String title;
    private String content;
    Activity context;
    private boolean flag;
    private TextView tv_title;
    private TextView tv_content;
    private Button btn_submit;
    private Button btn_cancel;
    View.OnClickListener listener;
    private VersionVo versionVo;
    private String submitStr;
    public ImageView iv_close;


    /**
     * Leaves title and content null and flag false, so init takes the null-title branch: plain
     * typeface, middle text size, submit button hidden, close icon shown.
     */
    public UserAgreementWindow(Activity activity){
        super(activity);
        this.context=activity;
        init();
    }
    /**
     * flag stays false, so a non-null title makes init set both title and body text. A null title
     * instead falls into the plain layout, and content is then never applied.
     */
    public UserAgreementWindow(Activity activity,String title,String content){
        super(activity);
        this.context=activity;
        this.title=title;
        this.content=content;
        init();
    }
    /**
     * flag becomes true, so init shows the submit button labelled submitSt and wired to listener,
     * and uses a bold, normal-size title. content stays null, so the body text is left as the
     * layout defines it.
     */
    public UserAgreementWindow(Activity activity,boolean flag,String title ,String submitSt, View.OnClickListener listener){
        super(activity);
        this.context=activity;
        this.flag=flag;
        this.listener=listener;
        this.title=title;
        this.submitStr= submitSt;
        init();
    }


    private String autoSplitText(final TextView tv ) {
        final String rawText = tv.getText().toString(); //原始文本
        final Paint tvPaint = tv.getPaint(); //paint，包含字体等信息
        final float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight(); //控件可用宽度

        //将原始文本按行拆分
        String [] rawTextLines = rawText.replaceAll("\r", "").split("\n");
        StringBuilder sbNewText = new StringBuilder();
        for ( String rawTextLine : rawTextLines ) {
            if ( tvPaint.measureText( rawTextLine ) <= tvWidth ) {
                //如果整行宽度在控件可用宽度之内，就不处理了
                sbNewText.append(rawTextLine);
            } else {
                //如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行
                float lineWidth = 0;
                for ( int cnt = 0; cnt != rawTextLine.length(); ++cnt ) {
                    char ch = rawTextLine.charAt(cnt);
                    lineWidth += tvPaint.measureText(String.valueOf(ch));
                    if ( lineWidth <= tvWidth ) {
                        sbNewText.append(ch);
                    } else {
                        sbNewText.append("\n");
                        lineWidth = 0;
                        --cnt;
                    }
                }
            }
            sbNewText.append("\n");
        }

        //把结尾多余的\n去掉
        if ( !rawText.endsWith("\n") ) {
            sbNewText.deleteCharAt(sbNewText.length() - 1 );
        }

        return sbNewText.toString();
    }

    /**
     * Reads flag, title, content, submitStr and listener, which is why each constructor assigns
     * its fields before calling it; calling it earlier would see only defaults.
     */
    private void init(){
        tv_title=(TextView) getPopupView().findViewById(R.id.tv_title);
        tv_content=(TextView) getPopupView().findViewById(R.id.tv_content);
        // Lets the body TextView scroll its own text, so long content stays inside the popup
        // instead of being cut off.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        btn_submit=(Button) getPopupView().findViewById(R.id.btn_submit);
        iv_close = (ImageView) getPopupView().findViewById(R.id.iv_close);
        if (flag){
            btn_submit.setText(submitStr);
            tv_title.setText(title);
            tv_title.setTypeface(Typeface.DEFAULT_BOLD);
            // getDimension returns pixels, so the size is passed with COMPLEX_UNIT_PX to keep it
            // from being scaled a second time.
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.textview_normal));
            btn_submit.setVisibility(View.VISIBLE);
            btn_submit.setOnClickListener(listener);
            iv_close.setVisibility(View.GONE);
        }else {
            // In this branch only text changes; typeface, size and the visibility of the button
            // and close icon stay as the layout defines them.
            if (title!=null){
                tv_title.setText(title);
                tv_content.setText(content);
            }else {
                tv_title.setTypeface(Typeface.DEFAULT);
                tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textview_middle));
                btn_submit.setVisibility(View.GONE);
                iv_close.setVisibility(View.VISIBLE);
            }
        }
        // Set in every mode, including flag true where the icon is GONE and so cannot be tapped.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserAgreementWindow.this.dismiss();
            }
        });
    }


    @Override
    protected Animation getShowAnimation() {
        return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_in);
    }
    @Override
    protected View getClickToDismissView() {
        // No view is offered for tap-to-dismiss; in the modes that show it, the close icon is the
        // way this window dismisses itself.
        return null;
    }
    @Override
    protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow, View view) {

    }
    @Override
    public View setPopupView() {
        return UiUtil.makeView(mContext, R.layout.window_user_agreement);
    }
    @Override
    public View setAnimaView() {
        // Returns ll_content from the inflated layout as the view handed back for animation.
        return getPopupView().findViewById(R.id.ll_content);
    }

    @Override
    public Animation getExitAnimation() {
        return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_out);
    }
}
