package com.hx100.chexiaoer.store;

import com.hx100.chexiaoer.constants.CacheConstants;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.StoreVo;
import com.hx100.chexiaoer.net.APIService;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.utils.CacheUtil;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import replacement.Orders;
import replacement.User;

import static org.junit.Assert.assertEquals;

/**
 * The rules stores and orders rest on, through the app's own calls: list kinds, score filter and
 * sorts; favourites that toggle; visit scores of a past visit of a service; what each order state
 * allows; orders reached by their owner only; a balance that must cover the payment; invoices of
 * paid orders with valid company tax numbers; 401 without a session.
 */
public class RulesTest extends StoreTestBase {

    private final APIService api = Api.getApiService();

    @Test
    public void storeListsFilterAndSort() {
        assertEquals(Arrays.asList(5), ids("zsy", "order_id", "1"));
        assertEquals(Arrays.asList(3, 6, 1), ids("0", "score", "4", "order_id", "2"));
        assertEquals(Arrays.asList(1, 6, 3, 4), ids("0", "score", "3", "order_id", "3"));
        assertEquals(Arrays.asList(2, 5), ids("1", "area_id", "2", "service_id", "11"));
    }

    @Test
    public void favouritesToggleAndScoresNeedAPastVisitOfAService() {
        User user = loginNearby();
        String collect = server.url() + "/api/store/collect/2";
        assertEquals("收藏成功", api.collect(collect, Api.bindPostApiParams(null, params("store_id", "2"))).blockingFirst().message);
        assertEquals("已取消收藏", api.collect(collect, Api.bindPostApiParams(null, params("store_id", "2"))).blockingFirst().message);
        assertEquals(0, server.stores().favourites(user).size());
        assertEquals("请选择服务项目", score("4", "2026-1-1 10:0", "5"));
        assertEquals("服务时间不能晚于现在", score("1", "2099-1-1 10:0", "5"));
        assertEquals("请为门店评分", score("1", "2026-1-1 10:0", "0"));
        assertEquals(0, server.stores().comments(2).size());
    }

    @Test
    public void paymentNeedsABilledOrderOfMineAndEnoughBalance() {
        User user = loginNearby();
        user.balance = new BigDecimal("100");
        book(3, 3, addCar("渝A12345"));
        assertEquals("该订单无需支付", pay(1, "baepay").message);
        server.orders().serve(1, 31);
        assertEquals("余额不足", pay(1, "baepay").message);
        assertEquals(0, new BigDecimal("100").compareTo(user.balance));
        assertEquals(Orders.UNPAID, server.orders().order(1).status);
        login("13800000002", "secret123");
        assertEquals("订单不存在", pay(1, "baepay").message);
        CacheUtil.getSpUtil().putString(CacheConstants.TOKEN, "");
        assertEquals(401, api.getMyOrderListV3(params("status", "10")).blockingFirst().error_code);
    }

    @Test
    public void eachOrderStateAllowsItsOwnStep() {
        loginNearby().balance = new BigDecimal("1000");
        int car = addCar("渝A12345");
        book(3, 3, car);
        book(3, 4, car);
        assertEquals("该门店不提供此项服务", book(3, 1, car).message);
        assertEquals("车辆不存在", book(3, 3, car + 1).message);
        assertEquals("该订单不能评价", review("5.0").message);
        server.orders().serve(1, 31);
        assertEquals("订单当前状态不能取消", cancel(1).message);
        assertEquals(0, cancel(2).error_code);
        assertEquals("订单当前状态不能取消", cancel(2).message);
        assertEquals("订单未支付，不能开票", invoice().message);
        pay(1, "baepay");
        assertEquals("请为服务评分", review("0.0").message);
        assertEquals(0, review("4.0").error_code);
        assertEquals("该订单不能评价", review("5.0").message);
        assertEquals("请填写税号", addInvoice("1", "").message);
        assertEquals("税号格式不正确", addInvoice("1", "12-34").message);
        assertEquals(0, addInvoice("2", "").error_code);
        assertEquals(0, invoice().error_code);
        assertEquals("该订单已申请开票", invoice().message);
    }

    private List<Integer> ids(String kind, String... filters) {
        List<Integer> ids = new ArrayList<>();
        for (StoreVo s : api.getStoreList(server.url() + "/api/store/lists/" + kind, params(filters)).blockingFirst().data.shops) {
            ids.add(s.id);
        }
        return ids;
    }

    private String score(String service, String time, String score) {
        return api.storeEvaluate(Api.bindPostApiParams(null, params("shop_id", "2", "service_id", service,
                "service_time", time, "score", score))).blockingFirst().message;
    }

    private ResultVo cancel(int order) {
        return api.cancelOrder(server.url() + "/api/user/order/cancel/" + order + "/1", params()).blockingFirst();
    }

    private ResultVo review(String stars) {
        return api.postOrderComment(server.url() + "/api/store/comment/1",
                Api.bindPostApiParams(null, params("star", stars, "content", "", "image", ""))).blockingFirst();
    }

    private ResultVo invoice() {
        return api.getOrderInvoice(Api.bindPostApiParams(null, params("order_id", "1", "invoice_id", "1"))).blockingFirst();
    }

    private ResultVo addInvoice(String type, String taxNo) {
        return api.getMyInvoiceAdd(Api.bindPostApiParams(null, params("type", type, "title", "车主", "tax_no", taxNo))).blockingFirst();
    }
}
