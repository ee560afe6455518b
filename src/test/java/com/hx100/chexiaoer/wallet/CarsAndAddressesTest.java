/*
 * Tests for the car, traffic violation and address screens, each run by clicks from screen to
 * screen. The app's Api is called directly to set up a car or to read the server's car list, so a
 * test can check what a screen saved. next() takes the screen that the previous click started, so
 * clicks and reads must stay in order. The address test listens on the default EventBus only while
 * one pick runs and reads the event it caught from a field.
 */
package com.hx100.chexiaoer.wallet;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.AddressInfo;
import com.hx100.chexiaoer.model.CarVo;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.ui.activity.MainTabActivity;
import com.hx100.chexiaoer.ui.activity.index.RulesQueryActivity;
import com.hx100.chexiaoer.ui.activity.index.WeiZhangDetailActivity;
import com.hx100.chexiaoer.ui.activity.user.AddAddressActivity;
import com.hx100.chexiaoer.ui.activity.user.AddCarActivity;
import com.hx100.chexiaoer.ui.activity.user.AddressListActivity;
import com.hx100.chexiaoer.ui.activity.user.CarSelectActivity;
import com.hx100.chexiaoer.ui.activity.user.CarSeriesActivity;
import com.hx100.chexiaoer.ui.activity.user.MyCarActivity;
import com.hx100.chexiaoer.ui.fragment.TabMeFragment;
import com.jungly.gridpasswordview.GridPasswordView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** My cars with the brand and series pickers, traffic violations, addresses. */
public class CarsAndAddressesTest extends WalletTestBase {

    /**
     * Holds the last event tagged 10015 that arrived while this test object was registered on the
     * bus; it stays null until one arrives.
     */
    private EventBusVo picked;

    @Subscribe
    public void onPicked(EventBusVo event) {
        // An event with any other tag keeps the earlier value, so unrelated events cannot clear a
        // pick.
        picked = event.getTag() == 10015 ? event : picked;
    }

    /** A screen of the "me" tab, reached by clicking its row. */
    private MainTabActivity meTab(int rowId) {
        // Started with no Intent; ll_tab4 brings up TabMeFragment, and clicking a row there starts
        // a screen that the caller takes with next().
        MainTabActivity main = start(MainTabActivity.class, null);
        tap(main, R.id.ll_tab4);
        click(fragment(main, TabMeFragment.class).getView().findViewById(rowId));
        return main;
    }

    private static List<CarVo> cars() {
        Api.ApiParams page = new Api.ApiParams();
        page.put("page", "1");
        // blockingFirst waits for the answer, so the list shows the server's state at the moment
        // of the check.
        return Api.getApiService().getMyCarList(Api.bindGetApiParams(null, page)).blockingFirst().data.list;
    }

    @Test
    public void myCarsAddWithPickersEditDeleteAndInsuranceOffer() {
        login(MOBILE, PASSWORD);
        MainTabActivity main = meTab(R.id.rl_my_car);
        MyCarActivity cars = next(main, MyCarActivity.class);
        tap(cars, R.id.rl_add_car);
        AddCarActivity add = next(cars, AddCarActivity.class);
        ((GridPasswordView) add.findViewById(R.id.gpvPlateNumber)).setPassword("浙A12345");
        tap(add, R.id.tv_car_brand);
        CarSelectActivity brands = next(add, CarSelectActivity.class);
        clickRow((RecyclerView) brands.findViewById(R.id.rv_cars), 3, 0); // 大众
        CarSeriesActivity series = next(brands, CarSeriesActivity.class);
        clickRow(list(series), 0, 0); // 一汽-大众 速腾
        // Picking a series closes both pickers and hands the name back to the add form, which the
        // next line reads.
        assertTrue(series.isFinishing() && brands.isFinishing());
        assertEquals("一汽-大众 速腾", text(add, R.id.tv_car_brand));
        fill(add, R.id.et_car_only_num, "LFV2A21K0A3000001", R.id.et_engine_num, "A12345");
        tap(add, R.id.btn_car_reg_date);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is counted from 0, so 4 is May and the car is saved with "2018-05-20".
        date.updateDate(2018, 4, 20);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        tap(add, R.id.tv_save);
        assertTrue(add.isFinishing());
        assertEquals("2018-05-20", cars().get(0).car_reg_date);
        // The list reloads after a delay, so the clock must move on before its rows are read.
        later(200);
        RecyclerView list = list(cars);
        // rowText joins a row's visible texts with spaces, so the plate and model show up side by
        // side.
        assertTrue(rowText(list, 0), rowText(list, 0).contains("浙A12345 一汽-大众 速腾"));

        clickRow(list, 0, R.id.tv_car_edit);
        AddCarActivity edit = next(cars, AddCarActivity.class);
        tap(edit, R.id.rb_is_oneyear_transfer_yes);
        tap(edit, R.id.tv_save);
        // Choosing the "yes" button and saving stores 1 on the first car.
        assertEquals(1, cars().get(0).is_oneyear_transfer);

        // with a car and no insurance, the list offers the insurance rebate
        MyCarActivity again = start(MyCarActivity.class, null);
        // A new list screen started with a car and no insurance shows a popup with the insurance
        // button.
        assertNotNull(popup().findViewById(R.id.button_insurance));
        clickRow(list(again), 0, R.id.tv_car_delete);
        // Deleting needs the confirm button of the popup; after it the server has no cars left.
        click(popup().findViewById(R.id.btn_submit));
        assertTrue(cars().isEmpty());
    }

