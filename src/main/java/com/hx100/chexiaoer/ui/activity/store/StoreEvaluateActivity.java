/*
 * Lets the user rate a service from a store. They pick a service in a popup, pick a date and a
 * time, set stars and submit. The store id, the image URL and the service list come from a nested
 * "bundle" extra. submit checks that the three text fields are filled, joins date and time,
 * disables the button and calls the presenter's storeEvaluate. A ResultVo in onLoadData shows its
 * message, posts event 10027 and closes the screen, while onLoadError re-enables the button.
 * StoreChoicesWindow reports the chosen service back through handleTabChoices.
 */
package com.hx100.chexiaoer.ui.activity.store;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.kit.AppUtils;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.TagVo;
import com.hx100.chexiaoer.mvp.p.PActivityStoreDetail;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.DateTimePickerUtil;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.popupwindows.StoreChoicesWindow;
import com.hx100.chexiaoer.widget.ratingbarview.BaseRatingBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StoreEvaluateActivity extends XActivity<PActivityStoreDetail> {
    @BindView(R.id.tv_day_time)
    TextView tv_day_time;
    @BindView(R.id.tv_year_month_time)
    TextView tv_year_month_time;
    @BindView(R.id.tv_service)
    TextView tv_service;
    @BindView(R.id.ratingbar)
    BaseRatingBar ratingBar;
    @BindView(R.id.img_store)
    ImageView img_store;
    @BindView(R.id.btn_submit) Button btn_submit;
    /**
     * Last date picked, in year-month-day form with only the day zero-padded.
     */
    private String dateStr;
    private int store_id;
    private String thumb;
    private List<TagVo> serviceDataList;
    /**
     * Id of the chosen service; it stays 0 until handleTabChoices stores a choice.
     */
    int category_id;

    /**
     * Gives the spinner an adapter that writes each TagVo's name into the row's text1 view before
     * returning the base row view.
     */
    private void initSpinner(Spinner sp_month, List<TagVo> attr) {
        ArrayAdapter<TagVo> adapter = new ArrayAdapter<TagVo>(this, R.layout.item_bill_spinner, attr) {
            @Override
            @NonNull
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
                textView.setText(getItem(position).name);
                return super.getView(position, convertView, parent);
            }
        };
        sp_month.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_evaluate;
    }


    @Override
    public void initData(Bundle intanceState) {
        super.initData(intanceState);
        EventBus.getDefault().register(this);
        new TitleBar(activity).setTitle("评价").back();
        // All three values come from the Bundle stored under "bundle"; if that extra is absent,
        // getBundleExtra returns null and these calls throw.
        store_id = getIntent().getBundleExtra("bundle").getInt("id");
        thumb = getIntent().getBundleExtra("bundle").getString("thumb");
        // Unchecked cast: the "data" extra must hold a List of TagVo, or later get calls fail.
        serviceDataList = (List<TagVo>) getIntent().getBundleExtra("bundle").getSerializable("data");
        ViewGroup.LayoutParams lp = img_store.getLayoutParams();
        lp.width = AppUtils.getWidth(activity);
        // Height is 7/15 of screen width, and multiplying before dividing keeps integer precision;
        // for example, 1080 px wide gives 1080*7/15 = 504 px.
        lp.height = lp.width * 7 / 15;
        img_store.setLayoutParams(lp);
        SimpleUtil.imageLoader(img_store, thumb);
    }

    @OnClick(R.id.tv_year_month_time) void yearmonthDatePick(View v){
        DateTimePickerUtil.showDatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based, hence the +1, and only the day is padded; for
                // example, year Y, month index 2 and day 5 give "Y-3-05".
                if(dayOfMonth<10){
                    dateStr = year+"-"+(month+1)+"-0"+dayOfMonth;
                }else {
                    dateStr = year+"-"+(month+1)+"-"+dayOfMonth;
                }
                tv_year_month_time.setText(dateStr);
            }
        });
    }

    @OnClick(R.id.tv_day_time) void dayTImePick(View v){
        DateTimePickerUtil.showTimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Only the minute is padded; for example, hour 9 and minute 5 give "9:05".
                tv_day_time.setText(hourOfDay+":"+(minute<10?"0"+minute:String.valueOf(minute)));
            }
        });
    }

    StoreChoicesWindow window;

    @OnClick(R.id.tv_service) void chooseService(View v){
        // Passes the current selection list and type 3, which is the only type handleTabChoices
        // acts on.
        window = new StoreChoicesWindow(this, serviceDataList, catogrytop_indexs, 3);
        window.showPopupWindowCustomLocation(v);
    }

    List<Integer> catogrytop_indexs = new ArrayList<>();

    /**
     * Only type 3 is handled and only the first index is used. An empty indexs list throws
     * IndexOutOfBoundsException, and the list is kept so the next popup receives it.
     */
    public void handleTabChoices(int type, List<Integer> indexs) {
        if(type==3){
            catogrytop_indexs = indexs;
            category_id = serviceDataList.get(indexs.get(0)).id;
            tv_service.setText(serviceDataList.get(indexs.get(0)).name);
        }
    }

    @OnClick(R.id.btn_submit) void submit(View v){
        // The checks run in order, and the first empty field shows a toast and stops the submit;
        // date and time share the same message.
        if(TextUtils.isEmpty(tv_service.getText().toString())){
            UiUtil.toastShort(activity,"请选择服务项目");
            return;
        }
        if(TextUtils.isEmpty(tv_year_month_time.getText().toString())){
            UiUtil.toastShort(activity,"请选择服务时间");
            return;
        }
        if(TextUtils.isEmpty(tv_day_time.getText().toString())){
            UiUtil.toastShort(activity,"请选择服务时间");
            return;
        }
        // For example, "Y-3-05" and "9:05" are joined as "Y-3-05 9:05".
        String time = tv_year_month_time.getText().toString()+" "+tv_day_time.getText().toString();
        // Disabling the button blocks duplicate submits. It is turned back on only in onLoadError,
        // and success closes the screen instead.
        btn_submit.setEnabled(false);
        onShowLoading("");
        // The float rating is truncated toward zero, so 3.5 stars are sent as 3.
        getP().storeEvaluate(store_id,category_id,time,(int)ratingBar.getRating());
    }

    @Override
    public PActivityStoreDetail newP() {
        return new PActivityStoreDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadData(Object result) {
        super.onLoadData(result);
        if(result==null)
        {
            return;
        }
        // A result that is non-null but not a ResultVo is ignored, and the screen stays open.
        if(result instanceof ResultVo){
            ResultVo resultVo = (ResultVo) result;
            UiUtil.toastShort(activity,resultVo.getMessage());
            BusProvider.getBus().post(new EventBusVo(10027));
            finish();
        }
    }

    @Override
    public void onLoadError(int errorCode, String message) {
        super.onLoadError(errorCode, message);
        btn_submit.setEnabled(true);
    }
}
