package com.dalvevex.arbstandard;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Developer options: a debuggable build uses Google's test ad ids.
 */
public class ArbDeveloper {

    public static boolean isAds = false;

    public static void reloadDeveloperOption(Context context) {
        // True only when the build is marked debuggable; call this before isAds is read.
        isAds = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
