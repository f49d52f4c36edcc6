/*
 * Keeps the speech and display settings in static fields that other screens read directly, backed
 * by a private SharedPreferences file. reload fills the fields from that file. The settings screen
 * shows the current values in its controls, and each control's listener updates its field and
 * writes it with apply. Accent and rate changes also raise isChangeSpeak, which the speech screen
 * picks up on its next resume. isViewEnglishSpeech and isViewVocabularyDictionary only decide
 * which optional controls appear and are never saved.
 */
package com.dalvevex.arblearn;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalvevex.arbactivity.ArbCompatActivity;
import com.dalvevex.arbstandard.ArbGlobal;
import com.dalvevex.arbstandard.R;

import java.util.Locale;

/**
 * The settings screen: English accent, speech rate, auto speak, text size and the vocabulary
 * dictionary. Each choice is saved as soon as it is made; reload brings the saved values back.
 */
public class ArbSpeechSetting extends ArbCompatActivity {

    public static boolean isViewVocabularyDictionary = false;
    public static boolean isVocabularyDictionary = false;
    public static boolean isSpeakUK = true;
    public static float rate = 1.0f;
    public static boolean isAutoSpeak = false;
    public static boolean isViewAutoUpdate = false;
    public static boolean isViewEnglishSpeech = false;
    /**
     * Set when the accent or the rate changed; the speech screen applies it when it resumes.
     */
    public static boolean isChangeSpeak = false;
    /**
     * 0 small, 1 medium, 2 large.
     */
    private static int sizeText = 1;

    /**
     * Name of the preferences file that both reload and the screen's editor use; each key is the
     * name of the field it stores.
     */
    private static final String PREFS = "ArbSpeechSetting";

    /**
     * Loads the saved values; what was never saved keeps its current value, the text size
     * defaultSizeText.
     */
    public static void reload(Context context, int defaultSizeText) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        isSpeakUK = prefs.getBoolean("isSpeakUK", isSpeakUK);
        rate = prefs.getFloat("rate", rate);
        isAutoSpeak = prefs.getBoolean("isAutoSpeak", isAutoSpeak);
        isVocabularyDictionary = prefs.getBoolean("isVocabularyDictionary", isVocabularyDictionary);
        sizeText = prefs.getInt("sizeText", defaultSizeText);
    }

    /**
     * The text appearance style of the chosen size.
     */
    public static int getSizeText() {
        // Any value other than 0 and 2 gives the medium style.
        if (sizeText == 0)
            return android.R.style.TextAppearance_Small;
        if (sizeText == 2)
            return android.R.style.TextAppearance_Large;
        return android.R.style.TextAppearance_Medium;
    }

    /**
     * Called when the app's menu appears: logs the settings in force.
     */
    public static void startApp() {
        ArbGlobal.addMes("Setting: UK " + isSpeakUK + ", rate " + rate + ", auto speak " + isAutoSpeak
                + ", size " + sizeText + ", dictionary " + isVocabularyDictionary);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.arb_setting);
        // One editor is shared by all listeners. Each apply commits everything put so far and
        // writes the file in the background.
        final SharedPreferences.Editor editor = getSharedPreferences(PREFS, MODE_PRIVATE).edit();

        findViewById(R.id.layoutEnglishSpeech).setVisibility(isViewEnglishSpeech ? View.VISIBLE : View.GONE);
        RadioGroup radioSpeak = (RadioGroup) findViewById(R.id.radioSpeak);
        // Every control is set from its field before its listener is attached, so these initial
        // check, setChecked and setProgress calls fire no listener and raise no isChangeSpeak.
        radioSpeak.check(isSpeakUK ? R.id.radioUK : R.id.radioUS);
        radioSpeak.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                isSpeakUK = (checkedId == R.id.radioUK);
                isChangeSpeak = true;
                editor.putBoolean("isSpeakUK", isSpeakUK).apply();
            }
        });

        final TextView textRate = (TextView) findViewById(R.id.textRate);
        SeekBar seekRate = (SeekBar) findViewById(R.id.seekRate);
        // Maps the rate to bar progress in steps of 0.1 starting at 0.5: rate 1.0 gives (1.0 -
        // 0.5) * 10 = 5. A rate below 0.5 gives negative progress, which SeekBar clamps to 0.
        seekRate.setProgress(Math.round((rate - 0.5f) * 10));
        showRate(textRate);
        seekRate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The inverse of the mapping above: progress 5 gives 0.5 + 5 / 10 = 1.0, and
                // progress 0 gives the slowest rate, 0.5. Every movement of the thumb saves the
                // rate, not only the final position.
                rate = 0.5f + progress / 10f;
                isChangeSpeak = true;
                editor.putFloat("rate", rate).apply();
                showRate(textRate);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        CheckBox checkAutoSpeak = (CheckBox) findViewById(R.id.checkAutoSpeak);
        checkAutoSpeak.setChecked(isAutoSpeak);
        checkAutoSpeak.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                isAutoSpeak = isChecked;
                editor.putBoolean("isAutoSpeak", isAutoSpeak).apply();
            }
        });

        RadioGroup radioSize = (RadioGroup) findViewById(R.id.radioSize);
        // Same mapping as getSizeText: 0 small, 2 large, anything else medium.
        radioSize.check(sizeText == 0 ? R.id.radioSmall : sizeText == 2 ? R.id.radioLarge : R.id.radioMedium);
        radioSize.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than small or large is stored as medium, 1.
                sizeText = (checkedId == R.id.radioSmall ? 0 : checkedId == R.id.radioLarge ? 2 : 1);
                editor.putInt("sizeText", sizeText).apply();
            }
        });

        CheckBox checkDictionary = (CheckBox) findViewById(R.id.checkDictionary);
        // The box stays hidden unless enabled, but it is still set from the saved value below.
        checkDictionary.setVisibility(isViewVocabularyDictionary ? View.VISIBLE : View.GONE);
        checkDictionary.setChecked(isVocabularyDictionary);
        checkDictionary.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                isVocabularyDictionary = isChecked;
                editor.putBoolean("isVocabularyDictionary", isVocabularyDictionary).apply();
            }
        });
    }

    private void showRate(TextView textRate) {
        // Locale.US keeps the decimal point a dot on any device language, so rate 1.0 shows "
        // 1.0".
        textRate.setText(getString(R.string.arb_speech_rate) + String.format(Locale.US, " %.1f", rate));
    }
}
