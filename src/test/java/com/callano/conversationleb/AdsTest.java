package com.callano.conversationleb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevex.arbads.ArbMoreOnline;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void closeButtonAndBackKeyLeaveAScreenWithABanner() throws Exception {
        Parts parts = TestApp.openParts();
        Words words = TestApp.openWords(parts);
        ViewGroup banner = words.findViewById(R.id.layoutADS);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        words.setLoadAdsFacebook(true);
        assertEquals(View.GONE, banner.getVisibility());
        words.findViewById(R.id.imageMenu).performClick();
        assertTrue(words.isFinishing());

        words = TestApp.openWords(parts);
        words.onBackPressed();
        assertTrue(words.isFinishing());
    }

    @Test
    public void moreAppsShowTheCatalogueLessThisAppAndOpenTheStorePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = app.openOrCreateDatabase("general_new", 0, null);
        db.execSQL("create table Ads (NameEn text, NameAr text, Package text, ImageName text, Image blob)");
        String[] packages = {"com.example.one", app.getPackageName(), "com.example.two", "com.example.three"};
        for (String name : packages) {
            ContentValues row = new ContentValues();
            row.put("NameEn", "App " + name);
            row.put("NameAr", "تطبيق " + name);
            row.put("Package", name);
            row.put("ImageName", "part2");
            db.insert("Ads", null, row);
        }
        db.close();

        MainApp main = TestApp.startMain();
        ListView list = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        Set<String> names = new HashSet<>();
        View first = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(com.dalvevex.arbstandard.R.id.textName)).getText().toString());
            first = first == null ? row : first;
        }
        assertEquals(Set.of("App com.example.one", "App com.example.two", "App com.example.three"), names);
        assertTrue(!ArbMoreOnline.isShowAds());

        first.findViewById(com.dalvevex.arbstandard.R.id.linearLayout).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.one", store.getDataString());
    }

    @Test
    public void noCatalogueShowsNoDialog() throws Exception {
        MainApp main = TestApp.startMain();
        new ArbMoreOnline(main, "general_new");
        assertNull(ShadowDialog.getLatestDialog());
    }
}
