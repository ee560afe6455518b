/*
 * Shows the reminder screen for one gas card recharge application. It reads the application id and
 * number from the launching intent, shows the number, and on submit sends the id plus the entered
 * text to the PGas presenter. When onLoadData is called, a popup appears that back cannot close,
 * and closing it finishes the activity. The event-bus registration made in initData is undone in
 * onDestroy.
 */
package com.hx100.chexiaoer.ui.activity.gas;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.kit.AppUtils;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.mvp.p.PGas;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.basepopup.BasePopupWindow;
import com.hx100.chexiaoer.widget.popupwindows.OilHintWindow;

public class ReminderActivity extends XActivity<PGas> {
	/**
	 * Intent extra keys under which callers must put the apply id and number before launching this
	 * screen.
	 */
	public static String APPLY_ID = "apply_id";
	public static String APPLY_NO = "apply_no";

	@BindView(R.id.tv_tel)
	TextView tv_tel;
	@BindView(R.id.tv_odd_num)
	TextView tv_odd_num;
	@BindView(R.id.et_recharge_num4)
	EditText et_recharge_num4;
	OilHintWindow windowApply;

	private String apply_id;
	private String apply_no;

	@Override
	protected boolean isImmersionBarSpecialEnabled() {
		return true;
	}

	@Override
	public PGas newP() {
		return new PGas();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_reminder;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true, 0.1f).statusBarColor(R.color.color_v3_blue).init();
		BusProvider.getBus().register(this);
		new TitleBar(activity).setTitle("催单").back();

		// Either extra may be absent; an empty id later makes submit do nothing.
		apply_id = Router.getIntentString(activity, APPLY_ID);
		apply_no = Router.getIntentString(activity, APPLY_NO);
		tv_odd_num.setText(apply_no);
	}

	@OnClick(R.id.tv_tel)
	void callCustomService() {
		SimpleUtil.callMobile(this, tv_tel.getText().toString());
	}

	@OnClick(R.id.btn_submit)
	void oddOrderSubmit() {
		// Without an id there is no application to remind about, so the tap is ignored and no
		// message is shown.
		if (TextUtils.isEmpty(apply_id)) {
			return;
		}
		getP().reminderGasCardRecharge(apply_id, et_recharge_num4.getText().toString());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusProvider.getBus().unregister(this);
	}

	@Override
	public void finish() {
		// Hides the soft keyboard before the window goes away, covering both the back button and
		// the popup's dismiss path.
		AppUtils.hideKeyboard(activity);
		super.finish();
	}

	@Override
	public void onLoadData(Object vo) {
		super.onLoadData(vo);
		AppUtils.hideKeyboard(activity);
		windowApply = new OilHintWindow("申请已受理", "平台将在两小时内给你回复，我们会通过站内信息的形式告知与您", "确定", this, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				windowApply.dismiss();
			}
		});
		// Because back is disabled, the user must press the popup's button, which dismisses it and
		// so finishes the activity through the listener below.
		windowApply.setBackPressEnable(false);
		windowApply.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				finish();
			}
		});

		windowApply.showPopupWindow();
	}
}
