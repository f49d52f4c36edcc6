package com.dalvevex.arbstandard;

import android.content.Context;

public class ArbFile {

    /**
     * The id of the app's drawable of that name, or 0 when there is none.
     */
    public static int getDrawableID(Context context, String name) {
        // Null or empty names give 0 before getIdentifier is asked.
        if (name == null || name.isEmpty())
            return 0;
        // getIdentifier also returns 0 when the app's own package has no drawable of that name.
        return context.getResources().getIdentifier(name, "drawable", context.getApplicationInfo().packageName);
    }
}
