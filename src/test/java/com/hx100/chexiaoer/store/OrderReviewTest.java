/*
 * Opens the to-review page of my orders for the paid order 1. It fills in the review form: 5
 * stars, text, and one picture returned from a faked picker result. After submitting, it checks
 * that order 1 is done. It then checks that store 2's review list shows the text, the rating and a
 * picture served from the server's files.
 */
package com.hx100.chexiaoer.store;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.ui.activity.ImageScannerActivity;
import com.hx100.chexiaoer.ui.activity.coupon.CouponEvaluateSuccessActivity;
import com.hx100.chexiaoer.ui.activity.order.OrderEvaluateActivity;
import com.hx100.chexiaoer.ui.activity.store.StoreCommentActivity;
import com.hx100.chexiaoer.ui.activity.user.MyOrderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import replacement.Orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A paid order on the "to review" tab is reviewed with
 * stars, text and a picture; the store's reviews show it, and its picture opens in the viewer.
 */
public class OrderReviewTest extends StoreTestBase {

    @Test
    public void reviewAPaidOrderWithAPicture() throws Exception {
        paidOrder();
        // BUNDLE_KEY "1" opens my orders on the page that list(orders, 40) reads.
        MyOrderActivity orders = start(MyOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MyOrderActivity.class).putExtra(MyOrderActivity.BUNDLE_KEY, "1"));
        click(row(list(orders, 40), 0).findViewById(R.id.tv_item_comment));
        OrderEvaluateActivity form = next(orders, OrderEvaluateActivity.class);
        rate(form, 5);
        ((EditText) form.findViewById(R.id.et_content)).setText("洗得干净");
        ViewGroup pictures = form.findViewById(R.id.fl_pic_container);
        // The last child of the picture container starts the picker. Its started intent is
        // answered below, through receiveResult, with the file's Uri.
        click(pictures.getChildAt(pictures.getChildCount() - 1));
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "car.png");
        // A real 64×48 PNG is written into the cache dir, so the returned Uri points at a readable
        // image.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // Time is allowed for the returned picture to be handled before the form is submitted.
        settle(1500);
        click(form.findViewById(R.id.tv_submit));
        settle(1000);
        // The success screen must have been started.
        next(form, CouponEvaluateSuccessActivity.class);
        assertEquals(Orders.DONE, server.orders().order(1).status);

        StoreCommentActivity reviews = start(StoreCommentActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                StoreCommentActivity.class).putExtra(StoreCommentActivity.BUNDLE_KEY, "2"));
        // The single 5-star review makes the store's rating read 5.0.
        assertEquals("5.0分", text(reviews, R.id.tv_ratingbar));
        assertEquals("洗得干净", text(row(list(reviews), 0), R.id.tv_comment));
        ViewGroup grid = row(list(reviews), 0).findViewById(R.id.ngiv_list);
        assertEquals(1, grid.getChildCount());
        click(grid.getChildAt(0));
        // The viewer gets the picture list under "0". Its first entry must be a server file URL,
        // so the picture was uploaded, not kept local.
        List<?> shown = (List<?>) next(reviews, ImageScannerActivity.class).getIntent().getSerializableExtra("0");
        assertTrue(shown.get(0).toString().startsWith(server.url() + "/files/"));
    }
}
