/*
 * Shows a popup with a 24-hour time picker and, when confirm is tapped, reports the chosen time as
 * an H:mm string together with the caller's type. The time string is set from the picker when the
 * window is built and rewritten on every picker change, so confirm sends whatever is showing.
 * Close dismisses without a callback.
 */
package com.hx100.chexiaoer.widget.popupwindows;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.basepopup.BasePopupWindow;

public class TimeWindow extends BasePopupWindow {

    private ChooseLinterner lister;

    String time = "";

    /**
     * Field initializers run after super(context) returns, so the popup view must already be built
     * by the base constructor for this lookup to succeed.
     */
    TimePicker timePicker = (TimePicker) getPopupView().findViewById(R.id.time_picker);

    /**
     * TimePicker.getHour and getMinute need API 23, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public TimeWindow(Activity context, final int type, final ChooseLinterner lister) {
        super(context);
        this.lister = lister;

        timePicker.setIs24HourView(true);
        // The default is the picker's current time. The minute is zero-padded, e.g. 9 and 5 give
        // "9:05".
        int minute = timePicker.getMinute();
        time = timePicker.getHour() + ":" + (minute < 10 ? "0" + minute : String.valueOf(minute));

        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // Called on each picker change with the same padding rule, so time tracks the
                // visible value.
                time = hourOfDay + ":" + (minute < 10 ? "0" + minute : String.valueOf(minute));
            }
        });

        getPopupView().findViewById(R.id.time_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        getPopupView().findViewById(R.id.time_comfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the current lister, together with the type given to the constructor.
                TimeWindow.this.lister.onResult(time, type);
                dismiss();
            }
        });
    }

    @Override
    protected Animation getShowAnimation() {
        return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_bottom_in);
    }

    @Override
    protected View getClickToDismissView() {
        // No view is registered for tap-to-dismiss.
        return null;
    }

    @Override
    protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow, View view) {
    }

    @Override
    public View setPopupView() {
        return UiUtil.makeView(mContext, R.layout.window_time_choose);
    }

    @Override
    public View setAnimaView() {
        return getPopupView().findViewById(R.id.time_choose);
    }

    @Override
    public Animation getExitAnimation() {
        return null;
    }

    /**
     * Swaps the callback that confirm will call; the type stays the one given to the constructor.
     */
    public void setTimeListenner(ChooseLinterner lister) {
        this.lister = lister;
    }

    /**
     * Receives the formatted time, e.g. "14:07", and the type the window was created with.
     */
    public interface ChooseLinterner {
        void onResult(String time, int type);
    }

}
