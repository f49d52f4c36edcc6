/*
 * Checks the launch path through TestApp.startMain: once MainApp is past its splash, the splash
 * view is gone, rows have been loaded into Global, and the last toast reports 75% loading
 * progress.
 */
package com.callano.conversationleb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashLoadsTheWordsAndOpensTheMenu() throws Exception {
        MainApp main = TestApp.startMain();

        assertEquals(View.GONE, main.findViewById(R.id.include_splash).getVisibility());
        assertTrue(Global.RowCount > 0);
        assertEquals("Loading…75%", ShadowToast.getTextOfLatestToast());
    }
}
