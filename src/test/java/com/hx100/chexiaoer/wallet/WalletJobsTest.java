/*
 * Tests for the wallet tab, recharge, withdrawal, bills, purse records, pay records and bank
 * cards, each run through the app's screens. Money comes in through fund() or a recharge screen,
 * and in both cases the wallet's paymentArrived confirms the order. Spending goes straight through
 * the wallet's pay. Checks read both screen texts and the server's balances, so one test can see
 * the UI and the stored amounts agree.
 */
package com.hx100.chexiaoer.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.PushVo;
import com.hx100.chexiaoer.ui.activity.BrowserActivity;
import com.hx100.chexiaoer.ui.activity.MainTabActivity;
import com.hx100.chexiaoer.ui.activity.order.RechargeActivity;
import com.hx100.chexiaoer.ui.activity.purse.AccountFlowActivity;
import com.hx100.chexiaoer.ui.activity.purse.AddBackCardActivity;
import com.hx100.chexiaoer.ui.activity.purse.BindAlipayActivity;
import com.hx100.chexiaoer.ui.activity.purse.EpurePasswordSetActivity;
import com.hx100.chexiaoer.ui.activity.purse.MyBillActivity;
import com.hx100.chexiaoer.ui.activity.purse.PresentAccountActivity;
import com.hx100.chexiaoer.ui.activity.purse.TransactionDetailActivity;
import com.hx100.chexiaoer.ui.activity.purse.WithdrawCashActivity;
import com.hx100.chexiaoer.ui.activity.user.AccountDetailActivity;
import com.hx100.chexiaoer.ui.activity.user.AddBankCardActivity;
import com.hx100.chexiaoer.ui.activity.user.MyBankCardActivity;
import com.hx100.chexiaoer.ui.activity.user.MyPayRecordActivity;
import com.hx100.chexiaoer.ui.activity.user.MyPurseActivity;
import com.hx100.chexiaoer.ui.fragment.AccountFlowFragment;
import com.hx100.chexiaoer.ui.fragment.TabPurseFragment;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.widget.dialog.PromptDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet page, recharge, withdrawal, bills, purse, records and bank cards. */
public class WalletJobsTest extends WalletTestBase {

    /**
     * ll_tab2 is the tab that shows AccountFlowFragment, which accounts() reads.
     */
    private MainTabActivity walletTab() {
        MainTabActivity main = start(MainTabActivity.class, null);
        tap(main, R.id.ll_tab2);
        return main;
    }

    private static RecyclerView accounts(MainTabActivity main) {
        // The first visible RecyclerView under the fragment's view is its list of accounts.
        return list(fragment(main, AccountFlowFragment.class).getView());
    }

    private static boolean isDefault(RecyclerView accounts, int row) {
        return ((CheckBox) row(accounts, row).findViewById(R.id.cb_default_moneycut_account)).isChecked();
    }

    /** A payment from the wallet made elsewhere in the app (a store order). */
    private void spend(String amount, String business) {
        // Holds the server object's lock for the whole payment, so it cannot mix with other code
        // that locks the same object.
        synchronized (server) {
            // The reference is "S" plus the amount, for example "S15", which the pay record detail
            // shows later.
            server.wallet().pay(server.user(MOBILE), new BigDecimal(amount), business, "S" + amount);
        }
    }

    /**
     * On failure the message lists every text the screen shows.
     */
    private static void assertShows(android.app.Activity screen, String... texts) {
        assertTrue(texts(screen).toString(), texts(screen).containsAll(Arrays.asList(texts)));
    }

