package com.hx100.chexiaoer.store;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.ui.activity.store.StoreCommentActivity;
import com.hx100.chexiaoer.ui.activity.store.StoreEvaluateActivity;
import com.hx100.chexiaoer.ui.activity.store.StoreIndexV3Activity;
import com.hx100.chexiaoer.widget.ratingbarview.BaseRatingBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import replacement.Stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 19: from the store page the user scores a visit (service, date, time, stars); the store's
 * reviews then count it in their total and rating.
 */
public class StoreReviewTest extends StoreTestBase {

    @Test
    public void scoreAVisitThenReadTheReviews() {
        loginNearby();
        StoreIndexV3Activity page = start(StoreIndexV3Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreIndexV3Activity.class).putExtra("id", "4"));
        click(page.findViewById(R.id.tv_store_detail));
        StoreEvaluateActivity form = next(page, StoreEvaluateActivity.class);

        click(form.findViewById(R.id.tv_service));
        click(row((RecyclerView) popup(R.id.rl_recyclerView), 1));
        assertEquals("维修", ((TextView) form.findViewById(R.id.tv_service)).getText().toString());
        click(form.findViewById(R.id.tv_year_month_time));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(form.findViewById(R.id.tv_day_time));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        rate((BaseRatingBar) form.findViewById(R.id.ratingbar), 4);
        click(form.findViewById(R.id.btn_submit));
        assertTrue(form.isFinishing());
        Stores.Comment last = server.stores().comments(4).get(1);
        assertEquals(4f, last.stars, 0);

        StoreCommentActivity reviews = start(StoreCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreCommentActivity.class).putExtra(StoreCommentActivity.BUNDLE_KEY, "4"));
        assertEquals("服务评价 (共2条)", ((TextView) reviews.findViewById(R.id.tv_comment_title)).getText().toString());
        assertEquals("3.5分", ((TextView) reviews.findViewById(R.id.tv_ratingbar)).getText().toString());
        RecyclerView list = reviews.findViewById(R.id.rl_recyclerView);
        assertEquals(last.name, ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
    }
}
