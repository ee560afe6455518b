/*
 * Screen for applying for an oil or gas card, sharing one layout for both kinds. initData reads
 * card_type from the launching intent, builds the title bar and registers with EventBus.
 * Submitting requires the agreement checkbox to be ticked and forwards card_type to
 * OilGasApplyInfoActivity. Loaded data either opens a hint popup or triggers a card-state check
 * through the PGas presenter. An EventBus event with tag 10022 closes the screen, and onDestroy
 * unregisters from EventBus.
 */
package com.hx100.chexiaoer.ui.activity.gas;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CardShopVo;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.mvp.p.PGas;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.popupwindows.OilGasApplyHintWindow;
import com.hx100.chexiaoer.widget.popupwindows.Oil_apply_successWindow;
import com.hx100.chexiaoer.widget.popupwindows.UserAgreementWindow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 申请气卡 or 申请油卡 共用页面
 */
public class OilGasActivity extends XActivity<PGas> {

   /**
    * Intent extra key used both to read card_type here and to pass it on to
    * OilGasApplyInfoActivity.
    */
   public static String OIL_GAS_APPLY = "card_type";

   @Override
   public PGas newP() {
      return new PGas();
   }

   @Override
   public int getLayoutId() {
      return R.layout.activity_oil_gas;
   }

   @BindView(R.id.cb_user_agreement) CheckBox cb_user_agreement;
   @BindView(R.id.tv_user_agreement) TextView tv_user_agreement;

   @BindView(R.id.ll_oil_gas) LinearLayout ll_oil_gas;
   @BindView(R.id.img_oil_or_gas) ImageView img_oil_or_gas;

   OilGasApplyHintWindow window;
   Oil_apply_successWindow successWindow;
   CardShopVo cardShopVo;

   @Override
   protected boolean defaultImmersionBarEnabled() {
      return super.defaultImmersionBarEnabled();
   }

   @Override
   protected boolean isImmersionBarSpecialEnabled() {
      return true;
   }

   /**
    * Starts at 1 but is replaced in initData by the intent value under OIL_GAS_APPLY.
    */
   public int card_type = 1;

   @Override
   public void initData(Bundle savedInstanceState) {
      super.initData(savedInstanceState);
      // Registration here is paired with unregister in onDestroy, so onEventBus only receives
      // events while the activity is alive.
      EventBus.getDefault().register(this);

      card_type = Router.getIntentInt(activity, OIL_GAS_APPLY);

      new TitleBar(activity, getResources().getColor(R.color.white))
            .setTitle("气卡油卡申请")
            .showRight("申请记录", new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  Router.newIntent(OilGasActivity.this.activity).to(ApplyRecordActivity.class).launch();
               }
            })
            .back();
   }

   @OnClick(R.id.btn_submit) void submit() {
      // Blocks submission with a toast until the agreement box is ticked.
      if (!cb_user_agreement.isChecked()) {
         UiUtil.toastShort(activity, "申请前，请先同意协议");
         return;
      }

      Router.newIntent(activity).putInt(OIL_GAS_APPLY, card_type).to(OilGasApplyInfoActivity.class).launch();

   }

   @OnClick(R.id.tv_user_agreement) void readUserAgreement() {
      // Tapping the agreement text also flips the checkbox, so a second tap unticks it, before
      // showing the agreement popup.
      cb_user_agreement.setChecked(!cb_user_agreement.isChecked());

      UserAgreementWindow window = new UserAgreementWindow(this);
      window.showPopupWindow();
   }

   @Override
   public void onLoadData(Object data) {
      super.onLoadData(data);
      // A null result opens OilGasApplyHintWindow with mode 2 and no extra data.
      if (data == null) {
         window = new OilGasApplyHintWindow(activity, 2, null);
         window.showPopupWindow();
      } else if (data != null && data instanceof CardShopVo) {
         // A CardShopVo is kept and the card state is checked for the current type, with card_type
         // 1 sent as the string "1".
         cardShopVo = (CardShopVo) data;
         getP().checkCardState("" + card_type);
      }
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onEventBus(EventBusVo event) {
      // Only tag 10022 finishes the activity, and every other event is ignored.
      if (event.getTag() == 10022) {
         finish();     // 关闭界面
      }
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      EventBus.getDefault().unregister(this);
   }
}