    @Test
    public void walletPageSetsDefaultAccountAndChecksWithdrawalDay() {
        login(MOBILE, PASSWORD);
        server.wallet().setWithdrawWeekdays(); // the operator allows no withdrawal day
        RecyclerView accounts = accounts(walletTab());
        // A new user has nothing in the general account, so it shows 0.00, and it is the default.
        assertTrue(rowText(accounts, 0), rowText(accounts, 0).contains("通用账户 0.00"));
        assertTrue(isDefault(accounts, 0));
        clickRow(accounts, 2, R.id.rl_content); // 司机账户 becomes the default
        assertTrue(isDefault(accounts, 2) && !isDefault(accounts, 0));
        clickRow(accounts, 1, R.id.rl_content); // 加油账户 (27) may not: nothing is sent
        // The refused click on row 1 leaves row 2 as the default.
        assertTrue(isDefault(accounts, 2) && !isDefault(accounts, 1));

        // With no withdrawal day set, this opens a PromptDialog instead of the withdrawal screen.
        clickRow(accounts, 2, R.id.btn_premium_withdraw);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PromptDialog);
        assertEquals("今日不可提现", ((TextView) dialog.findViewById(R.id.text_des)).getText().toString());
    }

    /** The H5 payment page the recharge opened; the provider then confirms its order. */
    private void paid(RechargeActivity recharge) {
        // getNextStartedActivity takes the started Intent off the queue, so each submit needs
        // exactly one paid() after it.
        Intent page = shadowOf(recharge).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        // The page URL is in extra "0", and its order_no is the order that the wallet then marks
        // as paid.
        server.wallet().paymentArrived(Uri.parse(page.getStringExtra("0")).getQueryParameter("order_no"));
    }

    @Test
    public void rechargeForAnotherUserThenForMe() {
        login(MOBILE, PASSWORD);
        // A second user to recharge for, with no money yet.
        server.createUser("13900139000", PASSWORD);
        MainTabActivity main = walletTab();
        clickRow(accounts(main), 0, R.id.btn_signal);
        // A controller is built here instead of using next(), so the test can pause and resume the
        // screen as a return from the payment page does.
        ActivityController<RechargeActivity> screen =
                Robolectric.buildActivity(RechargeActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        RechargeActivity recharge = screen.get();
        fill(recharge, R.id.et_phone, "13900139000");
        // Gives the screen time to look up the typed phone number and show that user's balance.
        settle(500);
        assertEquals("账户余额：0.00", text(recharge, R.id.tv_nickname));
        tap(recharge, R.id.tv_recharge_num2);
        tap(recharge, R.id.tb_alipay);
        tap(recharge, R.id.tv_submit);
        paid(recharge);
        // compareTo ignores scale, so 100 also equals a stored 100.00; the second option put 100
        // on the other user's wallet.
        assertEquals(0, new BigDecimal("100").compareTo(server.user("13900139000").balance));

        screen.pause().resume(); // back from the payment page
        fill(recharge, R.id.et_phone, MOBILE);
        // The first option recharges 50, which shows as 50.00 once the screen reloads.
        tap(recharge, R.id.tv_recharge_num1);
        tap(recharge, R.id.tv_submit);
        paid(recharge);
        screen.pause().resume();
        settle(500);
        assertEquals("钱包余额：50.00", text(recharge, R.id.tv_nickname));

        EditText custom = recharge.findViewById(R.id.et_recharge_num4);
        custom.requestFocus(); // the field shows "¥" and the amount is typed after it
        // Adding 88 to the 50 already there gives the 138.00 checked below.
        custom.append("88");
        tap(recharge, R.id.tv_submit);
        paid(recharge);
        screen.pause().resume();
        settle(500);
        assertEquals("钱包余额：138.00", text(recharge, R.id.tv_nickname));
    }

    @Test
    public void withdrawToBoundBankCardWithWalletPassword() {
        login(MOBILE, PASSWORD);
        // Puts 300 into the wallet, the amount shown on the withdrawal screen.
        fund("300");
        MainTabActivity main = walletTab();
        clickRow(accounts(main), 0, R.id.btn_premium_withdraw);
        WithdrawCashActivity withdraw = next(main, WithdrawCashActivity.class);
        assertEquals("￥ 300.00", text(withdraw, R.id.tv_withdraw_count));
        tap(withdraw, R.id.rl_banck);
        PresentAccountActivity accounts = next(withdraw, PresentAccountActivity.class);
        RecyclerView bound = list(accounts);
        // Child 0 of row 0 is the "add bank card" entry.
        click(((ViewGroup) row(bound, 0)).getChildAt(0)); // 添加银行卡
        AddBackCardActivity card = next(accounts, AddBackCardActivity.class);
        ((Spinner) card.findViewById(R.id.sp_bank)).setSelection(5, false); // 招商银行, told on layout
        // The Spinner reports its choice only after a layout, so the view tree is laid out and
        // then settled.
        layout(card.getWindow().getDecorView());
        settle(300);
        fill(card, R.id.et_bank_num, "6225880012345678", R.id.et_bank_card_owner_name, "张三",
                R.id.et_bank_deposit, "文三支行", R.id.et_bank_city, "杭州");
        tap(card, R.id.tv_submit);
        assertTrue(card.isFinishing());
        click(((ViewGroup) row(bound, 1)).getChildAt(0)); // 添加支付宝, under the bound card
        BindAlipayActivity alipay = next(accounts, BindAlipayActivity.class);
        fill(alipay, R.id.et_name, "张三", R.id.et_account, "zs@example.com");
        tap(alipay, R.id.tv_submit);
        // The new Alipay account is listed at row 1, under the card bound first.
        assertTrue(rowText(bound, 1), alipay.isFinishing() && rowText(bound, 1).contains("支付宝 zs@example.com"));

        // Picking the bound card closes the account list and shows its bank on the withdrawal
        // screen.
        clickRow(bound, 0, 0);
        assertTrue(accounts.isFinishing());
        assertEquals("招商银行储蓄卡", text(withdraw, R.id.tv_bank_name));
        fill(withdraw, R.id.et_withdraw_count, "120", R.id.tv_withdraw_psw, "246810");
        tap(withdraw, R.id.tv_submit);
        // no wallet password yet: the server answers 200 and the app opens its setting screen
        EpurePasswordSetActivity set = next(withdraw, EpurePasswordSetActivity.class);
        CacheUtil.getSpUtil().putString("city", "杭州"); // what the location service writes
        fill(set, R.id.et_phone, MOBILE);
        tap(set, R.id.tv_get_code);
        // server.smsCode returns the code sent for this number, so the form can be finished
        // without a phone.
        fill(set, R.id.et_code, server.smsCode(MOBILE), R.id.et_pwd, "246810", R.id.et_pwd_confirm, "246810");
        tap(set, R.id.tv_next);
        assertTrue(set.isFinishing());

        // The second submit comes after the password has been set, so the withdrawal goes through.
        tap(withdraw, R.id.tv_submit);
        assertTrue(withdraw.isFinishing());
        assertEquals("提现申请已提交，请等待到账", toast());
        // 300 minus the 120 withdrawn leaves 180.
        assertEquals(0, new BigDecimal("180").compareTo(server.user(MOBILE).balance));
    }

    @Test
    public void billsWithTotalsFilterAndDetail() {
        login(MOBILE, PASSWORD);
        // Income is 80 and spending is 30, the two totals the bill screen shows.
        fund("80");
        spend("30", "洗车服务");
        MainTabActivity main = walletTab();
        click(fragment(main, AccountFlowFragment.class).getView().findViewById(R.id.tv_right));
        MyBillActivity bills = next(main, MyBillActivity.class);
        // The totals show one decimal place, while the rows show two.
        assertShows(bills, "支出 ¥30.0", "收入 ¥80.0");
        RecyclerView rows = list(bills);
        assertTrue(rowText(rows, 0), rowText(rows, 0).contains("洗车服务") && rowText(rows, 0).contains("-30.00"));

        // Row 1 of the type popup keeps only the recharge of 80, so one row is left.
        tap(bills, R.id.tv_trade_type);
        clickRow(list(popup()), 1, 0); // 充值
        assertEquals(1, rows.getAdapter().getItemCount());
        clickRow(rows, 0, 0);
        assertShows(next(bills, TransactionDetailActivity.class), "+80.0", "交易类型", "充值");
    }

    @Test
    public void purseShowsWalletAndSubAccountRecords() {
        login(MOBILE, PASSWORD);
        // 60 is put in as a recharge, and the purse shows it as 60.00.
        fund("60");
        MyPurseActivity purse = start(MyPurseActivity.class, null);
        assertEquals("60.00", text(purse, R.id.tv_money));
        tap(purse, R.id.tv_bill_flow);
        AccountFlowActivity flow = next(purse, AccountFlowActivity.class);
        assertShows(flow, "60.00", "通用账户", "加油账户", "司机账户");
        // The records are in the first child fragment of TabPurseFragment, not in the fragment
        // itself.
        Fragment first = fragment(flow, TabPurseFragment.class).getChildFragmentManager().getFragments().get(0);
        RecyclerView records = list(first.getView());
        assertTrue(rowText(records, 0), rowText(records, 0).startsWith("充值 +60.0 通用账户"));
        clickRow(records, 0, 0);
        assertShows(next(flow, TransactionDetailActivity.class), "账户充值");
    }

    @Test
    public void payRecordsFromThePushNotice() {
        login(MOBILE, PASSWORD);
        fund("40");
        spend("15", "停车费");
        PushVo push = new PushVo();
        // A push of type "2" makes the main screen open the pay records straight away.
        push.type = "2";
        MainTabActivity main = start(MainTabActivity.class, new Intent().putExtra("mi_push_vo", push));
        MyPayRecordActivity records = next(main, MyPayRecordActivity.class);
        List<Fragment> pages = records.getSupportFragmentManager().getFragments(); // 全部, 消费, 充值
        RecyclerView all = pages.get(0).getView().findViewById(R.id.rl_recyclerView);
        RecyclerView consumed = pages.get(1).getView().findViewById(R.id.rl_recyclerView);
        // Both the recharge of 40 and the spend of 15 are listed, with the recharge at row 1.
        assertEquals(2, all.getAdapter().getItemCount());
        assertTrue(rowText(all, 1), rowText(all, 1).startsWith("充值") && rowText(all, 1).contains("+40.0"));
        tap(records, R.id.tv_record_consume);
        // The consume tab keeps only the spend of 15.
        assertEquals(1, consumed.getAdapter().getItemCount());
        clickRow(consumed, 0, 0);
        AccountDetailActivity detail = next(records, AccountDetailActivity.class);
        // "S15" is the reference that spend() set for the amount 15.
        assertShows(detail, "- 15.0", "消费", "S15");
        assertFalse(texts(detail).toString(), texts(detail).contains("评价"));
    }

    @Test
    public void bankCardsAddListDelete() {
        login(MOBILE, PASSWORD);
        MyBankCardActivity cards = start(MyBankCardActivity.class, null);
        tap(cards, R.id.rl_add_bankcard);
        AddBankCardActivity add = next(cards, AddBankCardActivity.class);
        // The card's number ends in 1234, the digits the list shows.
        fill(add, R.id.et_bankcard_num, "6217000010001234", R.id.et_bankcard_name, "张三",
                R.id.et_bankcard_idcard, "330102199001011234", R.id.et_bankcard_phone, MOBILE);
        tap(add, R.id.tv_save);
        assertTrue(add.isFinishing());
        later(200);
        RecyclerView list = list(cards);
        assertTrue(rowText(list, 0), rowText(list, 0).contains("中国建设银行 储蓄卡 1234"));
        // A long press on a row opens the delete confirmation popup.
        row(list, 0).performLongClick();
        click(popup().findViewById(R.id.btn_submit));
        // The list reloads after a delay, so the clock must move on before the rows are counted.
        later(200);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
