package com.hx100.chexiaoer.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.hx100.chexiaoer.ui.fragment.AccountFlowListFragment;
import com.hx100.chexiaoer.ui.fragment.MyPayRecordFragment;
import com.hx100.chexiaoer.ui.fragment.TabPurseFragment;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.widget.dialog.PromptDialog;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 36 to 42: the wallet page, recharge, withdrawal, bills, purse, records and bank cards. */
public class WalletJobsTest extends WalletTestBase {

    private static final String OTHER = "13900139000";

    /** The wallet tab of the main screen, with the user signed in. */
    private MainTabActivity walletTab() {
        MainTabActivity main = start(MainTabActivity.class, null);
        click(main.findViewById(R.id.ll_tab2));
        return main;
    }

    private static RecyclerView accounts(MainTabActivity main) {
        return list(fragment(main, AccountFlowFragment.class).getView());
    }

    /** A payment from the wallet made elsewhere in the app (a store order, say). */
    private void spend(String amount, String business) {
        synchronized (server) {
            server.wallet().pay(server.user(MOBILE), new BigDecimal(amount), business, "S" + amount);
        }
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void job36WalletPageSetsDefaultAccountAndChecksWithdrawalDay() {
        login(MOBILE, PASSWORD);
        server.wallet().setWithdrawWeekdays(); // the operator allows no withdrawal day
        MainTabActivity main = walletTab();
        RecyclerView accounts = accounts(main);
        assertTrue(rowText(accounts, 0), rowText(accounts, 0).contains("通用账户 0.00"));
        assertTrue(((CheckBox) row(accounts, 0).findViewById(R.id.cb_default_moneycut_account)).isChecked());

        clickRow(accounts, 2, R.id.rl_content); // 司机账户 becomes the default
        assertTrue(((CheckBox) row(accounts, 2).findViewById(R.id.cb_default_moneycut_account)).isChecked());
        clickRow(accounts, 1, R.id.rl_content); // 加油账户 (27) may not be: nothing is sent
        assertTrue(((CheckBox) row(accounts, 2).findViewById(R.id.cb_default_moneycut_account)).isChecked());
        assertFalse(row(accounts, 1).findViewById(R.id.cb_default_moneycut_account).isShown());

        clickRow(accounts, 2, R.id.btn_premium_withdraw);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PromptDialog);
        assertEquals("今日不可提现", ((TextView) dialog.findViewById(R.id.text_des)).getText().toString());
    }

    @Test
    public void job37RechargeForAnotherUserThenForMe() {
        login(MOBILE, PASSWORD);
        server.createUser(OTHER, PASSWORD);
        MainTabActivity main = walletTab();
        clickRow(accounts(main), 0, R.id.btn_signal);
        ActivityController<RechargeActivity> screen = open(main, RechargeActivity.class);
        RechargeActivity recharge = screen.get();

        type(recharge, R.id.et_phone, OTHER);
        settle(500);
        assertEquals("账户余额：0.00", text(recharge, R.id.tv_nickname));
        click(recharge.findViewById(R.id.tv_recharge_num2));
        click(recharge.findViewById(R.id.tb_alipay));
        click(recharge.findViewById(R.id.tv_submit));
        Intent page = started(recharge, BrowserActivity.class);
        server.wallet().paymentArrived(Uri.parse(page.getStringExtra("0")).getQueryParameter("order_no"));
        assertEquals(0, new BigDecimal("100").compareTo(server.user(OTHER).balance));

        screen.pause().resume(); // back from the payment page
        type(recharge, R.id.et_phone, MOBILE);
        click(recharge.findViewById(R.id.tv_recharge_num1));
        click(recharge.findViewById(R.id.tv_submit));
        page = started(recharge, BrowserActivity.class);
        server.wallet().paymentArrived(Uri.parse(page.getStringExtra("0")).getQueryParameter("order_no"));
        screen.pause().resume();
        settle(500);
        assertEquals("钱包余额：50.00", text(recharge, R.id.tv_nickname));
    }

