package com.hx100.chexiaoer.driverprofile;

import com.hx100.chexiaoer.model.AccountMessigeVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.APIService;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.god.DriverTestBase;
import com.hx100.chexiaoer.ui.activity.god.GenerationActivity;

import org.junit.Test;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules the driver jobs rest on: what a certification form must agree with and what a failed
 * review shows, who may set a work mode, the withdrawal limits and refunds, the star score, and
 * charter batches sent again or out of order.
 */
public class DriverRulesTest extends DriverTestBase {

    private final APIService api = Api.getApiService();
    private final Map<String, String> none = new HashMap<>();

    @Test
    public void certificationAndWorkModeRules() {
        loginDriver();
        Map<String, String> id = validForm("idcard");
        id.put("birthday", "1991-03-07");
        refused("出生日期与身份证号不符", apply("idcard", id));
        refused("请先完成身份证认证", apply("driver", validForm("driver")));
        ok(apply("idcard", validForm("idcard")));
        Map<String, String> licence = validForm("driver");
        licence.put("name", "李四");
        refused("驾驶证姓名与身份证不一致", apply("driver", licence));
        licence = validForm("driver");
        licence.put("first_receive_time", (Calendar.getInstance().get(Calendar.YEAR) - 1) + "-01-01");
        refused("领证时间不超过三年，不能申请成为代驾司机", apply("driver", licence));
        refused("请先完成认证", api.setMode(Api.getRequestBody(form("work_for", "2"))).blockingFirst());

        server.driverProfiles().review(MOBILE, "idcard", false, "照片不清晰");
        GenerationActivity console = start(GenerationActivity.class, null);
        assertTrue(texts(console).contains("审核未通过！"));
        ok(apply("idcard", validForm("idcard")));
        certify();
        refused("该认证已通过，无需重复提交", apply("bank", validForm("bank")));
        refused("请设置正确的预约起止时间", api.setMode(Api.getRequestBody(
                form("work_for", "3", "appointment_start_time", "18:0", "appointment_end_time", "9:30"))).blockingFirst());
    }

    @Test
    public void withdrawalLimitsAndRefunds() {
        loginDriver();
        server.user(MOBILE).setPayPassword("123456");
        refused("请先完成银行卡认证", api.withdrawal(Api.getRequestBody(form("amount", "1", "password", "123456"))).blockingFirst());
        certify();
        server.driverWithdrawals().creditEarnings(MOBILE, "100", 30);
        server.driverWithdrawals().creditEarnings(MOBILE, "50", 2);
        refused("超出可提现金额", alipay("120"));
        refused("提现账户名须与认证姓名一致", api.withdrawal_ali(Api.getRequestBody(
                form("amount", "10", "password", "123456", "name", "李四", "account", "13911112222"))).blockingFirst());
        ok(alipay("40"));
        ok(api.withdrawal(Api.getRequestBody(form("amount", "30", "password", "123456"))).blockingFirst());
        ok(alipay("1"));
        refused("今日提现次数已用完", alipay("1"));

        int bank = server.driverWithdrawals().withdrawalIds(MOBILE).get(1);
        server.driverWithdrawals().fail(bank, "银行卡状态异常");
        AccountMessigeVo account = api.getAccountMessige(none).blockingFirst().data;
        assertEquals(59, account.withdrawalBalance, 0.001);
        assertEquals(109, account.currentBalance, 0.001);
        assertEquals("工商银行", api.getWithdrawDetail(form("id", "" + bank)).blockingFirst().data.bankName);
        assertEquals(0, api.getWithdrawList(form("start", "2000-01-01", "end", "2000-01-02")).blockingFirst().data.list.size());
    }

    private ResultVo<?> alipay(String amount) {
        return api.withdrawal_ali(Api.getRequestBody(
                form("amount", amount, "password", "123456", "name", NAME, "account", "13911112222"))).blockingFirst();
    }

    @Test
    public void starScoreAndCharterBatches() {
        loginDriver();
        for (int i = 0; i < 45; i++) {
            server.driverProfiles().rate(MOBILE, i < 40 ? 5 : 1);
        }
        assertEquals("4.6", api.startDetail(none).blockingFirst().data.score);

        int oid = server.charters().startCharter(MOBILE, System.currentTimeMillis());
        String second = "[{\"lng\":106.5772,\"lat\":29.5673},{\"lng\":106.5772,\"lat\":29.5623}]";
        String first = "[{\"lng\":106.5772,\"lat\":29.5573}]";
        charter(oid, "2", second);
        charter(oid, "1", first);
        String answer = charter(oid, "1", first);
        assertTrue(answer, answer.contains("\"totalDistance\":\"1.11公里\"") && answer.contains("\"batchNo\":\"1\""));
        assertEquals(3, server.charters().track(oid).size());
        assertEquals(29.5573, server.charters().track(oid).get(0)[0], 1e-9);

        server.charters().endCharter(oid);
        assertTrue(charter(oid, "3", first).contains("\"status\":0"));
        assertEquals(0, api.getCurrentOrder(none).blockingFirst().data.order_id);
    }

    private String charter(int oid, String batch, String points) {
        Map<String, Object> body = new HashMap<>();
        body.put("oid", String.valueOf(oid));
        body.put("batchNo", batch);
        body.put("timestamp", System.currentTimeMillis() / 1000);
        body.put("locationList", points);
        return api.toCharter("application/json", "https://ws.charter-service.example/charterCar/api/location.do",
                Api.getRequestBody(body)).blockingFirst().toString();
    }
}
