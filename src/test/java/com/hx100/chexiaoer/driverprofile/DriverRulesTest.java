package com.hx100.chexiaoer.driverprofile;

import com.hx100.chexiaoer.net.APIService;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.ui.activity.god.GenerationActivity;

import org.junit.Test;

import java.util.Calendar;
import java.util.Map;

import static org.junit.Assert.assertTrue;

/**
 * The rules the driver jobs rest on: what a certification form must agree with and what a failed
 * review shows, and who may set a work mode.
 */
public class DriverRulesTest extends DriverTestBase {

    private final APIService api = Api.getApiService();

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
}
