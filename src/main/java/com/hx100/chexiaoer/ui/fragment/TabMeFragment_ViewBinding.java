/*
 * Connects the profile tab fragment to its layout. The constructor fills the fragment's view
 * fields by id and attaches debounced click listeners that pass each tap to a fragment handler. A
 * view can be both a field and a click target, only a field, or only a click target. Every view
 * that gets a listener is also kept in one of this object's thirty View fields. unbind nulls every
 * field the constructor set on the fragment, removes each listener and then clears target, so it
 * must run once after construction. Since this class writes the fields and calls the handlers
 * directly, none of them can be private.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.widget.CircleImageView;

public class TabMeFragment_ViewBinding<T extends TabMeFragment> implements Unbinder {
  /**
   * Non-null from construction until the end of unbind; unbind treats null as "already cleared".
   */
  protected T target;

  /**
   * Keeps the avatar view for unbind. Each following View field likewise holds one clickable view,
   * in the order the constructor binds them, and exists only so unbind can detach that view's
   * listener.
   */
  private View view2131296421;

  private View view2131297550;

  private View view2131297162;

  private View view2131297137;

  private View view2131297187;

  private View view2131296673;

  private View view2131297179;

  private View view2131297181;

  private View view2131297178;

  private View view2131297180;

  private View view2131297188;

  private View view2131297160;

  private View view2131297163;

  private View view2131297164;

  private View view2131297161;

  private View view2131296804;

  private View view2131297166;

  private View view2131296906;

  private View view2131297572;

  private View view2131297575;

  private View view2131297568;

  private View view2131297156;

  private View view2131297140;

  private View view2131297158;

  private View view2131297416;

  private View view2131297165;

  private View view2131297171;

  private View view2131297652;

  private View view2131297134;

  private View view2131297159;

  /**
   * The local view is reused for every click binding. Any missing id or wrong view type throws
   * before the later bindings run, leaving the fragment partly bound.
   */
  @UiThread
  public TabMeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is looked up once with findRequiredView and
    // cast to the field's type with castView. Only then does it get its listener, so the field and
    // the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.ci_avatar, "field 'ci_avatar' and method 'myUserInfo'");
    target.ci_avatar = Utils.castView(view, R.id.ci_avatar, "field 'ci_avatar'", CircleImageView.class);
    view2131296421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myUserInfo(p0);
      }
    });
    // A field-only binding just assigns the fragment's field; nothing is stored here, because
    // unbind only has to null that field.
    target.tv_avatar_auth_hint = Utils.findRequiredViewAsType(source, R.id.tv_avatar_auth_hint, "field 'tv_avatar_auth_hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'login'");
    target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
    view2131297550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login(p0);
      }
    });
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_identify = Utils.findRequiredViewAsType(source, R.id.tv_identify, "field 'tv_identify'", TextView.class);
    target.rl_auth_hint = Utils.findRequiredViewAsType(source, R.id.rl_auth_hint, "field 'rl_auth_hint'", RelativeLayout.class);
    // This row calls myOrderAllV3, which is a separate handler from myOrderAll bound to
    // rl_order_all further down.
    view = Utils.findRequiredView(source, R.id.rl_my_order, "field 'rl_my_order' and method 'myOrderAllV3'");
    target.rl_my_order = Utils.castView(view, R.id.rl_my_order, "field 'rl_my_order'", RelativeLayout.class);
    view2131297162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOrderAllV3(p0);
      }
    });
    target.tv_message_count = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tv_message_count'", TextView.class);
    target.tv_my_coupon = Utils.findRequiredViewAsType(source, R.id.tv_my_coupon, "field 'tv_my_coupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom' and method 'logout'");
    // castView requires the view under rl_bottom to be a TextView or a subclass. The same holds
    // for rl_visa, the four phone rows and the copy button below, so the layout must declare
    // matching types.
    target.rl_bottom = Utils.castView(view, R.id.rl_bottom, "field 'rl_bottom'", TextView.class);
    view2131297137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_visa, "field 'rl_visa' and method 'visa'");
    target.rl_visa = Utils.castView(view, R.id.rl_visa, "field 'rl_visa'", TextView.class);
    view2131297187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.visa(p0);
      }
    });
    // The whole LinearLayout container is the tap target that calls scan.
    view = Utils.findRequiredView(source, R.id.ic_home_scan, "field 'icHomeScan' and method 'scan'");
    target.icHomeScan = Utils.castView(view, R.id.ic_home_scan, "field 'icHomeScan'", LinearLayout.class);
    view2131296673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan(p0);
      }
    });
    // These three are field-only bindings with no listener.
    target.mobilesFirst = Utils.findRequiredViewAsType(source, R.id.mobiles_first, "field 'mobilesFirst'", LinearLayout.class);
    target.mobilesScend = Utils.findRequiredViewAsType(source, R.id.mobiles_scend, "field 'mobilesScend'", LinearLayout.class);
    target.mobilesScendText = Utils.findRequiredViewAsType(source, R.id.mobiles_scend_text, "field 'mobilesScendText'", TextView.class);
    // Each of the four phone rows calls its own handler: rl_tel_mobile_2 calls
    // customerServiceMobile_2, rl_tel_phone_2 calls customerServicePhone_2, and the ids without a
    // suffix call the methods without one. The fields carry a 1 suffix where the ids have none.
    view = Utils.findRequiredView(source, R.id.rl_tel_mobile_2, "field 'rlTelMobile2' and method 'customerServiceMobile_2'");
    target.rlTelMobile2 = Utils.castView(view, R.id.rl_tel_mobile_2, "field 'rlTelMobile2'", TextView.class);
    view2131297179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.customerServiceMobile_2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tel_phone_2, "field 'rlTelPhone2' and method 'customerServicePhone_2'");
    target.rlTelPhone2 = Utils.castView(view, R.id.rl_tel_phone_2, "field 'rlTelPhone2'", TextView.class);
    view2131297181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.customerServicePhone_2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tel_mobile, "field 'rlTelMobile1' and method 'customerServiceMobile'");
    target.rlTelMobile1 = Utils.castView(view, R.id.rl_tel_mobile, "field 'rlTelMobile1'", TextView.class);
    view2131297178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.customerServiceMobile(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tel_phone, "field 'rlTelPhone1' and method 'customerServicePhone'");
    target.rlTelPhone1 = Utils.castView(view, R.id.rl_tel_phone, "field 'rlTelPhone1'", TextView.class);
    view2131297180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.customerServicePhone(p0);
      }
    });
    target.mobilesFirstText = Utils.findRequiredViewAsType(source, R.id.mobile_fiest_text, "field 'mobilesFirstText'", TextView.class);
    // The field names here do not follow their ids: tv_3_name reads mobiles_three_text and
    // tv_3_num reads rl_wechat_num. Renaming a layout id means editing the id argument, not the
    // field.
    target.tv_3_name = Utils.findRequiredViewAsType(source, R.id.mobiles_three_text, "field 'tv_3_name'", TextView.class);
    target.tv_3_num = Utils.findRequiredViewAsType(source, R.id.rl_wechat_num, "field 'tv_3_num'", TextView.class);
    // The copy button is both a field and the trigger for copy_wechat.
    view = Utils.findRequiredView(source, R.id.rl_wechat_copy, "field 'tv_3_copy' and method 'copy_wechat'");
    target.tv_3_copy = Utils.castView(view, R.id.rl_wechat_copy, "field 'tv_3_copy'", TextView.class);
    view2131297188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copy_wechat(p0);
      }
    });
    target.layout_wechat = Utils.findRequiredViewAsType(source, R.id.layout_wechat, "field 'layout_wechat'", LinearLayout.class);
    // The RecyclerView is bound as a plain field; filling it is left to the fragment.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_app_home_api, "field 'recyclerView'", RecyclerView.class);
    // From here on the bindings are click-only: the fragment gets no field, and the stored View is
    // the only reference kept, for unbind.
    view = Utils.findRequiredView(source, R.id.rl_my_car, "method 'myCar'");
    view2131297160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myCar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_qr, "method 'inviteQrCode'");
    view2131297163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteQrCode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_wallet, "method 'myWallet'");
    view2131297164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myWallet(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_collect, "method 'myCollect'");
    view2131297161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myCollect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'mySetting'");
    view2131296804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mySetting(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_order_all, "method 'myOrderAll'");
    view2131297166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOrderAll(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_coupon, "method 'myCouponAll'");
    view2131296906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myCouponAll(p0);
      }
    });
    // The three order-status entries each call their own handler: myOrderPay, myOrderService and
    // myOrderComment.
    view = Utils.findRequiredView(source, R.id.tv_order_pay, "method 'myOrderPay'");
    view2131297572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOrderPay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_service, "method 'myOrderService'");
    view2131297575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOrderService(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_comment, "method 'myOrderComment'");
    view2131297568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOrderComment(p0);
      }
    });
    // Here rl_message calls myMessage, while the home tab binding maps the same id to
    // onClickMessage. Each binding resolves the id only inside its own fragment's source view.
    view = Utils.findRequiredView(source, R.id.rl_message, "method 'myMessage'");
    view2131297156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myMessage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_certification, "method 'auth'");
    view2131297140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.auth(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_address, "method 'getAddress'");
    view2131297158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getAddress(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auth_close, "method 'auth_close'");
    view2131297416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.auth_close(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_och, "method 'och'");
    view2131297165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.och(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_questions, "method 'normalQuestion'");
    view2131297171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.normalQuestion(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_secret_setting, "method 'secretSetting'");
    view2131297652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.secretSetting(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_applyidentity, "method 'applyidentity'");
    view2131297134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyidentity(p0);
      }
    });
    // rl_my_advcar and rl_applyidentity both call applyidentity, and the tapped view passed as p0
    // is the only thing that tells the two taps apart. Changing that handler affects both rows.
    view = Utils.findRequiredView(source, R.id.rl_my_advcar, "method 'applyidentity'");
    view2131297159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyidentity(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here, because the final step nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the same twenty-five fragment fields the constructor assigned, so the fragment keeps
    // no view references once unbound.
    target.ci_avatar = null;
    target.tv_avatar_auth_hint = null;
    target.tv_name = null;
    target.tv_money = null;
    target.tv_identify = null;
    target.rl_auth_hint = null;
    target.rl_my_order = null;
    target.tv_message_count = null;
    target.tv_my_coupon = null;
    target.rl_bottom = null;
    target.rl_visa = null;
    target.icHomeScan = null;
    target.mobilesFirst = null;
    target.mobilesScend = null;
    target.mobilesScendText = null;
    target.rlTelMobile2 = null;
    target.rlTelPhone2 = null;
    target.rlTelMobile1 = null;
    target.rlTelPhone1 = null;
    target.mobilesFirstText = null;
    target.tv_3_name = null;
    target.tv_3_num = null;
    target.tv_3_copy = null;
    target.layout_wechat = null;
    target.recyclerView = null;

    // Every listener captures the fragment through target. Removing all thirty listeners and
    // dropping the stored views stops these views from keeping the fragment reachable.
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
    view2131297550.setOnClickListener(null);
    view2131297550 = null;
    view2131297162.setOnClickListener(null);
    view2131297162 = null;
    view2131297137.setOnClickListener(null);
    view2131297137 = null;
    view2131297187.setOnClickListener(null);
    view2131297187 = null;
    view2131296673.setOnClickListener(null);
    view2131296673 = null;
    view2131297179.setOnClickListener(null);
    view2131297179 = null;
    view2131297181.setOnClickListener(null);
    view2131297181 = null;
    view2131297178.setOnClickListener(null);
    view2131297178 = null;
    view2131297180.setOnClickListener(null);
    view2131297180 = null;
    view2131297188.setOnClickListener(null);
    view2131297188 = null;
    view2131297160.setOnClickListener(null);
    view2131297160 = null;
    view2131297163.setOnClickListener(null);
    view2131297163 = null;
    view2131297164.setOnClickListener(null);
    view2131297164 = null;
    view2131297161.setOnClickListener(null);
    view2131297161 = null;
    view2131296804.setOnClickListener(null);
    view2131296804 = null;
    view2131297166.setOnClickListener(null);
    view2131297166 = null;
    view2131296906.setOnClickListener(null);
    view2131296906 = null;
    view2131297572.setOnClickListener(null);
    view2131297572 = null;
    view2131297575.setOnClickListener(null);
    view2131297575 = null;
    view2131297568.setOnClickListener(null);
    view2131297568 = null;
    view2131297156.setOnClickListener(null);
    view2131297156 = null;
    view2131297140.setOnClickListener(null);
    view2131297140 = null;
    view2131297158.setOnClickListener(null);
    view2131297158 = null;
    view2131297416.setOnClickListener(null);
    view2131297416 = null;
    view2131297165.setOnClickListener(null);
    view2131297165 = null;
    view2131297171.setOnClickListener(null);
    view2131297171 = null;
    view2131297652.setOnClickListener(null);
    view2131297652 = null;
    view2131297134.setOnClickListener(null);
    view2131297134 = null;
    view2131297159.setOnClickListener(null);
    view2131297159 = null;

    // Cleared last, so the null check at the top of unbind rejects any later call.
    this.target = null;
  }
}