    @Test
    public void trafficViolationsOfACar() {
        login(MOBILE, PASSWORD);
        Api.ApiParams car = new Api.ApiParams();
        String[] fields = {"car_number", "浙A12345", "car_model", "大众 速腾", "car_id_code", "LFV2A21K0A3000001",
                "car_engine_number", "A12345", "car_reg_date", "2018-05-20"};
        // Reads the array as name and value pairs, two entries at a time.
        for (int i = 0; i < fields.length; i += 2) {
            car.put(fields[i], fields[i + 1]);
        }
        // error_code 0 means the server took the car, which is needed before the violation list
        // can show it.
        assertEquals(0, Api.getApiService().getMyCarAdd(Api.bindPostApiParams(null, car)).blockingFirst().error_code);
        RulesQueryActivity rules = start(RulesQueryActivity.class, null);
        clickRow(list(rules), 0, R.id.tv_car_query);
        WeiZhangDetailActivity detail = next(rules, WeiZhangDetailActivity.class);
        // On failure the message lists every text the detail screen shows.
        assertTrue(texts(detail).toString(), texts(detail).containsAll(Arrays.asList("浙A12345", "罚款200元", "扣6分", "罚款150元")));
    }

    @Test
    public void addressesAddDefaultEditDeleteAndPick() {
        login(MOBILE, PASSWORD);
        MainTabActivity main = meTab(R.id.rl_my_address);
        AddressListActivity addresses = next(main, AddressListActivity.class);
        // Each pass adds one address, so the list ends with two rows, in the order they were
        // added.
        for (String who : new String[]{"张三", "李四"}) {
            tap(addresses, R.id.rl_add_address);
            AddAddressActivity add = next(addresses, AddAddressActivity.class);
            fill(add, R.id.et_reciever, who, R.id.et_tel, MOBILE, R.id.et_address_detail, "文三路90号");
            tap(add, R.id.ll_area);
            clickRow(list(popup()), 2, 0); // 西湖区
            fill(add, R.id.et_tel, MOBILE + "0"); // twelve digits are no phone number
            tap(add, R.id.tv_save);
            // The twelve-digit number is refused, so the form stays open until a valid number is
            // typed.
            assertFalse(add.isFinishing());
            fill(add, R.id.et_tel, MOBILE);
            tap(add, R.id.tv_save);
            assertTrue(add.isFinishing());
            // Waits for the list's delayed reload before the next pass or before the rows are
            // counted.
            later(200);
        }
        RecyclerView rows = list(addresses);
        assertEquals(2, rows.getAdapter().getItemCount());

        clickRow(rows, 1, R.id.cb_setDefault); // 李四 becomes the default and comes first
        assertTrue(rowText(rows, 0), rowText(rows, 0).startsWith("李四"));
        clickRow(rows, 1, R.id.tv_edit);
        AddAddressActivity edit = next(addresses, AddAddressActivity.class);
        // The edit form opens filled from the saved address, including the district picked in the
        // popup.
        assertEquals("西湖区", text(edit, R.id.tv_area));
        fill(edit, R.id.et_address_detail, "学院路28号");
        tap(edit, R.id.tv_save);
        later(200);
        // After 李四 moved to the top, 张三 sits at row 1 with the new street.
        assertTrue(rowText(rows, 1), rowText(rows, 1).contains("张三 " + MOBILE + " 学院路28号"));
        // Deleting row 0 removes 李四, so 张三 is the only address left to pick.
        clickRow(rows, 0, R.id.tv_delete);
        click(popup().findViewById(R.id.btn_submit));
        assertEquals(1, rows.getAdapter().getItemCount());

        // a form picks its address from the list
        EventBus.getDefault().register(this);
        // With fromFreeOilApplicationFlag set to 1, clicking a row sends the address on the bus
        // and closes the list instead of opening it.
        AddressListActivity pick = start(AddressListActivity.class,
                new Intent().putExtra("fromFreeOilApplicationFlag", 1));
        clickRow(list(pick), 0, 0);
        // The event was delivered on the clicking thread before this line, so it is safe to stop
        // listening before the checks.
        EventBus.getDefault().unregister(this);
        assertTrue(pick.isFinishing());
        assertEquals("张三", ((AddressInfo.AddressInfoDetail) picked.data).name);
    }
}
