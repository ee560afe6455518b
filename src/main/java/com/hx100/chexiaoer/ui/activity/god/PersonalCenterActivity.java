/*
 * Personal centre menu. initData reads two boolean extras, canpress (under the key
 * "certification") and god. Only when canpress is set does it show a loading indicator and ask the
 * PersonCenterP presenter for data, which onDriverDetail then displays. Menu clicks open other
 * screens: trip, personal detail and service centre are gated by check(). Every navigation except
 * certification passes through a shared one-second click throttle in isFastClick.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.DriverInfoVo;
import com.hx100.chexiaoer.mvp.p.PersonCenterP;
import com.hx100.chexiaoer.ui.activity.BrowserActivity;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.CircleImageView;
import com.hx100.chexiaoer.widget.TitleBar;

/**
 * 神仙个人中心页
 */

public class PersonalCenterActivity extends XActivity<PersonCenterP> {

    @BindView(R.id.head_image)
    CircleImageView imageView;
    @BindView(R.id.driver_name)
    TextView driverName;
    @BindView(R.id.driver_age)
    TextView driverAge;
    @BindView(R.id.driver_score)
    TextView driverScore;
    @BindView(R.id.god_pensonnal_detail)
    LinearLayout godPensonnalDetail;
    /**
     * Read from the boolean extra keyed by name. When false, no driver data is requested and the
     * header stays unfilled.
     */
    public boolean canpress;
    /**
     * Intent extra key for canpress, not a display name.
     */
    public String name = "certification";
    /**
     * Whether the caller marked the user as god. It changes both the access check and the
     * certification type.
     */
    public boolean god = false;
    private static final int MIN_DELAY_TIME = 1000;  // 两次点击间隔不能少于1000ms
    /**
     * Static, so the throttle is shared by every instance of this screen and every caller of
     * isFastClick. It starts at 0, so the first click always passes.
     */
    private static long lastClickTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    public PersonCenterP newP() {
        return new PersonCenterP();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        TitleBar titleBar = new TitleBar(this, 0xffffffff);
        titleBar.setBroundGroundColor(Color.parseColor("#323A4E"));
        titleBar.back();
        titleBar.setTitle("个人中心");
        setStateColor("#323A4E");

        canpress = getIntent().getBooleanExtra(name, false);
        god = getIntent().getBooleanExtra("god", false);
        if (canpress) {
            onShowLoading("");
            getP().getData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns true for any non-god user; a god user gets access only when canpress is also true.
     * For example, god=true and canpress=false give false, and the trip button shows a toast
     * instead of opening.
     */
    private boolean check() {
        Log.e("check", "check: " + god + canpress);
        if (god) {
            if (canpress) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @OnClick({R.id.god_pensonnal_certification, R.id.god_pensonnal_trip, R.id.god_personnal_service_center,
            R.id.god_pensonnal_account, R.id.god_pensonnal_detail, R.id.god_personnal_to_promote})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.god_pensonnal_trip:
                //行程
                if (check()) {
                    click(TripCenterActivity.class);
                } else {
                    UiUtil.toastShort(activity, "您的状态异常，暂时不能使用此功能！");
                }
                break;
            case R.id.god_pensonnal_detail:
                if (check()) {
                    click(PersonalDataActivity.class);
                } else {
                    UiUtil.toastShort(activity, "您的状态异常，暂时不能使用此功能！");
                }
                break;
            case R.id.god_personnal_service_center:
                //服务中心
                if (check()) {
                    click(ServiceCenterActivity.class);
                } else {
                    UiUtil.toastShort(activity, "您的状态异常，暂时不能使用此功能！");
                }
                break;
            // The account entry skips check(), so it opens regardless of the god and canpress
            // state.
            case R.id.god_pensonnal_account:
                //点击我的账户
                click(AccountActivity.class);
                break;
            // Certification opens without the throttle and passes type 0 for a god user and 1
            // otherwise.
            case R.id.god_pensonnal_certification:
                //认证
                int type = god ? 0 : 1;
                Router.newIntent(activity)
                        .putInt("type", type)
                        .to(CertificationActivity.class)
                        .launch();

                break;
            case R.id.god_personnal_to_promote:
                // Throttled directly here because this case builds its own intent instead of going
                // through click().
                if (isFastClick()) {
                    return;
                }
                Intent intent = new Intent(activity, BrowserActivity.class);
                // BrowserActivity receives the page address under the extra key "0".
                intent.putExtra("0", "https://promo.example/driving/spread/");
                startActivity(intent);
                break;
        }
    }

    /**
     * Expects data to be non-null. The avatar is loaded only when present, and the loading
     * indicator shown in initData is hidden at the end.
     */
    public void onDriverDetail(DriverInfoVo data) {
        //加载视图数据
        driverName.setText(data.name + " 编号" + data.number);
        driverAge.setText("驾龄" + data.driverAge + "年");
        driverScore.setText(data.score + " ★");
        if (data.avatar != null && data.avatar.length() > 0) {
            Glide.with(activity).load(data.avatar).into(imageView);
        }
        onHideLoading();
    }

    /**
     * Starts the given screen with no extras, unless this click came less than MIN_DELAY_TIME
     * after the previous one.
     */
    private void click(Class<?> classes) {
        if (isFastClick()) {
            return;
        }
        Intent intent = new Intent(activity, classes);
        startActivity(intent);

    }

    /**
     * Returns true when the previous call was under 1000 ms ago, and records the time on every
     * call, even a rejected one. Calls at 5000, 5600 and 6400 ms give false, true, true. Each gap
     * (600, 800) is measured from the previous call, not from the last accepted one.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_DELAY_TIME) {
            flag = false;
        }
        lastClickTime = curClickTime;
        return flag;
    }
}
