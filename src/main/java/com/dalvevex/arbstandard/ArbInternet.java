package com.dalvevex.arbstandard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ArbInternet {

    /**
     * Opens the store page of the app with that package name.
     */
    public static void openApp(Context context, String packageName) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }
}
