/*
 * Runs a form for claiming a free gas card, oil card or maintenance coupon, chosen by the int
 * extra read into oil_or_coupon_falg. initData registers on the bus, adapts the views to that
 * mode, then asks the presenter for the address and car list. The presenter and bus events call
 * back into setHeadVisible, setBindCar, applyCheck and applySuccess, which fill addressInfoDetail
 * and carVo and update the views. application reads those two fields, plus the agreement box in
 * card modes, before sending a card or coupon request through the presenter. onDestroy unregisters
 * from the bus and closes any open hint windows.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.event.IBus;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.AddressInfo;
import com.hx100.chexiaoer.model.CarVo;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.mvp.p.PActivityFreeOil;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.popupwindows.LogoutHintWindow;
import com.hx100.chexiaoer.widget.popupwindows.OilHintWindow;
import com.hx100.chexiaoer.widget.popupwindows.UserAgreementWindow;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FreeOilCardApplicationActivity extends XActivity<PActivityFreeOil> {
    @BindView(R.id.btn_add_address)
    Button btn_add_address;

    @BindView(R.id.btn_bind_car)
    Button btn_bind_car;

    @BindView(R.id.btn_application)
    Button btn_application;

    @BindView(R.id.ll_address)
    LinearLayout ll_address;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.tv_plate)
    TextView tv_plate;

    @BindView(R.id.tv_chooseagain)
    TextView tv_chooseagain;

    @BindView(R.id.ll_bind_car)
    LinearLayout ll_bind_car;

    @BindView(R.id.rl_address)
    RelativeLayout rl_address;

    @BindView(R.id.iv_oil_or_coupon_logo)
    ImageView iv_oil_or_coupon_logo;

    @BindView(R.id.tv_remark)
    TextView tv_remark;

    @BindView(R.id.cb_user_agreement)
    CheckBox cb_user_agreement;

    @BindView(R.id.ll_oil_coupon)
    LinearLayout ll_oil_coupon;

    @BindView(R.id.tv_user_agreement)
    TextView tv_user_agreement;

    LogoutHintWindow window ;

    /**
     * Holds the "car bound" popup from setBindCar so dismissWindow can close it, either from its
     * own button or in onDestroy.
     */
    OilHintWindow windowBindCar;

    /**
     * Holds the popup from applySuccess so onDestroy can still close it through dismissWindow.
     */
    OilHintWindow windowApply;



    /**
     * Intent extra key read in initData; when the caller puts no value under it, the mode falls
     * back to -1, the gas card.
     */
    public static String OILORCOUPON="oilorcoupon";
    /*-1 代表气卡，-2代表油卡，>0代表保养券*/
    private int oil_or_coupon_falg = -1;
    /**
     * Becomes true once a car arrives through bus tag 10006; while it is true, setBindCar shows
     * the bound-successfully popup.
     */
    boolean fromCarListPageFlag =false;
    @Override
    public PActivityFreeOil newP() {
        return new PActivityFreeOil();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_free_oil_card_application;
    }

    @Override
    public void initData(final Bundle savedInstanceState) {

        // Registered before the presenter requests below so that events posted afterwards reach
        // onEventBus; onDestroy unregisters.
        BusProvider.getBus().register(this);

        oil_or_coupon_falg = getIntent().getIntExtra(OILORCOUPON,-1);


        // Must come after the flag is read, because every view choice branches on it.
        judgeShowView();

        getP().getAddress();

        getP().loadCarList(1,oil_or_coupon_falg,oil_or_coupon_falg);

    }

    /**
     * Any positive flag means a coupon, -2 means an oil card, and every other value (including -1
     * and 0) means a gas card. Coupon mode hides the agreement row and makes the address block
     * INVISIBLE, which keeps its space, because application never asks for an address in that
     * mode.
     */
    private void judgeShowView(){

        TitleBar titleBar;
        if(oil_or_coupon_falg > 0){
            tv_user_agreement.setVisibility(View.GONE);
            cb_user_agreement.setVisibility(View.GONE);
            rl_address.setVisibility(View.INVISIBLE);
            iv_oil_or_coupon_logo.setImageResource(R.drawable.maintain_coupon);
            ll_oil_coupon.setBackgroundResource(R.drawable.coupon_back);
            titleBar = new TitleBar(activity,getResources().getColor(R.color.white)).setTitle("领取保养券").back();
            tv_remark.setText("说明\n" +
                    "1、申请人必须成功绑定车辆；");

        }else if(oil_or_coupon_falg == -2){
            iv_oil_or_coupon_logo.setImageResource(R.drawable.oilcard_bg);
            ll_oil_coupon.setBackgroundColor(getResources().getColor(R.color.gas_back_color));
            titleBar = new TitleBar(activity,getResources().getColor(R.color.white)).setTitle("免费申请油卡").back();

        }else {
            iv_oil_or_coupon_logo.setImageResource(R.drawable.gasapply_image_1);
            ll_oil_coupon.setBackgroundColor(getResources().getColor(R.color.gas_back_color));
            titleBar = new TitleBar(activity,getResources().getColor(R.color.white)).setTitle("免费申请气卡").back();
        }

        // Each branch builds its own title bar; its background and divider are then made
        // transparent so the mode's header colour shows through.
        titleBar.getRl_title().setBackgroundColor(getResources().getColor(android.R.color.transparent));
        titleBar.getView_divide().setBackgroundColor(getResources().getColor(android.R.color.transparent));


    }


    @OnClick(R.id.btn_add_address)
    void addAddress(){
        // Request code 1000 is set, but onActivityResult only defers to super; a chosen address is
        // handled when it arrives as bus tag 10015 in onEventBus.
        Router.newIntent(activity).putInt("fromFreeOilApplicationFlag",1).requestCode(1000).to(AddressListActivity.class).launch();
    }

    @OnClick(R.id.ll_address)
    void changeAddress(){
        // Tapping an address that is already shown reopens the same list as adding one.
        Router.newIntent(activity).putInt("fromFreeOilApplicationFlag",1).requestCode(1000).to(AddressListActivity.class).launch();
    }

    /**
     * Checks run in this order: address (card modes only), then car. In coupon mode the request is
     * sent at once and the agreement is skipped; card modes also need the box ticked. Example:
     * flag 5 with a car and no address sends applyCoupon; flag -1 with no address stops at the
     * first toast.
     */
    @OnClick(R.id.btn_application)
    void application(){

        if(addressInfoDetail == null && oil_or_coupon_falg <= 0){
            UiUtil.toastLong(this,"请选择收货地址");
            return ;
        }

        if(carVo == null){
            UiUtil.toastLong(this,"请绑定车辆");
            return ;
        }else if(oil_or_coupon_falg > 0){
            getP().applyCoupon(CacheUtil.getSpUtil().getString("chexiaoer_user_id"),carVo.id);
            return ;
        }


        if(!cb_user_agreement.isChecked()){
            UiUtil.toastLong(this,"您还未同意协议");
            return ;
        }

        // The last argument picks the card type: 1 for oil (flag -2) and 2 for gas. onEventBus
        // passes the same mapping to applyCheck.
        if(oil_or_coupon_falg == -2){
            getP().apply(CacheUtil.getSpUtil().getString("chexiaoer_user_id"),addressInfoDetail.mobile,carVo.id,addressInfoDetail.id,1);
        }else{
            getP().apply(CacheUtil.getSpUtil().getString("chexiaoer_user_id"),addressInfoDetail.mobile,carVo.id,addressInfoDetail.id,2);

        }


    }
    @OnClick(R.id.btn_bind_car)
    void bind_car(){

        // Opens the car list with BUNDLE_KEY set to 1; a car that later reaches onEventBus with
        // tag 10006 fills the car row.
        Router.newIntent(activity).to(MyCarActivity.class).putInt(MyCarActivity.BUNDLE_KEY,1).launch();

    }
    @OnClick(R.id.tv_user_agreement)
    void showUserAgreement(){
        UserAgreementWindow window = new UserAgreementWindow(this);
        window.showPopupWindow();
    }

    @OnClick(R.id.tv_chooseagain)
    void chooseCarAgain(View view){
        // Same launch as bind_car; the clicked view is passed in but not used.
        Router.newIntent(activity).to(MyCarActivity.class).putInt(MyCarActivity.BUNDLE_KEY,1).launch();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    public void broadResult(List<AddressInfo> data) {
        if (SimpleUtil.isEmpty(data)) {
            return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
        // Closes any popup still showing so it does not outlive the activity.
        dismissWindow();
    }

    AddressInfo.AddressInfoDetail addressInfoDetail;
    /**
     * Swaps the add-address button for the filled address row and stores the detail that
     * application checks. The argument must not be null, because its name and address are read
     * directly.
     */
    public void setHeadVisible(AddressInfo.AddressInfoDetail addressInfoDetail){
        this.addressInfoDetail = addressInfoDetail;
        btn_add_address.setVisibility(View.GONE);
        ll_address.setVisibility(View.VISIBLE);

        tv_name.setText(addressInfoDetail.name);
        tv_address.setText(addressInfoDetail.address);
    }

    CarVo carVo;
    /**
     * Runs on the main thread because the handlers touch views. Tag 10015 carries a chosen address
     * and tag 10006 a chosen car. An event with another tag, null data or data of another type is
     * ignored. The cast to EventBusVo assumes every event with these two tags is one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IBus.IEvent event) {

        if(event.getTag() == 10015){


            if(((EventBusVo) event).data != null && (((EventBusVo) event).data instanceof AddressInfo.AddressInfoDetail)){
                addressInfoDetail = (AddressInfo.AddressInfoDetail) ((EventBusVo) event).data;
                setHeadVisible(addressInfoDetail);

            }

        }else if(event.getTag() == 10006){


            if(((EventBusVo) event).data != null && (((EventBusVo) event).data instanceof CarVo)){
                carVo = (CarVo) ((EventBusVo) event).data;

                // Set before bindCar so that the view update which follows the bind shows the
                // success popup.
                fromCarListPageFlag = true;
                getP().bindCar(carVo.id+"");

                // Eligibility is checked for the current mode: a coupon check when the flag is
                // above 0, otherwise card type 1 for -2 and 2 for every other value.
                if(oil_or_coupon_falg > 0){
                    getP().applyCouponCheck(carVo.id);
                }else{
                    if(oil_or_coupon_falg == -2){
                        getP().applyCheck(carVo.id,1);
                    }else{
                        getP().applyCheck(carVo.id,2);

                    }
                }
            }

        }
    }

    /**
     * Does nothing until carVo is set. Shows the plate row and hides the bind button with
     * INVISIBLE so the layout keeps its height.
     */
    public void setBindCar(){
        if(carVo == null){
            return;
        }
        tv_plate.setText(carVo.car_number);
        ll_bind_car.setVisibility(View.VISIBLE);
        btn_bind_car.setVisibility(View.INVISIBLE);
        if(fromCarListPageFlag ){

            windowBindCar = new OilHintWindow("车辆绑定成功","确定",this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissWindow();
                }
            });
            windowBindCar.showPopupWindow();
        }
    }

    /**
     * A false flag disables the apply button so an already-applied car cannot be sent again, and
     * the label says why.
     */
    public void applyCheck(boolean flag){
        btn_application.setEnabled(flag);
        if(flag){
            btn_application.setText("立即申请");
        }else{
            btn_application.setText("该车辆已经申请");
        }
    }

    /**
     * The null checks cover popups that were never created; whichever popup's button is pressed,
     * both are closed.
     */
    private void dismissWindow(){
        if(windowBindCar != null){
            windowBindCar.dismiss();
        }
        if(windowApply != null){
            windowApply.dismiss();
        }
    }

    /**
     * Takes a car supplied from outside the bus path; unlike the tag 10006 branch, it sends no
     * bind or eligibility request.
     */
    public void setBindCar(CarVo carVo) {
        this.carVo = carVo;
        setBindCar();

    }


    /**
     * Shows the message it is given; confirming posts bus tag 10018 for any registered listener,
     * then closes this screen.
     */
    public void applySuccess(String msg) {


        windowApply = new OilHintWindow(msg,"确定",this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.getBus().post(new EventBusVo(10018));

                finish();
            }
        });
        windowApply.showPopupWindow();
    }
}
