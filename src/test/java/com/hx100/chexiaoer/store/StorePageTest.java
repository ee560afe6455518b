package com.hx100.chexiaoer.store;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.ui.activity.store.StoreIndexV3Activity;
import com.hx100.chexiaoer.ui.activity.user.MyCollectActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import replacement.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 18: the store page (home item type 3) calls the store, starts Gaode navigation to it,
 * shares it and makes it a favourite, which "my favourites" then lists.
 */
public class StorePageTest extends StoreTestBase {

    @Test
    public void callNavigateShareAndFavourite() {
        User user = loginNearby();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gaode);
        StoreIndexV3Activity page = start(StoreIndexV3Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreIndexV3Activity.class).putExtra("id", "3"));
        assertEquals("联系电话：023-62003003", ((TextView) page.findViewById(R.id.tv_tel)).getText().toString());

        click(page.findViewById(R.id.iv_tel));
        assertEquals("tel:023-62003003", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        click(page.findViewById(R.id.tv_address));
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        choose.getListView().performItemClick(null, 0, 0);
        String navi = shadowOf(page).getNextStartedActivity().getDataString();
        assertTrue(navi, navi.contains("lat=29.5235&lon=106.569"));

        click(page.findViewById(R.id.iv_share));
        click(popup(R.id.tv_wx_friend));
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("南岸途安养护中心"));

        click(page.findViewById(R.id.iv_collect));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(3), server.stores().favourites(user));

        MyCollectActivity mine = start(MyCollectActivity.class, null);
        RecyclerView list = mine.findViewById(R.id.rl_recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("南岸途安养护中心", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
    }
}
