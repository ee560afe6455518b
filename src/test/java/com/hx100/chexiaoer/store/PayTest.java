/*
 * Books two services at store 3, has the server bill both, and gives the user a balance of 300.
 * Order 1 is paid from the balance through my orders, and the balance drops by the price. Order 2,
 * opened directly, is paid by Alipay's pay code. It stays unpaid until the server's payment
 * confirmation moves it to review.
 */
package com.hx100.chexiaoer.store;

import android.content.Intent;
import android.widget.RadioButton;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.PayInfoVo;
import com.hx100.chexiaoer.ui.activity.order.PayActivity;
import com.hx100.chexiaoer.ui.activity.order.PayCodeActivity;
import com.hx100.chexiaoer.ui.activity.order.PayResultActivity;
import com.hx100.chexiaoer.ui.activity.user.MyOrderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import replacement.Orders;
import replacement.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A billed order, tapped in my orders, is paid from the balance (debited) and the result
 * shows account and amount; one the balance can't cover goes to Alipay's pay code and stays
 * unpaid until the provider confirms it.
 */
public class PayTest extends StoreTestBase {

    @Test
    public void payByBalanceThenByPayCode() {
        User user = loginNearby();
        int car = addCar("渝A12345");
        book(3, 3, car);
        book(3, 3, car);
        // The server marks orders 1 and 2 as served, passing the numbers 31 and 32.
        server.orders().serve(1, 31);
        server.orders().serve(2, 32);
        user.balance = new BigDecimal("300");

        MyOrderActivity orders = start(MyOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        // Row 1 is order 1, because the list puts the newest order first.
        click(row(list(orders, 10), 1));
        PayActivity pay = next(orders, PayActivity.class);
        assertEquals("￥268.0", text(pay, R.id.tv_price));
        click(pay.findViewById(R.id.tv_submit));
        PayResultActivity result = next(pay, PayResultActivity.class);
        assertEquals("余额", text(result, R.id.tv_account_name));
        assertEquals("￥268.0", text(result, R.id.tv_recharge_count));
        // 300 − 268 = 32 must be left in the balance. compareTo ignores the scale, so "32" and
        // 32.0 both match.
        assertEquals(0, new BigDecimal("32").compareTo(user.balance));
        assertEquals(Orders.TO_REVIEW, server.orders().order(1).status);

        pay = start(PayActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra(PayActivity.BUNDLE_KEY, "2"));
        // With 32 left, the balance can't cover order 2, and Alipay is the preselected method.
        assertTrue(((RadioButton) pay.findViewById(R.id.tb_alipay)).isChecked());
        click(pay.findViewById(R.id.tv_submit));
        // The pay code screen receives the PayInfoVo under "1". Its order_no is what the server
        // confirms below.
        PayInfoVo info = (PayInfoVo) next(pay, PayCodeActivity.class).getIntent().getSerializableExtra("1");
        assertTrue(info.pay_img_alipay.startsWith(server.url()));
        assertEquals(Orders.UNPAID, server.orders().order(2).status);
        server.orders().confirmPayment(info.order_no);
        assertEquals(Orders.TO_REVIEW, server.orders().order(2).status);
    }
}
