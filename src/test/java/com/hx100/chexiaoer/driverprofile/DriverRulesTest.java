package com.hx100.chexiaoer.driverprofile;

import com.hx100.chexiaoer.net.APIService;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.god.DriverTestBase;
import com.hx100.chexiaoer.ui.activity.god.GenerationActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * The rules the driver jobs rest on: the order of the certifications, what a failed review shows,
 * and who may set a work mode.
 */
public class DriverRulesTest extends DriverTestBase {

    private final APIService api = Api.getApiService();

    @Test
    public void certificationAndWorkModeRules() {
        loginDriver();
        refused("请先完成身份证认证", apply("driver", validForm("driver")));
        ok(apply("idcard", validForm("idcard")));
        refused("请先完成认证", api.setMode(Api.getRequestBody(form("work_for", "2"))).blockingFirst());

        server.driverProfiles().review(MOBILE, "idcard", false, "照片不清晰");
        GenerationActivity console = start(GenerationActivity.class, null);
        assertTrue(texts(console).contains("审核未通过！"));
        ok(apply("idcard", validForm("idcard")));
        certify();
        refused("该认证已通过，无需重复提交", apply("bank", validForm("bank")));
    }
}
