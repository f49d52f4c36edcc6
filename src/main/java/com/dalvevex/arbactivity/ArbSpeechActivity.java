/*
 * Owns a TextToSpeech engine for the activity's lifetime: it is created in onCreate, gets its
 * voice locale once onInit reports success, and is shut down in onDestroy. speakOut speaks at
 * rateSpeak. onResume refreshes rateSpeak from the settings screen's static rate whenever that
 * screen raised isChangeSpeak. Failures to start the engine or to find a voice go to the message
 * log, not to the screen.
 */
package com.dalvevex.arbactivity;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import com.dalvevex.arblearn.ArbSpeechSetting;
import com.dalvevex.arbstandard.ArbGlobal;

import java.util.Locale;

/**
 * A screen that owns a TextToSpeech voice in the language typeLang1 names, at rateSpeak.
 */
public class ArbSpeechActivity extends ArbCompatActivity implements TextToSpeech.OnInitListener {

    public enum SpeechLanguage {EnglishUK, EnglishUS, German, French, Turkish}

    public SpeechLanguage typeLang1 = SpeechLanguage.EnglishUS;
    public float rateSpeak = 1.0f;
    private TextToSpeech textToSpeech;
    /**
     * Only onInit sets this, so it stays false for good when the engine fails to start.
     */
    private boolean isReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textToSpeech = new TextToSpeech(this, this);
    }

    @Override
    public void onInit(int status) {
        isReady = (status == TextToSpeech.SUCCESS);
        if (isReady)
            reloadSpeechLanguage();
        else
            ArbGlobal.addMes("TextToSpeech: init " + status);
    }

    /**
     * Sets the voice's locale from typeLang1; before the engine is ready onInit does it.
     */
    public void reloadSpeechLanguage() {
        if (!isReady)
            return;
        Locale locale;
        // EnglishUS falls through to the final else and gets Locale.US.
        if (typeLang1 == SpeechLanguage.EnglishUK)
            locale = Locale.UK;
        else if (typeLang1 == SpeechLanguage.German)
            locale = Locale.GERMANY;
        else if (typeLang1 == SpeechLanguage.French)
            locale = Locale.FRANCE;
        else if (typeLang1 == SpeechLanguage.Turkish)
            locale = new Locale("tr", "TR");
        else
            locale = Locale.US;
        int result = textToSpeech.setLanguage(locale);
        // Only these two results are logged; the results for an available language or country
        // variant pass silently.
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED)
            ArbGlobal.addMes("TextToSpeech: no voice for " + locale);
    }

    public void speakOut(String text) {
        if (textToSpeech == null)
            return;
        textToSpeech.setSpeechRate(rateSpeak);
        // QUEUE_FLUSH drops whatever is still being spoken, so each call replaces the last one.
        // The rate is set first because it applies to the speak calls that follow.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "ArbSpeech");
    }

    /**
     * Runs when the user changed the accent or the rate in the settings; the new rate applies
     * from here on.
     */
    public void changeSpeakLanguage() {
        rateSpeak = ArbSpeechSetting.rate;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ArbSpeechSetting.isChangeSpeak) {
            // The flag is cleared before applying, so one change is applied once and not on every
            // later resume.
            ArbSpeechSetting.isChangeSpeak = false;
            changeSpeakLanguage();
        }
    }

    @Override
    protected void onDestroy() {
        if (textToSpeech != null)
            textToSpeech.shutdown();
        super.onDestroy();
    }
}
