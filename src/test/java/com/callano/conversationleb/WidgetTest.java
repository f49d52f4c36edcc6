/*
 * Tests the home-screen widget across its life: enabling it schedules an alarm, each alarm tick
 * redraws it, and disabling it removes the alarm. tick fires the next scheduled alarm and drains
 * the main looper so the redraw lands. After placement, the test counts ticks until the
 * placeholder text gives way to a phrase, then checks that phrase against the loaded rows. It also
 * checks that a later tick keeps the phrase and that a tap opens MainApp. The local text helper
 * reads from a View, because widget views are not part of any activity.
 */
package com.callano.conversationleb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @Test
    public void placedWidgetShowsAPhraseOnItsAlarmTickAndOpensTheApp() throws Exception {
        // Starting the app loads the rows that the widget's phrase is checked against.
        TestApp.startMain();
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        ComponentName provider = new ComponentName(app, LearnWidget.class);

        // The enabled broadcast is aimed at the provider and must lead to a scheduled alarm.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(provider));
        TestApp.waitFor(() -> alarms.peekNextScheduledAlarm() != null);
        widgets.setAlwaysRecreateViewsDuringUpdate(true); // each update is drawn whole, as a launcher does
        int id = widgets.createWidget(LearnWidget.class, R.layout.widget_word);
        // The first drawn text serves as the loading placeholder to compare against.
        String loading = text(widgets.getViewFor(id), R.id.textName);
        int ticks = 1; // placing the widget drew it once
        // After k ticks the counter is k + 1, so ending at 31 means the 30th tick was the first to
        // replace the placeholder; the cap of 40 ends the loop if it never changes.
        while (ticks < 40 && text(widgets.getViewFor(id), R.id.textName).equals(loading)) {
            tick(alarms);
            ticks++;
        }
        assertEquals(31, ticks);

        String word = text(widgets.getViewFor(id), R.id.textName);
        String meaning = text(widgets.getViewFor(id), R.id.textArabic);
        boolean found = false;
        // The word and its meaning must both come from the same row.
        for (int i = 0; i < Global.RowCount; i++)
            found |= Global.Row[i].Name.equals(word) && Global.Row[i].LatinName.equals(meaning);
        assertTrue(found);

        tick(alarms); // a tick that brings no new word keeps the word and the click
        View view = widgets.getViewFor(id);
        assertEquals(word, text(view, R.id.textName));
        assertEquals(meaning, text(view, R.id.textArabic));
        // Tapping the word must start MainApp.
        view.findViewById(R.id.textName).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainApp.class.getName(), started.getComponent().getClassName());

        // The disabled broadcast must remove the scheduled alarm.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setComponent(provider));
        TestApp.waitFor(() -> alarms.peekNextScheduledAlarm() == null);
    }

    private static void tick(ShadowAlarmManager alarms) {
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
