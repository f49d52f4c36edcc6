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
        TestApp.startMain();
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        ComponentName provider = new ComponentName(app, LearnWidget.class);

        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(provider));
        TestApp.waitFor(() -> alarms.peekNextScheduledAlarm() != null);
        int id = widgets.createWidget(LearnWidget.class, R.layout.widget_word);
        View view = widgets.getViewFor(id);
        TextView name = view.findViewById(R.id.textName);
        String loading = name.getText().toString();
        int ticks = 1; // placing the widget drew it once
        while (ticks < 40 && name.getText().toString().equals(loading)) {
            alarms.fireAlarm(alarms.peekNextScheduledAlarm());
            shadowOf(Looper.getMainLooper()).idle();
            ticks++;
        }
        assertEquals(31, ticks);

        boolean found = false;
        for (int i = 0; i < Global.RowCount; i++)
            found |= Global.Row[i].Name.equals(name.getText().toString())
                    && Global.Row[i].LatinName.equals(((TextView) view.findViewById(R.id.textArabic)).getText().toString());
        assertTrue(found);

        name.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainApp.class.getName(), started.getComponent().getClassName());

        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setComponent(provider));
        TestApp.waitFor(() -> alarms.peekNextScheduledAlarm() == null);
    }
}
