package com.hx100.chexiaoer.wallet;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.ServerTestBase;
import com.hx100.chexiaoer.model.PayInfoVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the wallet, car and address tests: rows of a screen's list, the latest
 * toast and popup, and money put into the wallet as a user does it (a recharge that the payment
 * provider then confirms).
 */
abstract class WalletTestBase extends ServerTestBase {

    static final String MOBILE = "13800138000";
    static final String PASSWORD = "secret123";

    /** Lets {@code millis} of the app's clock pass (delayed reloads run), then settles. */
    static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle(300);
    }

    /** The first list shown under {@code root}, or null. */
    static RecyclerView list(View root) {
        if (root instanceof RecyclerView && root.isShown()) {
            return (RecyclerView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static RecyclerView list(Activity activity) {
        return list(activity.getWindow().getDecorView());
    }

    /** Measures and lays out a view tree on a tall screen, as a frame would. */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** The row at {@code position} (headers included) of a list. */
    static View row(RecyclerView list, int position) {
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Clicks the view {@code id} in the row, or the row itself when id is 0. */
    static void clickRow(RecyclerView list, int position, int id) {
        View row = row(list, position);
        click(id == 0 ? row : row.findViewById(id));
    }

    /** The texts shown in one row, space-separated. */
    static String rowText(RecyclerView list, int position) {
        StringBuilder text = new StringBuilder();
        collect(row(list, position), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            text.append(((TextView) view).getText()).append(' ');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), text);
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types into the screen's fields: id, text, id, text, ... */
    static void fill(Activity a, Object... fields) {
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) a.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
    }

    static void tap(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** The text of the latest toast, plain or in the app's own toast layout. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        View custom = toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_toast);
        return custom != null ? ((TextView) custom).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The content of the latest popup window. */
    static View popup() {
        return shadowOf(RuntimeEnvironment.application).getLatestPopupWindow().getContentView();
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Recharges the signed-in user's wallet through the app's Api; the provider confirms it. */
    void fund(String amount) {
        Api.ApiParams params = new Api.ApiParams();
        params.put("amount", amount);
        params.put("channel", "alipay");
        ResultVo<PayInfoVo> pay = Api.getApiService().getRechargePay(Api.bindPostApiParams(null, params)).blockingFirst();
        assertEquals(pay.message, 0, pay.error_code);
        server.wallet().paymentArrived(pay.data.order_no);
    }
}
