/*
 * Binds the views of a StoreIndexV3Activity layout to that activity's fields, wires seven click
 * handlers, and undoes all of it in unbind. The constructor looks up each required view in the
 * source view, casts it to the field's type and stores it on the target. Views that also carry a
 * handler are kept in private fields so that unbind can detach their listeners. unbind may run
 * only once after construction, because a second call throws.
 */
package com.hx100.chexiaoer.ui.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.widget.CustomViewPager;
import com.hx100.chexiaoer.widget.ratingbarview.BaseRatingBar;
import com.hx100.chexiaoer.widget.statecontrollerview.XStateController;

public class StoreIndexV3Activity_ViewBinding<T extends StoreIndexV3Activity> implements Unbinder {
	/**
	 * The activity whose fields are filled in. unbind sets this to null, and that null is how a
	 * repeated unbind is detected.
	 */
	protected T target;

	/**
	 * Keeps the address view so that unbind can clear its click listener. The six fields below do
	 * the same for the collect, appointment, back, share, store-detail and phone views.
	 */
	private View view2131297407;

	private View view2131296766;

	private View view2131296349;

	private View view2131296755;

	private View view2131296805;

	private View view2131297705;

	private View view2131296817;

	/**
	 * Must run on the UI thread. Every lookup is a required one, and ButterKnife's required
	 * lookups throw when a view is missing or has another type, so construction stops at the first
	 * view the layout lacks.
	 */
	@UiThread
	public StoreIndexV3Activity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType finds the view and casts it in one step. The quoted text is used
		// only to label the error if the lookup fails.
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
		target.stateControllerView = Utils.findRequiredViewAsType(source, R.id.xsc_content, "field 'stateControllerView'", XStateController.class);
		target.iv_thumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'iv_thumb'", ImageView.class);
		target.tv_store_title = Utils.findRequiredViewAsType(source, R.id.tv_store_title, "field 'tv_store_title'", TextView.class);
		target.tv_auth_hint = Utils.findRequiredViewAsType(source, R.id.tv_auth_hint, "field 'tv_auth_hint'", TextView.class);
		target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", BaseRatingBar.class);
		target.tv_ratingbar = Utils.findRequiredViewAsType(source, R.id.tv_ratingbar, "field 'tv_ratingbar'", TextView.class);
		target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
		// A view that is both a field and a click target is found once, cast for the field, kept
		// in its private field and then given its listener.
		view = Utils.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'toNavigation'");
		target.tv_address = Utils.castView(view, R.id.tv_address, "field 'tv_address'", TextView.class);
		view2131297407 = view;
		// DebouncingOnClickListener ignores repeated clicks that come in quick succession, so a
		// rapid double tap reaches toNavigation once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.toNavigation(p0);
			}
		});
		target.tv_tel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tv_tel'", TextView.class);
		// Found without a cast, so the field receives the plain View that findRequiredView
		// returns.
		target.view_header_store_index = Utils.findRequiredView(source, R.id.view_header_store_index, "field 'view_header_store_index'");
		target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
		target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
		target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
		view = Utils.findRequiredView(source, R.id.iv_collect, "field 'iv_collect' and method 'collectStore'");
		target.iv_collect = Utils.castView(view, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
		view2131296766 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.collectStore(p0);
			}
		});
		target.ll_brand = Utils.findRequiredViewAsType(source, R.id.ll_brand, "field 'll_brand'", LinearLayout.class);
		target.ll_brand_icon = Utils.findRequiredViewAsType(source, R.id.ll_brand_icon, "field 'll_brand_icon'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.btn_appointment, "field 'btn_appointment' and method 'btn_appointment'");
		target.btn_appointment = Utils.castView(view, R.id.btn_appointment, "field 'btn_appointment'", Button.class);
		view2131296349 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// Unlike the other handlers, the appointment handler is called without the clicked
				// view.
				target.btn_appointment();
			}
		});
		target.tv_brand0 = Utils.findRequiredViewAsType(source, R.id.tv_brand0, "field 'tv_brand0'", TextView.class);
		target.tv_special_desc = Utils.findRequiredViewAsType(source, R.id.tv_special_desc, "field 'tv_special_desc'", TextView.class);
		target.tv_brand1 = Utils.findRequiredViewAsType(source, R.id.tv_brand1, "field 'tv_brand1'", TextView.class);
		target.tv_brand2 = Utils.findRequiredViewAsType(source, R.id.tv_brand2, "field 'tv_brand2'", TextView.class);
		target.tv_brand3 = Utils.findRequiredViewAsType(source, R.id.tv_brand3, "field 'tv_brand3'", TextView.class);
		target.tv_brand4 = Utils.findRequiredViewAsType(source, R.id.tv_brand4, "field 'tv_brand4'", TextView.class);
		target.iv_brand0 = Utils.findRequiredViewAsType(source, R.id.iv_brand0, "field 'iv_brand0'", ImageView.class);
		target.iv_brand1 = Utils.findRequiredViewAsType(source, R.id.iv_brand1, "field 'iv_brand1'", ImageView.class);
		target.iv_brand2 = Utils.findRequiredViewAsType(source, R.id.iv_brand2, "field 'iv_brand2'", ImageView.class);
		target.iv_brand3 = Utils.findRequiredViewAsType(source, R.id.iv_brand3, "field 'iv_brand3'", ImageView.class);
		target.iv_brand4 = Utils.findRequiredViewAsType(source, R.id.iv_brand4, "field 'iv_brand4'", ImageView.class);
		target.rg_service_item = Utils.findRequiredViewAsType(source, R.id.rg_service_item, "field 'rg_service_item'", LinearLayout.class);
		target.ll_oil = Utils.findRequiredViewAsType(source, R.id.ll_oil, "field 'll_oil'", LinearLayout.class);
		target.ll_gas = Utils.findRequiredViewAsType(source, R.id.ll_gas, "field 'll_gas'", LinearLayout.class);
		target.ll_service_oil_gas = Utils.findRequiredViewAsType(source, R.id.ll_service_oil_gas, "field 'll_service_oil_gas'", LinearLayout.class);
		target.rb_washcar = Utils.findRequiredViewAsType(source, R.id.rb_washcar, "field 'rb_washcar'", RadioButton.class);
		target.rb_beauty = Utils.findRequiredViewAsType(source, R.id.rb_beauty, "field 'rb_beauty'", RadioButton.class);
		target.rb_repaire = Utils.findRequiredViewAsType(source, R.id.rb_repaire, "field 'rb_repaire'", RadioButton.class);
		target.rb_keepfit = Utils.findRequiredViewAsType(source, R.id.rb_keepfit, "field 'rb_keepfit'", RadioButton.class);
		target.ll_tags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'll_tags'", LinearLayout.class);
		// The back, share, store-detail and phone views get handlers but no activity field, so the
		// private fields here are their only references.
		view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
		view2131296755 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.back(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_share, "method 'share'");
		view2131296805 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.share(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_store_detail, "method 'toStoreDetail'");
		view2131297705 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.toStoreDetail(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_tel, "method 'callMobile'");
		view2131296817 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.callMobile(p0);
			}
		});
	}

	/**
	 * Clears every bound field and detaches all seven listeners, so that no view is left holding
	 * on to the activity after teardown.
	 */
	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A null target means unbind has already run, so a second call throws here instead of
		// failing on null views below.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Each field assigned in the constructor is nulled here. A field added to the constructor
		// must also be cleared in this list.
		target.viewPager = null;
		target.stateControllerView = null;
		target.iv_thumb = null;
		target.tv_store_title = null;
		target.tv_auth_hint = null;
		target.ratingbar = null;
		target.tv_ratingbar = null;
		target.tv_time = null;
		target.tv_address = null;
		target.tv_tel = null;
		target.view_header_store_index = null;
		target.fl_content = null;
		target.ll_title = null;
		target.tv_title = null;
		target.iv_collect = null;
		target.ll_brand = null;
		target.ll_brand_icon = null;
		target.btn_appointment = null;
		target.tv_brand0 = null;
		target.tv_special_desc = null;
		target.tv_brand1 = null;
		target.tv_brand2 = null;
		target.tv_brand3 = null;
		target.tv_brand4 = null;
		target.iv_brand0 = null;
		target.iv_brand1 = null;
		target.iv_brand2 = null;
		target.iv_brand3 = null;
		target.iv_brand4 = null;
		target.rg_service_item = null;
		target.ll_oil = null;
		target.ll_gas = null;
		target.ll_service_oil_gas = null;
		target.rb_washcar = null;
		target.rb_beauty = null;
		target.rb_repaire = null;
		target.rb_keepfit = null;
		target.ll_tags = null;

		// Listeners are removed before the stored views are dropped. Each anonymous listener
		// captures target, so a view that is still attached would otherwise keep the activity
		// reachable.
		view2131297407.setOnClickListener(null);
		view2131297407 = null;
		view2131296766.setOnClickListener(null);
		view2131296766 = null;
		view2131296349.setOnClickListener(null);
		view2131296349 = null;
		view2131296755.setOnClickListener(null);
		view2131296755 = null;
		view2131296805.setOnClickListener(null);
		view2131296805 = null;
		view2131297705.setOnClickListener(null);
		view2131297705 = null;
		view2131296817.setOnClickListener(null);
		view2131296817 = null;

		// Clearing target last marks this binding as spent for the check at the top of unbind.
		this.target = null;
	}
}
