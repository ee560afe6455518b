/*
 * Works in two MyInvoiceActivity instances. The plain one adds, edits and finally deletes a title.
 * The one opened with BUNDLE_KEY "1" picks a title and applies it to order 1. Row 0 of the plain
 * list stays the same invoice throughout, so the delete at the end empties the list.
 */
package com.hx100.chexiaoer.store;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.ui.activity.user.AddInvoiceActivity;
import com.hx100.chexiaoer.ui.activity.user.MyInvoiceActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * Invoice titles are added, edited and deleted in "my invoices"; opened for a paid order
 * (as the order detail opens it, with "order_id"), one is picked and applied for.
 */
public class InvoiceTest extends StoreTestBase {

    @Test
    public void addEditApplyDelete() {
        // paidOrder leaves one paid order on the server, id 1, which the apply step targets.
        paidOrder();
        MyInvoiceActivity invoices = start(MyInvoiceActivity.class, null);
        click(invoices.findViewById(R.id.rl_add_invoice));
        AddInvoiceActivity form = next(invoices, AddInvoiceActivity.class);
        ((EditText) form.findViewById(R.id.et_invoice_name)).setText("重庆车小二科技有限公司");
        ((EditText) form.findViewById(R.id.et_invoice_num)).setText("91500000MA5U1234X5");
        click(form.findViewById(R.id.tv_save));
        // The new title appears as row 0 in the first list once the form saves.
        assertEquals("91500000MA5U1234X5", text(row(list(invoices), 0), R.id.tv_invoice_num));

        click(row(list(invoices), 0).findViewById(R.id.tv_invoice_edit));
        form = next(invoices, AddInvoiceActivity.class);
        // After this toggle the title is expected to be applied with type 2, as the end of the
        // apply step checks.
        click(form.findViewById(R.id.tb_person));
        ((EditText) form.findViewById(R.id.et_invoice_name)).setText("张三");
        click(form.findViewById(R.id.tv_save));
        assertEquals("张三", text(row(list(invoices), 0), R.id.tv_invoice_name));

        MyInvoiceActivity apply = start(MyInvoiceActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MyInvoiceActivity.class).putExtra(MyInvoiceActivity.BUNDLE_KEY, "1"));
        click(apply.findViewById(R.id.tv_right)); // none picked yet
        TextView told = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
        // Submitting with nothing picked shows this toast and does not apply.
        assertEquals("请选择发票", told.getText().toString());
        click(row(list(apply), 0));
        click(apply.findViewById(R.id.tv_right));
        // The invoice is recorded on the order server-side, with the edited title and type 2.
        assertEquals("张三", server.orders().order(1).invoice.get("title").getAsString());
        assertEquals(2, server.orders().order(1).invoice.get("type").getAsInt());

        // Back in the first list, a long click and the popup's submit button delete the only
        // title.
        row(list(invoices), 0).performLongClick();
        click(popup(R.id.btn_submit));
        assertEquals(0, list(invoices).getAdapter().getItemCount());
    }
}
