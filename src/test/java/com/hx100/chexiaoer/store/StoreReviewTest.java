/*
 * The user opens store 4's page, goes to its score form and picks a service, a date, a time and
 * four stars, then submits. The test checks the score on the server, then opens the store's review
 * screen and checks its total, rating and newest row. Each step reads the screen that the previous
 * click started, so the steps must run in this order.
 */
package com.hx100.chexiaoer.store;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.ui.activity.store.StoreCommentActivity;
import com.hx100.chexiaoer.ui.activity.store.StoreEvaluateActivity;
import com.hx100.chexiaoer.ui.activity.store.StoreIndexV3Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/**
 * From the store page the user scores a visit (service, date, time, stars); the store's
 * reviews then count it in their total and rating, newest first.
 */
public class StoreReviewTest extends StoreTestBase {

    @Test
    public void scoreAVisitThenReadTheReviews() {
        // Logs in as 13800000001, whose masked number the first review row shows at the end.
        loginNearby();
        // The page reads the store id from the "id" extra, given as a string.
        StoreIndexV3Activity page = start(StoreIndexV3Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreIndexV3Activity.class).putExtra("id", "4"));
        click(page.findViewById(R.id.tv_store_detail));
        // next() takes the screen that the previous click started, so it must follow the click on
        // tv_store_detail.
        StoreEvaluateActivity form = next(page, StoreEvaluateActivity.class);
        click(form.findViewById(R.id.tv_service));
        // Picks row 1 of the latest popup's list, counting from 0; the next line checks that it
        // gave 维修.
        choose(1);
        assertEquals("维修", text(form, R.id.tv_service));
        // Each field opens an AlertDialog, and its positive button keeps the value the dialog
        // opened with.
        for (int id : new int[]{R.id.tv_year_month_time, R.id.tv_day_time}) {
            click(form.findViewById(id));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Taps the fourth star at the x position that rate() works out from the bar's width,
        // padding and star spacing.
        rate(form, 4);
        click(form.findViewById(R.id.btn_submit));
        // Index 1 is store 4's second comment, the one just sent, so one comment was there before
        // it; a delta of 0 needs exactly 4 stars.
        assertEquals(4f, server.stores().comments(4).get(1).stars, 0);

        // Opened from a fresh Intent, so the screen loads store 4's reviews from the server rather
        // than from the form.
        StoreCommentActivity reviews = start(StoreCommentActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                StoreCommentActivity.class).putExtra(StoreCommentActivity.BUNDLE_KEY, "4"));
        // The total of 2 counts the comment that was there before plus the new one.
        assertEquals("服务评价 (共2条)", text(reviews, R.id.tv_comment_title));
        assertEquals("3.5分", text(reviews, R.id.tv_ratingbar));
        // Newest first, so row 0 is the new review; 13800000001 shows as its first three and last
        // four digits with the middle hidden.
        assertEquals("138****0001", text(row(list(reviews), 0), R.id.tv_name));
    }
}
