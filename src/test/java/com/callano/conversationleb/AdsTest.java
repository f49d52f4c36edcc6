/*
 * Robolectric tests for the ad surfaces: the banner on the conversation screen and the more-apps
 * dialog that MainApp builds from a local catalogue database. Screens are reached through the
 * TestApp helpers, which launch and chain activities the way the system does. catalogue writes the
 * table before MainApp starts, so the dialog has rows to show. shownList digs the list out of the
 * latest dialog, and shownNames walks each row's views to collect the displayed names. The last
 * test writes no table and expects no dialog at all.
 */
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
        // The banner container holds an AdView as its first child and stays visible until the flag
        // below is set.
        ViewGroup banner = words.findViewById(R.id.layoutADS);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Passing true hides the whole container, as the next assertion checks.
        words.setLoadAdsFacebook(true);
        assertEquals(View.GONE, banner.getVisibility());
        // The menu image works as the screen's close button.
        words.findViewById(R.id.imageMenu).performClick();
        assertTrue(words.isFinishing());

        // A fresh Words screen is opened from the same Parts, so the back key is tested on a
        // screen the close button never touched.
        words = TestApp.openWords(parts);
        words.onBackPressed();
        assertTrue(words.isFinishing());
    }

    @Test
    public void moreAppsShowTheCatalogueLessThisAppAndOpenTheStorePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] packages = new String[15]; // more than the twelve that four columns of three rows hold
        // The app's own package goes first and is left out of expected, so 14 of the 15 names must
        // appear and this one must not.
        packages[0] = app.getPackageName();
        Set<String> expected = new HashSet<>();
        for (int i = 1; i < packages.length; i++) {
            packages[i] = "com.example.app" + i;
            expected.add("App " + packages[i]);
        }
        // The table has to exist before startMain, because the dialog appears while MainApp
        // starts.
        catalogue(packages);

        MainApp main = TestApp.startMain();
        ListView list = shownList();
        assertEquals(expected, shownNames(list));
        assertTrue(!ArbMoreOnline.isShowAds());

        // With the app's own entry dropped, the first box of row 0 belongs to com.example.app1,
        // which the expected store address confirms.
        View first = list.getAdapter().getView(0, null, list);
        first.findViewById(com.dalvevex.arbstandard.R.id.linearLayout).performClick();
        // getNextStartedActivity hands back the intent that the click started from main.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.app1", store.getDataString());
    }

    /**
     * The catalogue database as the maker's ad server leaves it, one entry per package.
     */
    private static void catalogue(String... packages) {
        // The name general_new must match the one given to ArbMoreOnline in
        // noCatalogueShowsNoDialog; mode 0 makes the database private to the app.
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("general_new", 0, null);
        // The Image blob is never filled, so each row carries only an ImageName resource name.
        db.execSQL("create table Ads (NameEn text, NameAr text, Package text, ImageName text, Image blob)");
        for (String name : packages) {
            ContentValues row = new ContentValues();
            row.put("NameEn", "App " + name);
            row.put("NameAr", "تطبيق " + name);
            row.put("Package", name);
            row.put("ImageName", "part2");
            db.insert("Ads", null, row);
        }
        db.close();
    }

    private static ListView shownList() {
        // The list is the first child of the dialog's content frame.
        return (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * The names in every box of every row of the list.
     */
    private static Set<String> shownNames(ListView list) {
        Set<String> names = new HashSet<>();
        // Passing null as the convertView makes the adapter build a fresh view for each row, so no
        // row's names are lost to view reuse.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            addNames(list.getAdapter().getView(i, null, list), names);
        return names;
    }

    private static void addNames(View view, Set<String> names) {
        // Depth-first walk: a textName view adds its text and any ViewGroup recurses into its
        // children. Because the set drops duplicates, a name shown twice counts once.
        if (view.getId() == com.dalvevex.arbstandard.R.id.textName)
            names.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                addNames(((ViewGroup) view).getChildAt(i), names);
    }

    @Test
    public void noCatalogueShowsNoDialog() throws Exception {
        MainApp main = TestApp.startMain();
        // This test writes no Ads table, so the constructor must not show a dialog.
        new ArbMoreOnline(main, "general_new");
        assertNull(ShadowDialog.getLatestDialog());
    }
}
