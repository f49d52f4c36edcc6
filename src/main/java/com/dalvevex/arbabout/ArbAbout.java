/*
 * Shows a one-button dialog. Its title is the app's label, and its message gives the installed
 * version name and the maker's enum name. Any failure, such as the package lookup, goes to the
 * message log, and no dialog appears.
 */
package com.dalvevex.arbabout;

import android.app.Activity;
import android.app.AlertDialog;

import com.dalvevex.arbstandard.ArbGlobal;

/**
 * The About dialog: the app's name, its version and its maker.
 */
public class ArbAbout {

    public enum TAboutInfo {RwabeeSoft}

    public ArbAbout(Activity activity, TAboutInfo aboutInfo) {
        try {
            String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            new AlertDialog.Builder(activity)
                    .setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                    .setMessage("Version " + version + "\n" + aboutInfo.name())
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        } catch (Exception e) {
            ArbGlobal.addError("ArbAbout", e);
        }
    }
}
