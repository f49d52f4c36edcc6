package com.dalvevex.arbstandard;

import java.util.Locale;

public class ArbDateTime {

    /**
     * Seconds as "mm:ss", for example 75 gives "01:15".
     */
    public static String intToTime(int seconds) {
        // Minutes are not capped at 59: 3700 gives "61:40".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