    @Test
    public void job38WithdrawToBoundBankCardWithWalletPassword() {
        login(MOBILE, PASSWORD);
        fund("300");
        MainTabActivity main = walletTab();
        clickRow(accounts(main), 0, R.id.btn_premium_withdraw);
        WithdrawCashActivity withdraw = next(main, WithdrawCashActivity.class);
        assertEquals("￥ 300.00", text(withdraw, R.id.tv_withdraw_count));

        click(withdraw.findViewById(R.id.rl_banck));
        PresentAccountActivity accounts = next(withdraw, PresentAccountActivity.class);
        RecyclerView bound = list(accounts);
        click(((ViewGroup) row(bound, 0)).getChildAt(0)); // 添加银行卡
        AddBackCardActivity card = next(accounts, AddBackCardActivity.class);
        ((Spinner) card.findViewById(R.id.sp_bank)).setSelection(5, false); // 招商银行, told on layout
        layout(card.getWindow().getDecorView());
        settle(300);
        type(card, R.id.et_bank_num, "6225880012345678");
        type(card, R.id.et_bank_card_owner_name, "张三");
        type(card, R.id.et_bank_deposit, "杭州文三支行");
        type(card, R.id.et_bank_city, "杭州");
        click(card.findViewById(R.id.tv_submit));
        assertTrue(card.isFinishing());
        click(((ViewGroup) row(bound, 1)).getChildAt(0)); // 添加支付宝, under the bound card
        BindAlipayActivity alipay = next(accounts, BindAlipayActivity.class);
        type(alipay, R.id.et_name, "张三");
        type(alipay, R.id.et_account, "zhangsan@example.com");
        click(alipay.findViewById(R.id.tv_submit));
        assertTrue(alipay.isFinishing());
        assertTrue(rowText(bound, 1), rowText(bound, 1).contains("支付宝 zhangsan@example.com"));

        clickRow(bound, 0, 0);
        assertTrue(accounts.isFinishing());
        assertEquals("招商银行储蓄卡", text(withdraw, R.id.tv_bank_name));
        type(withdraw, R.id.et_withdraw_count, "120");
        type(withdraw, R.id.tv_withdraw_psw, "246810");
        click(withdraw.findViewById(R.id.tv_submit));

        // no wallet password yet: the server answers 200 and the app opens its setting screen
        EpurePasswordSetActivity set = next(withdraw, EpurePasswordSetActivity.class);
        CacheUtil.getSpUtil().putString("city", "杭州"); // what the location service writes
        type(set, R.id.et_phone, MOBILE);
        click(set.findViewById(R.id.tv_get_code));
        type(set, R.id.et_code, server.smsCode(MOBILE));
        type(set, R.id.et_pwd, "246810");
        type(set, R.id.et_pwd_confirm, "246810");
        click(set.findViewById(R.id.tv_next));
        assertTrue(set.isFinishing());

        click(withdraw.findViewById(R.id.tv_submit));
        assertTrue(withdraw.isFinishing());
        assertEquals("提现申请已提交，请等待到账", toast());
        assertEquals(0, new BigDecimal("180").compareTo(server.user(MOBILE).balance));
    }

    @Test
    public void job39BillsWithTotalsFilterAndDetail() {
        login(MOBILE, PASSWORD);
        fund("80");
        spend("30", "洗车服务");
        MainTabActivity main = walletTab();
        click(fragment(main, AccountFlowFragment.class).getView().findViewById(R.id.tv_right));
        MyBillActivity bills = next(main, MyBillActivity.class);
        assertEquals("支出 ¥30.0", text(bills, R.id.tv_expendAmount));
        assertEquals("收入 ¥80.0", text(bills, R.id.tv_incomeAmount));
        RecyclerView rows = list(bills);
        assertTrue(rowText(rows, 0), rowText(rows, 0).contains("洗车服务"));
        assertTrue(rowText(rows, 0).contains("-30.00"));

        click(bills.findViewById(R.id.tv_trade_type));
        clickRow(list(popup()), 1, 0); // 充值
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(rowText(rows, 0), rowText(rows, 0).contains("+80.00"));

        clickRow(rows, 0, 0);
        TransactionDetailActivity detail = next(bills, TransactionDetailActivity.class);
        assertTrue(texts(detail).toString(), texts(detail).containsAll(java.util.Arrays.asList("+80.0", "交易类型", "充值")));
    }

