/*
 * Tests for the speech and text settings screen, ArbSpeechSetting, and for how its values reach
 * the voice and the screens. changeSettings walks from the menu to the settings, changes four
 * values and returns, driving both activity controllers through the lifecycle steps the system
 * would run. The settings live in static fields and a preferences file, so restoreDefaults puts
 * both back after every test. The other tests cover the about dialog, exit and the message log
 * opened from the logo.
 */
package com.callano.conversationleb;

import static com.callano.conversationleb.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalvevex.arbactivity.ArbSpeechActivity;
import com.dalvevex.arblearn.ArbSpeechSetting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void restoreDefaults() {
        // Static fields outlive a test, so they are reset here, the preferences file is cleared
        // and reload rereads the defaults.
        ArbSpeechSetting.isSpeakUK = true;
        ArbSpeechSetting.rate = 1.0f;
        ArbSpeechSetting.isAutoSpeak = false;
        RuntimeEnvironment.getApplication().getSharedPreferences("ArbSpeechSetting", 0).edit().clear().commit();
        ArbSpeechSetting.reload(RuntimeEnvironment.getApplication(), 1);
    }

    /**
     * Opens the settings from the menu, sets US accent, rate 1.5, auto speak and large text, and
     * returns to the menu; voice, when given, replaces the pair's voice first.
     */
    private MainApp changeSettings(ArbSpeechActivity.SpeechLanguage voice) throws Exception {
        MainApp main = TestApp.startMain();
        if (voice != null) {
            // The pair's voice is replaced, then reloadSpeechLanguage applies it before the
            // settings open.
            main.typeLang1 = voice;
            main.reloadSpeechLanguage();
        }
        main.findViewById(R.id.textSetting).performClick();
        // Main is paused and stopped as when the settings cover it, so the later restart and
        // resume run its return path and read the new values.
        TestApp.mainController.pause().stop();
        ActivityController<ArbSpeechSetting> setting = TestApp.next(main, ArbSpeechSetting.class);
        ArbSpeechSetting screen = setting.get();
        // Both English pairs show the accent choice, and only English–Arabic shows the dictionary
        // box.
        boolean english = TypeApp.typeLang == TypeApp.TypeLang.EnglishAr || TypeApp.typeLang == TypeApp.TypeLang.EnglishFr;
        assertEquals(english ? View.VISIBLE : View.GONE, screen.findViewById(com.dalvevex.arbstandard.R.id.layoutEnglishSpeech).getVisibility());
        assertEquals(TypeApp.typeLang == TypeApp.TypeLang.EnglishAr ? View.VISIBLE : View.GONE,
                screen.findViewById(com.dalvevex.arbstandard.R.id.checkDictionary).getVisibility());
        screen.findViewById(com.dalvevex.arbstandard.R.id.radioUS).performClick();
        ((SeekBar) screen.findViewById(com.dalvevex.arbstandard.R.id.seekRate)).setProgress(10);
        ((CheckBox) screen.findViewById(com.dalvevex.arbstandard.R.id.checkAutoSpeak)).setChecked(true);
        screen.findViewById(com.dalvevex.arbstandard.R.id.radioLarge).performClick();
        // The settings screen is torn down before main comes back, as on the back key.
        setting.pause().stop().destroy();
        TestApp.mainController.restart().resume();
        return main;
    }

    @Test
    public void settingsTakeEffectInTheVoiceAndTheScreens() throws Exception {
        MainApp main = changeSettings(ArbSpeechActivity.SpeechLanguage.EnglishUK);
        // The US accent applies to the English voice, so the locale becomes US even though the UK
        // voice was set.
        assertEquals(Locale.US, voice());
        assertEquals(1.5f, main.rateSpeak, 0.001f);

        main.findViewById(R.id.textLearn).performClick();
        Words words = TestApp.openWords(TestApp.next(main, Parts.class).get());
        // With auto speak on, opening Words speaks the shown line without any tap.
        assertEquals(text(words, R.id.textName), TestApp.spoken());
        // A plain TextView with the Large appearance gives the expected text size to compare
        // against.
        TextView large = new TextView(words);
        large.setTextAppearance(android.R.style.TextAppearance_Large);
        assertEquals(large.getTextSize(), ((TextView) words.findViewById(R.id.textName)).getTextSize(), 0.1f);
    }

    @Test
    public void savedSettingsSurviveARestart() throws Exception {
        // Main is finished and the statics go back to defaults, so the next start can only get the
        // new values from the saved preferences.
        changeSettings(null).finish();
        ArbSpeechSetting.isSpeakUK = true;
        ArbSpeechSetting.rate = 1.0f;
        ArbSpeechSetting.isAutoSpeak = false;

        MainApp main = TestApp.startMain();
        assertFalse(ArbSpeechSetting.isSpeakUK);
        assertEquals(1.5f, main.rateSpeak, 0.001f);
        assertTrue(ArbSpeechSetting.isAutoSpeak);
        assertEquals(android.R.style.TextAppearance_Large, ArbSpeechSetting.getSizeText());
    }

    @Test
    public void aNewRateKeepsAVoiceOtherThanEnglish() throws Exception {
        // With a German voice the accent choice has no effect: the locale stays German and only
        // the rate changes.
        MainApp main = changeSettings(ArbSpeechActivity.SpeechLanguage.German);
        assertEquals(Locale.GERMANY, voice());
        assertEquals(1.5f, main.rateSpeak, 0.001f);
    }

    private static Locale voice() {
        // The locale last set on the most recently created speech engine.
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getCurrentLanguage();
    }

    @Test
    public void aboutShowsNameVersionAndMaker() throws Exception {
        MainApp main = TestApp.startMain();
        main.findViewById(R.id.textAbout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
        assertEquals("Version 1.0\nRwabeeSoft", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void exitClosesTheApp() throws Exception {
        MainApp main = TestApp.startMain();
        main.findViewById(R.id.textExit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void longPressOnTheLogoShowsTheMessageLog() throws Exception {
        MainApp main = TestApp.startMain();
        // The log lists each entry as its message code, a colon and the exception text.
        Global.addError(Meg.Mes005, new Exception("no voice"));
        main.findViewById(R.id.layoutLogoMain).performLongClick();
        String log = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
        assertTrue(log, log.contains("Mes005: no voice"));
    }
}
