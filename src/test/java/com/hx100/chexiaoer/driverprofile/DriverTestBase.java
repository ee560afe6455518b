package com.hx100.chexiaoer.driverprofile;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.ServerTestBase;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.APIService;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.utils.CacheUtil;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The driver side's common part: a logged-in driver at a known place, certified through the app's
 * own API when a job needs it, and the host's part of picking a date or a photo.
 */
public abstract class DriverTestBase extends ServerTestBase {

    protected static final String MOBILE = "13800138000";
    protected static final String NAME = "张三";
    protected static final String ID_NUMBER = "50010319900307451X";

    /** Logs in and puts the driver at Jiefangbei, Chongqing (what the location SDK caches). */
    protected void loginDriver() {
        login(MOBILE, "secret123");
        AMapLocationClient.setTestPosition(29.5573, 106.5772);
        CacheUtil.getSpUtil().putString("latitude", "29.5573");
        CacheUtil.getSpUtil().putString("longitude", "106.5772");
        CacheUtil.getSpUtil().putString("province", "重庆市");
        CacheUtil.getSpUtil().putString("city", "重庆市");
        CacheUtil.getSpUtil().putString("address", "解放碑");
    }

    @After
    public void clearPosition() {
        AMapLocationClient.clearTestPosition();
    }

    /** Submits the ID card, licence and bank card through the app's API; the operator passes them. */
    protected void certify() {
        for (String kind : new String[]{"idcard", "driver", "bank"}) {
            ok(apply(kind, validForm(kind)));
            server.driverProfiles().review(MOBILE, kind, true, null);
        }
    }

    /** A valid certification form of the kind (idcard, driver, bank). */
    protected Map<String, String> validForm(String kind) {
        String photo = server.url() + "/oss/photo.jpg";
        String[] pairs = kind.equals("idcard") ? new String[]{"name", NAME, "sex", "男", "nation", "汉",
                "birthday", "1990-03-07", "residence_address", "重庆市渝中区民权路1号", "idcard", ID_NUMBER,
                "front_img", photo, "back_img", photo, "passport_photo", photo}
                : kind.equals("driver") ? new String[]{"name", NAME, "license_number", "500103001234",
                "driver_model", "C1", "first_receive_time", "2012-05-01", "validity_period_start", "2018-05-01",
                "validity_period_end", "2099-05-01", "gearbox_type", "2", "front_img", photo, "back_img", photo}
                : new String[]{"name", NAME, "card_number", "6222021234567890123", "bank_name", "工商银行",
                "bank_city", "重庆"};
        return form(pairs);
    }

    protected static ResultVo<?> apply(String kind, Map<String, String> form) {
        RequestBody body = Api.getRequestBody(form);
        APIService api = Api.getApiService();
        return (kind.equals("idcard") ? api.uploadIDMessige(body) : kind.equals("driver")
                ? api.uploadLicenceMessige(body) : api.uploadBankMessige(body)).blockingFirst();
    }

    protected static Map<String, String> form(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    protected static void ok(ResultVo<?> result) {
        assertEquals(result.message, 0, result.error_code);
    }

    protected static void refused(String message, ResultVo<?> result) {
        assertEquals(message, result.message);
        assertNotEquals(0, result.error_code);
    }

    /** The row at {@code position} of a list, laid out. */
    protected static View row(Activity screen, int list, int position) {
        RecyclerView recycler = screen.findViewById(list);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 2000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A view of the popup window shown last. */
    protected static View popup(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** The text of the last toast shown, plain or with the app's image layout. */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null && toast.getView().findViewById(R.id.tv_toast) != null) {
            return ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps a date field and sets the date in the picker it opens (month 1-12). */
    protected static void pickDate(Activity screen, int id, int year, int month, int day) {
        click(screen.findViewById(id));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Lets the looper run until {@code done} holds (at most 10 s). */
    protected static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            settle(100);
        }
    }

    /** Taps a photo slot and answers the gallery with a picture; waits until the uploaded one shows. */
    protected static void pickPhoto(Activity screen, ImageView slot) throws Exception {
        pickPhoto(screen, slot, () -> slot.getDrawable() != null);
    }

    /** Taps {@code tap}, answers the gallery with a picture and waits until {@code done} holds. */
    protected static void pickPhoto(Activity screen, View tap, Callable<Boolean> done) throws Exception {
        click(tap);
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(done);
    }
}