    @Test
    public void job40PurseShowsWalletAndSubAccountRecords() {
        login(MOBILE, PASSWORD);
        fund("60");
        MyPurseActivity purse = start(MyPurseActivity.class, null);
        assertEquals("60.00", text(purse, R.id.tv_money));

        click(purse.findViewById(R.id.tv_bill_flow));
        AccountFlowActivity flow = next(purse, AccountFlowActivity.class);
        settle(500);
        TabPurseFragment tab = fragment(flow, TabPurseFragment.class);
        assertEquals("60.00", ((TextView) tab.getView().findViewById(R.id.tv_cuepAmount)).getText().toString());
        assertTrue(texts(flow).toString(), texts(flow).containsAll(java.util.Arrays.asList("通用账户", "加油账户", "司机账户")));
        Fragment first = tab.getChildFragmentManager().getFragments().get(0);
        assertTrue(first instanceof AccountFlowListFragment);
        RecyclerView records = list(first.getView());
        assertTrue(rowText(records, 0), rowText(records, 0).startsWith("充值 +60.0 通用账户"));

        clickRow(records, 0, 0);
        TransactionDetailActivity detail = next(flow, TransactionDetailActivity.class);
        assertTrue(texts(detail).toString(), texts(detail).contains("账户充值"));
    }

    @Test
    public void job41PayRecordsFromThePushNotice() {
        login(MOBILE, PASSWORD);
        fund("40");
        spend("15", "停车费");
        PushVo push = new PushVo();
        push.type = "2";
        MainTabActivity main = start(MainTabActivity.class, new Intent().putExtra("mi_push_vo", push));
        MyPayRecordActivity records = next(main, MyPayRecordActivity.class);
        RecyclerView all = null;
        RecyclerView consumed = null;
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            int type = f.getArguments().getInt("type");
            all = type == 0 ? list(f.getView()) : all;
            consumed = type == 1 && f instanceof MyPayRecordFragment ? (RecyclerView) f.getView().findViewById(R.id.rl_recyclerView) : consumed;
        }
        assertEquals(2, all.getAdapter().getItemCount());
        assertTrue(rowText(all, 1), rowText(all, 1).contains("充值") && rowText(all, 1).contains("+40.0"));
        click(records.findViewById(R.id.tv_record_consume));
        assertEquals(1, consumed.getAdapter().getItemCount());

        clickRow(consumed, 0, 0);
        AccountDetailActivity detail = next(records, AccountDetailActivity.class);
        assertTrue(texts(detail).toString(), texts(detail).containsAll(java.util.Arrays.asList("- 15.0", "消费", "S15")));
    }

    @Test
    public void job42BankCardsAddListDelete() {
        login(MOBILE, PASSWORD);
        MyBankCardActivity cards = start(MyBankCardActivity.class, null);
        click(cards.findViewById(R.id.rl_add_bankcard));
        AddBankCardActivity add = next(cards, AddBankCardActivity.class);
        type(add, R.id.et_bankcard_num, "6217000010001234");
        type(add, R.id.et_bankcard_name, "张三");
        type(add, R.id.et_bankcard_idcard, "330102199001011234");
        type(add, R.id.et_bankcard_phone, MOBILE);
        click(add.findViewById(R.id.tv_save));
        assertTrue(add.isFinishing());
        later(200);
        RecyclerView list = list(cards);
        assertTrue(rowText(list, 0), rowText(list, 0).contains("中国建设银行 储蓄卡 1234"));

        row(list, 0).performLongClick();
        click(popup().findViewById(R.id.btn_submit));
        later(200);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
