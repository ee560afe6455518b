/*
 * Shows the user's bank card details and submits them for certification through the
 * CertificationBankP presenter. initData requests the saved bank data. onLoadData fills the four
 * text lines from a BankCertificationVo, or on an UploadIDVo shows a toast and closes the screen.
 * The confirm button checks minimum lengths of all four lines before building a
 * BankCertificationVo and uploading it, and an intent extra "0" equal to "1" disables the button
 * as already approved.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.BankCertificationVo;
import com.hx100.chexiaoer.model.UploadIDVo;
import com.hx100.chexiaoer.mvp.p.CertificationBankP;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;

/**
 * 银 行 卡 的 认 证 界面
 */

public class BankCardCertificationActivity extends XActivity<CertificationBankP> {

	@BindView(R.id.certification_text_line_1)
	TextView certificationTextLine1;
	@BindView(R.id.certification_text_line_2)
	TextView certificationTextLine2;
	@BindView(R.id.certification_text_line_3)
	TextView certificationTextLine3;
	@BindView(R.id.certification_text_line_4)
	TextView certificationTextLine4;

	@BindView(R.id.certification_button)
	Button comfirm;
	@Override
	public int getLayoutId() {
		return R.layout.activity_bank_card_certification;
	}

	@Override
	public CertificationBankP newP() {
		return new CertificationBankP();
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		TitleBar titleBar = new TitleBar(this, -1);
		titleBar.setBroundGroundColor(Color.parseColor("#323A4E"));
		titleBar.back();
		titleBar.setTitle("银行卡认证");
		// Any value other than "1", or no extra at all, leaves the button enabled.
		String states=getIntent().getStringExtra("0");
		if(!TextUtils.isEmpty(states)){
			if(states.equals("1")){
				comfirm.setText("已通过");
				comfirm.setEnabled(false);
			}
		}
		setStateColor("#323A4E");
		getP().getBankData();
	}

	@Override
	public void onLoadData(Object vo) {
		super.onLoadData(vo);
		// Received data replaces whatever text the four lines currently hold.
		if (vo instanceof BankCertificationVo){
			BankCertificationVo m=(BankCertificationVo)vo;
			certificationTextLine1.setText(m.name);
			certificationTextLine2.setText(m.card_number);
			certificationTextLine3.setText(m.bank_name);
			certificationTextLine4.setText(m.bank_city);
		}else if(vo instanceof UploadIDVo){
			UiUtil.toastShort(activity, "已提交审核");
			finish();
		}
	}

	@OnClick(R.id.certification_button)
	public void onViewClicked() {
		// Checks run in order and stop at the first failure with a single toast, so a 9-digit card
		// number fails the second check even if later lines are also too short. The minimums are
		// name 2 characters, card number 10, bank name 4 and city 2, and only length is checked,
		// not content.
		if (certificationTextLine1.getText().length() < 2 ){
			UiUtil.toastImgNo(getApplicationContext(), "请输入正确的姓名");
			return;
		}
		if (certificationTextLine2.getText().toString().length() < 10 ){
			UiUtil.toastImgNo(getApplicationContext(), "请输入正确的银行卡号");
			return;
		}

		if (certificationTextLine3.getText().length() < 4 ){
			UiUtil.toastImgNo(getApplicationContext(), "请输入正确的开户银行");
			return;
		}
		if (certificationTextLine4.getText().length() < 2 ){
			UiUtil.toastImgNo(getApplicationContext(), "请输入正确的城市名称");
			return;
		}
		// A new value object carries the current text of the lines to the presenter; the reply
		// arrives later in onLoadData.
		BankCertificationVo bccvo=new BankCertificationVo();
		bccvo.name=certificationTextLine1.getText().toString();
		bccvo.card_number=certificationTextLine2.getText().toString();
		bccvo.bank_name=certificationTextLine3.getText().toString();
		bccvo.bank_city=certificationTextLine4.getText().toString();
		getP().upLoadBankMessige(bccvo);
	}
}
