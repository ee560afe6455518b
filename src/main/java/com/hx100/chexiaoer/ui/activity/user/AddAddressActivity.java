/*
 * Form for adding a delivery address, or for editing one when the intent carries an
 * AddressInfoDetail. The presenter's getArea result comes back through broadResult(StoreIndexVo).
 * Tapping the area row then opens a StoreChoicesWindow, whose pick returns through
 * handleTabChoices. save checks the inputs, disables the button and calls addAddress or
 * editAddress. The outcome arrives in broadResult(boolean) or onLoadError, and both re-enable the
 * button.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.AddressInfo;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.model.StoreIndexVo;
import com.hx100.chexiaoer.mvp.p.PActivityAddAddress;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.popupwindows.StoreChoicesWindow;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 增加收货地址
 */
public class AddAddressActivity extends XActivity<PActivityAddAddress> {
    @Override
    public PActivityAddAddress newP() {
        return new PActivityAddAddress();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @BindView(R.id.et_reciever)
    EditText et_reciever;
    @BindView(R.id.et_tel)
    EditText et_tel;
    @BindView(R.id.et_address_detail)
    EditText et_address_detail;
    @BindView(R.id.ll_area)
    LinearLayout ll_area;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.tv_area)
    TextView tv_area;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy.
        BusProvider.getBus().register(this);

        addressInfoDetail = (AddressInfo.AddressInfoDetail) Router.getIntentSerializable(activity, BUNDLE_KEY);
        select_id = Router.getIntentInt(activity, BUNDLE_KEY, -1);
        // Must run after the detail is read, because edit mode and the prefilled fields depend on
        // it.
        initFirst();
        // Until broadResult stores the areas, data stays null and tapping the area row does
        // nothing.
        getP().getArea();
    }

    private void initFirst() {
        if (addressInfoDetail == null) {//添加地址
            new TitleBar(activity).setTitle("添加收货地址").back();
        } else//编辑地址
        {
            new TitleBar(activity).setTitle("编辑收货地址").back();
            et_reciever.setText(addressInfoDetail.name);
            et_tel.setText(addressInfoDetail.mobile);
            tv_area.setText(addressInfoDetail.area);
            et_address_detail.setText(addressInfoDetail.address);
        }
    }

    @OnClick(R.id.tv_save)
    void save(View view) {
        String _name = et_reciever.getText().toString();
        String tel = et_tel.getText().toString();
        String area = tv_area.getText().toString();
        String address = et_address_detail.getText().toString();
        // Checks run in order: name, phone, area and address must be non-empty, then the phone
        // format is checked. The first failure shows its toast and stops, so only one message
        // appears at a time.
        if (TextUtils.isEmpty(_name)) {
            UiUtil.toastImgNo(activity, "请输入收货人姓名");
            return;
        }
        if (TextUtils.isEmpty(tel)) {
            UiUtil.toastImgNo(activity, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(area)) {
            UiUtil.toastImgNo(activity, "请选择所在地区");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            UiUtil.toastImgNo(activity, "请输入详细地址");
            return;
        }
        if (!SimpleUtil.isPhoneNum(tel)) {
            UiUtil.toastImgNo(activity, "请输入正确的手机号");
            return;
        }
        // Blocks a second submit while the request is pending; broadResult(boolean) or onLoadError
        // enables it again.
        tv_save.setEnabled(false);
        onShowLoading("");
        // No detail means add mode; otherwise the existing record is edited by its id.
        if (addressInfoDetail == null)
            getP().addAddress(_name, tel, address, area);
        else {
            getP().editAddress(_name, tel, address, area, addressInfoDetail.id);
        }

    }

    @Override
    public void onLoadError(int errRes, String message) {
        super.onLoadError(errRes, message);
        // Lets the user retry after a failed add or edit.
        tv_save.setEnabled(true);
    }

    @OnClick(R.id.ll_area)
    void chooseArea(View view) {
        // The area list has not arrived yet.
        if (data == null)
            return;
        StoreChoicesWindow mStoreChoicesWindow = new StoreChoicesWindow(this, data.areas, null, 0);
        mStoreChoicesWindow.showPopupWindowCustomLocation(view);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    public static String BUNDLE_KEY = "select_id";
    /**
     * Stays null in add mode.
     */
    AddressInfo.AddressInfoDetail addressInfoDetail;//编辑的地址对象
    int select_id = -1;


    /**
     * Keeps the area list for chooseArea and handleTabChoices.
     */
    public void broadResult(StoreIndexVo storeIndexVo) {
        data = storeIndexVo;

    }

    StoreIndexVo data;

    /**
     * On success, posts EventBusVo 10016 so subscribers can react to the saved address, then
     * closes. On failure, the form stays open with the button enabled.
     */
    public void broadResult(boolean status) {
        onHideLoading();
        tv_save.setEnabled(true);
        if (status) {
            EventBusVo eventBusVo = new EventBusVo(10016);
            BusProvider.getBus().post(eventBusVo);
            finish();

        }
    }


    /**
     * Gives this class a subscriber method on the bus it registers with; it does nothing with
     * events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventBusVo event) {
    }

    /**
     * Only the first picked index is used, e.g. [3] shows the name of areas[3]; lastTabPosition is
     * ignored.
     */
    public void handleTabChoices(int lastTabPosition, List<Integer> indexSthList) {
        tv_area.setText(data.areas.get(indexSthList.get(0)).name);
    }

}
