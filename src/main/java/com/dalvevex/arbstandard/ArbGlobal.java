package com.dalvevex.arbstandard;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * Shared helpers: the in-memory message log, messages to the user and English text fixes.
 */
public class ArbGlobal {

    private static final String TAG = "ArbGlobal";
    private static final Pattern WORD_I = Pattern.compile("\\bi\\b");
    /**
     * Kept for the life of the process; every access locks it so entries from different threads do
     * not interleave.
     */
    private static final StringBuilder mesLog = new StringBuilder();

    /**
     * The message log, one entry a line, as addMes and addError wrote it.
     */
    public static String getMes() {
        synchronized (mesLog) {
            return mesLog.toString();
        }
    }

    public static void addMes(String text) {
        synchronized (mesLog) {
            mesLog.append(text).append('\n');
        }
    }

    public static void addError(String code, Exception e) {
        // A null message shows as "null"; the stack trace goes only to Logcat.
        String text = code + ": " + e.getMessage();
        addMes(text);
        Log.e(TAG, text, e);
    }

    public static void showMes(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Capital first letter, and "i" standing alone as "I": "i think i can" gives "I think I can".
     */
    public static String correctWordEnglish(String text) {
        // An empty text returns at once, before substring(0, 1) could throw.
        if (text.isEmpty())
            return text;
        // Only the first character is raised; the rest keeps its case.
        String res = text.substring(0, 1).toUpperCase() + text.substring(1);
        return WORD_I.matcher(res).replaceAll("I");
    }
}
