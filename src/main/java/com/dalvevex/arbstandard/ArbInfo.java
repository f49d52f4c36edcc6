package com.dalvevex.arbstandard;

import android.content.Context;

public class ArbInfo {

    /**
     * True when the device's language is Arabic.
     */
    public static boolean isAutoArabic(Context context) {
        // Only the first of the device's preferred locales counts; getLocales needs API level 24.
        return "ar".equals(context.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
