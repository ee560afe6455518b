/*
 * Opens store 3's page with calling and location permissions granted and the com.autonavi.minimap
 * package registered. It checks the dial intent, the navigation intent's coordinates, the share
 * text, and the favourite. Most results are read from the next intent started on the application
 * or page shadow. The favourite is checked in a freshly started MyCollectActivity.
 */
package com.hx100.chexiaoer.store;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.ui.activity.store.StoreIndexV3Activity;
import com.hx100.chexiaoer.ui.activity.user.MyCollectActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store page (home item type 3) dials the store, starts Gaode navigation to it,
 * shares it and makes it a favourite, which "my favourites" then lists.
 */
public class StorePageTest extends StoreTestBase {

    @Test
    public void callNavigateShareAndFavourite() {
        loginNearby();
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the page starts, so its calls are not held back for a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        // The package is registered as installed before the page starts.
        shadowOf(app.getPackageManager()).installPackage(gaode);
        StoreIndexV3Activity page = start(StoreIndexV3Activity.class, new Intent(app, StoreIndexV3Activity.class).putExtra("id", "3"));

        click(page.findViewById(R.id.iv_tel));
        // The dial intent is read from the application shadow, carrying the store's number as a
        // tel: URI.
        assertEquals("tel:023-62003003", shadowOf(app).getNextStartedActivity().getDataString());
        click(page.findViewById(R.id.tv_address));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertTrue(shadowOf(page).getNextStartedActivity().getDataString().contains("lat=29.5235&lon=106.569"));
        click(page.findViewById(R.id.iv_share));
        click(popup(R.id.tv_wx_friend));
        // The started intent carries the share intent under EXTRA_INTENT. The share's text must
        // begin with the store's name.
        Intent share = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("南岸途安养护中心"));

        click(page.findViewById(R.id.iv_collect));
        // A toast confirms the favourite. MyCollectActivity then lists exactly this one store.
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        MyCollectActivity mine = start(MyCollectActivity.class, null);
        assertEquals(1, list(mine).getAdapter().getItemCount());
        assertEquals("南岸途安养护中心", text(row(list(mine), 0), R.id.tv_title));
    }
}
