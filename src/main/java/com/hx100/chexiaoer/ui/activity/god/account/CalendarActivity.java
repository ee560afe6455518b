/*
 * Lets the user pick a date and returns it to the caller as a "yyyy-MM-dd" string in the extra
 * "data", with result code 110. The data field starts as the calendar's current date and is
 * replaced each time the user selects a day. Pressing the button without choosing a day therefore
 * returns the initial date.
 */
package com.hx100.chexiaoer.ui.activity.god.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.CalendarView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.mvp.p.IPresent;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.widget.TitleBar;

import java.text.SimpleDateFormat;

public class CalendarActivity extends XActivity {
    @BindView(R.id.calenderView)
    CalendarView calenderView;
    String data;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public int getLayoutId() {
        return R.layout.activity_calendar;
    }

    @Override
    public IPresent newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        TitleBar titleBar = new TitleBar(this, -1);
        titleBar.setBroundGroundColor(Color.parseColor("#323A4E"));
        titleBar.back();
        titleBar.setTitle("选择日期");
        calenderView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayofmonth) {
                // CalendarView months are zero-based, so month is shifted up by one, and both
                // month and day are zero-padded to match the format pattern. For example, month 0
                // and day 5 give "01" and "05".
                String mo = "";
                if ((month + 1) < 10) {
                    mo = "0" + (month + 1);
                } else {
                    mo = (month + 1) + "";
                }
                String day = "";
                if (dayofmonth < 10) {
                    day = "0" + dayofmonth;
                } else {
                    day = dayofmonth + "";
                }

                data = year + "-" + mo + "-" + day;

            }
        });

        // getDate returns milliseconds, which DateFormat.format(Object) accepts as a Number.
        data = format.format(calenderView.getDate());

        setStateColor("#323A4E");
    }

    @OnClick(R.id.btn)
    public void onViewClicked() {

        Log.e("onViewClicked", "onViewClicked: "+data);

        Intent i = new Intent();
        i.putExtra("data", data);
        setResult(110, i);
        finish();
    }
}
