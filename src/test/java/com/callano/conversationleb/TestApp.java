/*
 * Helpers that stand in for the launcher and the system in the tests. launch resolves and builds
 * the launcher activity, and startMain completes the speech engine's start-up and waits for the
 * menu. openParts and openWords chain through the screens, each using next, which builds the
 * activity that the last click started. waitFor sleeps and drains the main looper so that posted
 * and delayed work runs. mainController is shared state that SettingsTest drives directly.
 */
package com.callano.conversationleb;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.function.BooleanSupplier;

/**
 * Plays the host's part: launches MainApp as the launcher does and lets posted work run.
 */
class TestApp {

    /**
     * The controller of the last launch, overwritten by each startMain; SettingsTest pauses and
     * restarts MainApp through it.
     */
    static ActivityController<? extends Activity> mainController;

    static ActivityController<? extends Activity> launch() throws Exception {
        // The activity is resolved from the manifest's launcher entry, so whichever class is
        // declared there gets built; startMain then casts it to MainApp.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no launcher activity", info);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup drives the activity through create, start and resume so it is fully on screen.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * MainApp after its splash, with the voice engine ready.
     */
    static MainApp startMain() throws Exception {
        mainController = launch();
        MainApp main = (MainApp) mainController.get();
        // The shadow engine never reports start-up by itself, so its listener is called with
        // SUCCESS by hand.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The splash is over once include_main is visible.
        waitFor(() -> main.findViewById(R.id.include_main).getVisibility() == View.VISIBLE);
        return main;
    }

    static Parts openParts() throws Exception {
        MainApp main = startMain();
        main.findViewById(R.id.textLearn).performClick();
        return next(main, Parts.class).get();
    }

    /**
     * The first conversation, opened from the list as a tap does.
     */
    static Words openWords(Parts parts) {
        shadowOf((ListView) parts.findViewById(R.id.listParts)).performItemClick(0);
        return next(parts, Words.class).get();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 2000 rounds of 10 ms, about 20 seconds; each round lets time pass and then runs
        // the tasks posted to the main looper.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * The activity that the last click of `from` started, created as the system would.
     */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so a second call does not see the
        // same start again.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * The row that the app builds for a line of its data, in the installed pair.
     */
    static Global.TRow row(String line) {
        // The empty first argument is the same one the tests use throughout; the row is built for
        // the pair currently loaded.
        return new Global.TRow(RuntimeEnvironment.getApplication(), "", line);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String spoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }
}
