/*
 * Edits a work mode: whether real-time mode, appointment mode or both are on, the appointment time
 * window, and a preferred destination. initData wires the save button and the two check boxes,
 * then asks God_SettingP for the current settings, which come back through onLoadData. Saving
 * builds a WorkModeVo from the views and hands it to the presenter, and the outcome comes back
 * through onSettingSuccess. The destination is picked in DropOrderActivity and returned through
 * onActivityResult. vo1 carries the coordinates between loading, picking and saving.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.WorkModeVo;
import com.hx100.chexiaoer.mvp.p.God_SettingP;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.popupwindows.TimeWindow;
import com.talratra.navi.library.data.DropOrderVo;

/**
 * 
*  模式设置
 */
public class SettingActivity extends XActivity<God_SettingP> {
    @BindView(R.id.appointment_checkbox)
    CheckBox appointmentCheckbox;
    @BindView(R.id.realtime_checkbox)
    CheckBox realtimeCheckbox;
    @BindView(R.id.time_first)
    TextView timeFirst;
    @BindView(R.id.time_scend)
    TextView timeScend;
    private WorkModeVo vo1;
    private String expect_destination="";
    @BindView(R.id.destination_setting)
    Button destinationSetting;
    /**
     * Both check boxes share this listener. Unchecking the last checked box checks it again and
     * shows a toast, so at least one mode stays on. The setChecked call here fires the listener
     * again, but by then a box is checked, so the recursion stops.
     */
    CompoundButton.OnCheckedChangeListener listener= new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (!realtimeCheckbox.isChecked()&&!appointmentCheckbox.isChecked()){
                compoundButton.setChecked(true);
                UiUtil.toastImgNo(activity,"请至少选择一种模式");
            }

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting2;
    }

    @Override
    public God_SettingP newP() {
        return new God_SettingP();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setStateColor("#323A4E");
        TitleBar titleBar = new TitleBar(this, -1);
        titleBar.setBroundGroundColor(Color.parseColor("#323A4E"));
        titleBar.back();
        titleBar.setTitle("模式设置");
        titleBar.showRight("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time window is validated only when appointment mode is on. Otherwise the
                // times are sent exactly as displayed.
                if (appointmentCheckbox.isChecked()){
                    if (compare()){
                        getP().setData(getModeVo());
                    }else {
                        UiUtil.toastImgNo(activity,"请设置正确的预约起止时间");
                    }
                }else {
                    getP().setData(getModeVo());
                }
            }
        });
        realtimeCheckbox.setOnCheckedChangeListener(listener);
        appointmentCheckbox.setOnCheckedChangeListener(listener);

        getP().getData();
    }


    @OnClick(R.id.destination_setting)
    public void onViewClicked() {
        // Starts the destination picker with request code 101. onActivityResult checks the result
        // code, not the request code, for 101.
        Router.newIntent(activity).requestCode(101).putInt("0",0).to(DropOrderActivity.class).launch();
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.start_time_choose, R.id.end_time_choose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.start_time_choose:
                showWindow(1);
                break;
            case R.id.end_time_choose:
                showWindow(2);
                break;
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showWindow(int chooseType) {
        TimeWindow timeWindow=new TimeWindow(activity, chooseType, new TimeWindow.ChooseLinterner() {
            @Override
            public void onResult(String s, int i) {
                // TimeWindow reports which field was chosen: 1 fills the start time, and any other
                // value fills the end time.
                if (i==1){
                    timeFirst.setText(s);
                }else {
                    timeScend.setText(s);
                }

            }
        });
        timeWindow.showPopupWindow();
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);

       if (data instanceof WorkModeVo){
           WorkModeVo vo= (WorkModeVo) data;
           Log.e("onLoadData", "onLoadData: "+vo.work_for );
           vo1 =vo;
          // work_for codes: 0 turns real-time on and leaves appointment as it is, 1 is appointment
          // only, 2 is real-time only, and 3 is both. The listener is already attached, so each
          // branch checks one box before clearing the other; this way both boxes are never off at
          // once.
          if (vo.work_for==0){
              realtimeCheckbox.setChecked(true);
          }else if (vo.work_for==1){
              appointmentCheckbox.setChecked(true);
              realtimeCheckbox.setChecked(false);
          }else if (vo.work_for==2){
              realtimeCheckbox.setChecked(true);
              appointmentCheckbox.setChecked(false);
          }else if (vo.work_for==3){
              realtimeCheckbox.setChecked(true);
              appointmentCheckbox.setChecked(true);
          }
          destinationSetting.setText(vo.expect_destination);
          expect_destination = vo.expect_destination;
           String starttime = vo.appointment_start_time;
          // If the server sends an empty time, the window falls back to the whole day, 00:00 to
          // 23:59, which gives compare two parts to parse.
          if (starttime.equals("")){
              starttime="00:00";
          }
           String endtime = vo.appointment_end_time;
           if (endtime.equals("")){
              endtime="23:59";
           }
           timeFirst.setText(starttime);
           timeScend.setText(endtime);
       }else if (data instanceof String){
           String msg= (String) data;
           UiUtil.toastImgNo(activity,msg);
       }
    }

    /**
     * Returns true only when the end time is strictly later than the start, comparing hours first
     * and then minutes as integers. For example, 08:30 to 08:45 gives true, 09:00 to 09:00 gives
     * false, and 10:00 to 09:59 gives false. Both texts need the form hour:minute with numeric
     * parts.
     */
    private boolean compare(){
        String time1 = timeFirst.getText().toString();
        String time2 = timeScend.getText().toString();
        String[] time_1 = time1.split(":");
        String[] time_2 = time2.split(":");
        if (Integer.parseInt(time_2[0])>Integer.parseInt(time_1[0])){
            return true;
        }else if (Integer.parseInt(time_2[0])==Integer.parseInt(time_1[0])){
            return Integer.parseInt(time_2[1]) > Integer.parseInt(time_1[1]);
        }else
            return false;
    }
    /**
     * work_for keeps its default only if neither box is checked, and the listener prevents that.
     * The coordinates come from vo1 and stay unset if neither onLoadData nor onActivityResult has
     * set vo1 before saving.
     */
    private WorkModeVo getModeVo(){
        WorkModeVo vo=new WorkModeVo();
        if (realtimeCheckbox.isChecked() && appointmentCheckbox.isChecked()){
            vo.work_for=3;
        }else if (realtimeCheckbox.isChecked() && !appointmentCheckbox.isChecked()){
            vo.work_for=2;
        }else if (!realtimeCheckbox.isChecked() && appointmentCheckbox.isChecked()){
            vo.work_for=1;
        }
        vo.appointment_start_time=timeFirst.getText().toString();
        vo.appointment_end_time=timeScend.getText().toString();
        vo.expect_destination= expect_destination;
        if (vo1 != null) {
            vo.expect_lng = vo1.expect_lng;
            vo.expect_lat = vo1.expect_lat;
        }
        return vo;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker is expected to finish with result 101 and to put a Serializable DropOrderVo
        // under "address" inside a "data" bundle.
        if (resultCode==101){
            Bundle bundle = data.getBundleExtra("data");
            DropOrderVo vo = (DropOrderVo) bundle.getSerializable("address");
            if (vo!=null){
                expect_destination= vo.name;
                destinationSetting.setText(vo.name);
                WorkModeVo vo2=new WorkModeVo();
                vo2.expect_destination=vo.name;
                // location is split on the comma into longitude and then latitude. For example,
                // "116.4,39.9" gives lng "116.4" and lat "39.9".
                String[] ress = vo.location.split(",");
                vo2.expect_lng=ress[0];
                vo2.expect_lat=ress[1];
                Log.e("DropOrderVo", "onActivityResult: "+ress[0]+ress[1] );
                // Replacing vo1 drops the copy loaded from the server, so getModeVo now takes its
                // coordinates from the picked address.
                vo1=vo2;
            }else {
                // A null address clears the destination and coordinates but keeps the same vo1,
                // if there is one.
                destinationSetting.setText("");
                expect_destination= "";
                if (vo1 != null) {
                    vo1.expect_lat=null;
                    vo1.expect_lng=null;
                }
            }

        }

    }

    public void onSettingSuccess(ResultVo resultVo) {
        // error_code 0 means the settings were saved and the screen closes. Any other code keeps
        // it open and shows the server message.
        if (resultVo.error_code==0){
            UiUtil.toastShort(activity,"模式保存成功");
            finish();
        }else {
            UiUtil.toastImgNo(activity,"模式保存失败："+resultVo.message);
        }
    }
}
