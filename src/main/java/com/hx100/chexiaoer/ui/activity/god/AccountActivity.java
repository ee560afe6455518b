/*
 * Shows the user's withdrawable balance and note, and routes to the withdrawal, withdrawal
 * history, rule and pricing-description screens. initData asks the AccountP presenter for account
 * data and for the pricing URL, and both answers come back through onLoadData, split by their
 * type. The balance kept in price is passed as a string to the withdrawal screen. If the pricing
 * link is tapped before the URL has arrived, the presenter is asked again with argument 1, and
 * getUrl opens the browser once it is given a DenominatedVo.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.AccountMessigeVo;
import com.hx100.chexiaoer.model.DenominatedVo;
import com.hx100.chexiaoer.mvp.p.AccountP;
import com.hx100.chexiaoer.ui.activity.BrowserActivity;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.activity.god.account.AlipayWithdrawActivity;
import com.hx100.chexiaoer.ui.activity.god.account.WithdrawalDetailActivity;
import com.hx100.chexiaoer.widget.TitleBar;

public class AccountActivity extends XActivity<AccountP> {

	@BindView(R.id.god_my_acount_withdrawal_money)
	TextView godMyAcountWithdrawalMoney;
	@BindView(R.id.god_my_acount_withdrawal_rolus_pri)
	TextView godMyAcountWithdrawalRolusPri;
	@BindView(R.id.god_my_acount_withdrawal_rolus_other)
	TextView godMyAcountWithdrawalRolusOther;
	@BindView(R.id.god_my_acount_withdrawal_btn)
	Button godMyAcountWithdrawalBtn;
	@BindView(R.id.tv_note)
	TextView note;
	/**
	 * Last withdrawable balance received; it stays 0.0 until account data arrives, so an early tap
	 * on withdraw passes "0.0".
	 */
	private double price;

	/**
	 * Pricing-description URL; null until a DenominatedVo is received.
	 */
	private String Url;

	@Override
	public int getLayoutId() {
		return R.layout.activity_account2;
	}

	@Override
	public AccountP newP() {
		return new AccountP();
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);

		TitleBar titleBar = new TitleBar(this, -1);
		titleBar.setBroundGroundColor(Color.parseColor("#323A4E"));
		titleBar.back();
		titleBar.setTitle("我的账户");
		titleBar.showRight("提现记录", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Router.newIntent(activity).to(WithdrawalDetailActivity.class).launch();
			}
		});
		setStateColor("#323A4E");

		getP().getData();
		getP().getUrl(0);
	}

	@OnClick({R.id.god_my_acount_withdrawal_btn, R.id.god_my_acount_withdrawal_rolus_other, R.id.god_my_acount_withdrawal_rolus_pri})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.god_my_acount_withdrawal_btn:
				// The double becomes text by concatenation, for example 12.5 becomes "12.5" and
				// 100 becomes "100.0".
				Router.newIntent(activity).putString("price", price + "").to(AlipayWithdrawActivity.class).launch();
				break;
			case R.id.god_my_acount_withdrawal_rolus_other:
				Router.newIntent(activity).to(RuleDescription.class).launch();
				break;
			case R.id.god_my_acount_withdrawal_rolus_pri:
				// Opens the browser only when the URL is known, otherwise requests it again.
				if (Url != null) {
					Router.newIntent(activity).putString("0", Url).putString("1", "计价说明").to(BrowserActivity.class).launch();
				}else {
					getP().getUrl(1);
				}
				break;
		}
	}

	@Override
	public void onLoadData(Object vo) {
		super.onLoadData(vo);
		if( vo instanceof AccountMessigeVo){
			AccountMessigeVo m=(AccountMessigeVo)vo;
			// Keeps the raw number for the withdraw screen while the label shows it with a
			// currency prefix.
			price = m.withdrawalBalance;
			godMyAcountWithdrawalMoney.setText("¥ " + m.withdrawalBalance);
			note.setText(m.note);
		}else if(vo instanceof DenominatedVo){
			DenominatedVo m=(DenominatedVo)vo;
			Url = m.url;
		}

	}

	/**
	 * Stores the URL and opens it right away, unlike onLoadData, which only stores it; no title
	 * extra is passed on this path.
	 */
	public void getUrl(DenominatedVo vo) {
		Url = vo.url;
		Router.newIntent(activity).putString("0", Url).to(BrowserActivity.class).launch();
	}
}
