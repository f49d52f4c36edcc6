/*
 * Turns the text of a TextView into tappable words. execute records the activity and the flags,
 * loads the vocabulary once per process when the dictionary is wanted, switches on link movement
 * and sets the current text again. setText then wraps each run of letters in a WordSpan. A tap
 * shows the word as a toast, with its meaning when the dictionary holds one. The vocabulary map is
 * static and shared by every instance.
 */
package com.dalvevex.arbstandard;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A TextView whose words can be tapped: a tap shows the word, and with the vocabulary dictionary
 * also its meaning from the raw list arb_vocabulary (one "word=meaning" a line).
 */
public class ArbTextViewWord extends TextView {

    /**
     * A word is one or more letters in any script, optionally joined by one apostrophe to more
     * letters. "don't" is one word, while digits, hyphens and a trailing apostrophe end a word.
     */
    private static final Pattern WORD = Pattern.compile("\\p{L}+('\\p{L}+)?");
    private static Map<String, String> vocabulary;

    private Activity activity;
    private boolean isDictionary = false;
    private boolean isClickWord = false;

    public ArbTextViewWord(Context context) {
        super(context);
    }

    public ArbTextViewWord(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void execute(Activity activity, boolean isDictionary, boolean isClickWord) {
        this.activity = activity;
        this.isDictionary = isDictionary;
        this.isClickWord = isClickWord;
        if (isDictionary)
            loadVocabulary(activity);
        if (isClickWord)
            setMovementMethod(LinkMovementMethod.getInstance());
        // Setting the current text again is what adds the spans. Text set before execute,
        // including from the layout, stays plain until this call.
        setText(getText().toString());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Before execute, isClickWord is false, so text passes through unchanged.
        if (!isClickWord || text == null) {
            super.setText(text, type);
            return;
        }
        // The spans attach to a copy of the plain string, so any styling in the given text is
        // dropped.
        SpannableString words = new SpannableString(text.toString());
        Matcher matcher = WORD.matcher(words);
        while (matcher.find())
            words.setSpan(new WordSpan(matcher.group()), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setText(words, BufferType.SPANNABLE);
    }

    /**
     * The meaning of a word in the vocabulary list, or null.
     */
    private static String getMeaning(String word) {
        // Keys were lower-cased when loaded, so the lookup lower-cases too: "Apple" finds "apple".
        return vocabulary == null ? null : vocabulary.get(word.toLowerCase(Locale.ROOT));
    }

    private static synchronized void loadVocabulary(Context context) {
        // Once set, even to an empty or partial map after a read error, the file is not read
        // again. The method is synchronized, so concurrent first calls also read it only once.
        if (vocabulary != null)
            return;
        Map<String, String> list = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.arb_vocabulary), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int split = line.indexOf('=');
                // split > 0 skips lines without '=' and lines that start with it, which would have
                // an empty word. With several '=', the first one splits: "a=b=c" maps "a" to
                // "b=c".
                if (split > 0)
                    list.put(line.substring(0, split).trim().toLowerCase(Locale.ROOT), line.substring(split + 1).trim());
            }
        } catch (Exception e) {
            ArbGlobal.addError("ArbTextViewWord", e);
        }
        vocabulary = list;
    }

    private class WordSpan extends ClickableSpan {
        private final String word;

        WordSpan(String word) {
            this.word = word;
        }

        @Override
        public void onClick(View view) {
            // Without the dictionary, or when the word has no entry, only the word itself is
            // shown.
            String meaning = isDictionary ? getMeaning(word) : null;
            ArbGlobal.showMes(activity, meaning == null ? word : word + " = " + meaning);
        }

        /**
         * Overriding without calling super is what keeps the link colour and underline off.
         */
        @Override
        public void updateDrawState(TextPaint paint) {
            // The words keep the look of the rest of the text.
        }
    }
}
