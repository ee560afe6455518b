package com.hx100.chexiaoer.wallet;

import com.hx100.chexiaoer.model.AddressInfo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.APIService;
import com.hx100.chexiaoer.net.Api;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Map;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * The rules the wallet, car and address jobs rest on, through the app's own APIService: where
 * recharges go, what a withdrawal checks, what one user may touch of another's.
 */
public class WalletRulesTest extends WalletTestBase {

    private final APIService api = Api.getApiService();

    private static Map<String, RequestBody> form(String... pairs) {
        return Api.bindPostApiParams(null, query(pairs));
    }

    private static Api.ApiParams query(String... pairs) {
        Api.ApiParams params = new Api.ApiParams();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return Api.bindGetApiParams(null, params);
    }

    private static int code(Flowable<? extends ResultVo> call) {
        return call.blockingFirst().error_code;
    }

    private static void assertMoney(String expected, BigDecimal actual) {
        assertEquals(expected + " ≠ " + actual, 0, new BigDecimal(expected).compareTo(actual));
    }

    @Test
    public void rechargesGoToTheNamedUserAndAccountOnceConfirmed() {
        login(MOBILE, PASSWORD);
        assertEquals(1, code(api.getRechargePay(form("amount", "0", "channel", "alipay"))));
        assertEquals(1, code(api.getRechargePay(form("amount", "9", "channel", "alipay", "user_id", "99"))));
        String order = api.getRechargePay(form("amount", "20", "channel", "wxpay", "account_type", "1"))
                .blockingFirst().data.order_no;
        assertMoney("0", server.wallet().balance(MOBILE, 27));
        server.wallet().paymentArrived(order);
        assertMoney("20", server.wallet().balance(MOBILE, 27)); // 加油账户, not the main account
        assertMoney("0", server.user(MOBILE).balance);
        try {
            server.wallet().paymentArrived(order);
            fail("a recharge was credited twice");
        } catch (IllegalArgumentException expected) {
            assertMoney("20", server.wallet().balance(MOBILE, 27));
        }
    }

    @Test
    public void withdrawalChecksPasswordAccountsAndBalance() {
        login(MOBILE, PASSWORD);
        fund("100");
        assertEquals(0, code(api.addBank(form("bindFlag", "alipay", "alipayAccount", "zs@example.com", "alipayUsername", "张三"))));
        String[] draw = {"drawAccountType", "1", "drawAmount", "40", "drawType", "alipay", "passCode", "135790",
                "toAccount", "zs@example.com"};
        assertEquals(200, code(api.drawCash(form(draw)))); // no wallet password yet

        assertEquals(0, code(api.getCode(form("mobile", MOBILE, "check_register", "0"))));
        String[] set = {"mobile", MOBILE, "password", "135790", "code", server.smsCode(MOBILE), "setFlag", "set"};
        assertEquals(0, code(api.setEpurePassword(form(set))));
        assertEquals(1, code(api.setEpurePassword(form(set)))); // "set" only while none is set
        String[][] refused = {{"passCode", "000000"}, {"drawAccountType", "27"}, {"toAccount", "x@example.com"},
                {"drawAmount", "100.01"}};
        for (String[] change : refused) {
            String[] wrong = draw.clone();
            wrong[Arrays.asList(draw).indexOf(change[0]) + 1] = change[1];
            assertEquals(change[0], 1, code(api.drawCash(form(wrong))));
        }
        assertMoney("100", server.user(MOBILE).balance);
        draw[3] = "100";
        assertEquals(0, code(api.drawCash(form(draw))));
        assertMoney("0", server.user(MOBILE).balance);
    }

    @Test
    public void carsAddressesAndBillsCheckedAndKeptPerUser() {
        login(MOBILE, PASSWORD);
        assertEquals(1, code(api.setPriorityLevel(query("fristAccountType", "27"))));
        fund("10");
        int bill = api.queryTradeRecord(query("page", "1")).blockingFirst().data.list.get(0).id;
        String[] car = {"car_number", "粤B88888", "car_model", "本田 雅阁"};
        assertEquals(0, code(api.getMyCarAdd(form(car))));
        assertEquals(1, code(api.getMyCarAdd(form(car)))); // the same plate twice
        int carId = api.getMyCarList(query("page", "1")).blockingFirst().data.list.get(0).id;
        String wz = "https://api.vehicle-app.example/api/illegal/" + carId;
        assertEquals(1, code(api.getCarWZ(wz, query()))); // no licence data yet
        String[] address = {"name", "张三", "mobile", MOBILE, "area", "火星区", "address", "文三路90号"};
        assertEquals(1, code(api.addAddress(form(address)))); // not an area on offer
        address[5] = "滨江区";
        for (int i = 0; i < 2; i++) {
            assertEquals(0, code(api.addAddress(form(address))));
        }
        for (AddressInfo.AddressInfoDetail a : api.getAddress(query()).blockingFirst().data.list) {
            assertEquals(0, code(api.setAddressDefault(form("address_id", a.id + ""))));
        }
        int defaults = 0;
        for (AddressInfo.AddressInfoDetail a : api.getAddress(query()).blockingFirst().data.list) {
            defaults += a.is_default;
        }
        assertEquals(1, defaults);

        login("13700137000", PASSWORD);
        assertEquals(1, code(api.getUserTradeInfoNew(query("id", bill + "", "flag", "0"))));
        assertEquals(1, code(api.getMyCarDel("https://api.carapp.example/api/car/" + carId, query())));
        assertEquals(1, code(api.getCarWZ(wz, query())));
        assertEquals(0, api.getAddress(query()).blockingFirst().data.list.size());
    }
}
