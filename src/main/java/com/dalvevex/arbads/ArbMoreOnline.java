package com.dalvevex.arbads;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.dalvevex.arbactivity.ArbCompatActivity;
import com.dalvevex.arbsqlserver.ArbDbSQL;
import com.dalvevex.arbstandard.ArbGlobal;
import com.dalvevex.arbstandard.R;

/**
 * The "more apps" dialog over the catalogue database that the maker's ad server fills. A missing
 * or empty catalogue shows nothing.
 */
public class ArbMoreOnline {

    /**
     * Static, so it holds for the whole process, across screens.
     */
    private static boolean isShown = false;

    /**
     * True until the dialog has been shown once in this run.
     */
    public static boolean isShowAds() {
        return !isShown;
    }

    public ArbMoreOnline(ArbCompatActivity act, String name) {
        try {
            // Checked first because opening a missing file read-only throws instead of creating
            // it.
            if (!act.getDatabasePath(name).exists())
                return;
            ArbDbSQL db = new ArbDbSQL(act, name);
            final ArbAdapterOnline adapter;
            try {
                // The database is closed once the adapter is built, whether or not that throws, so
                // the adapter cannot query it later.
                adapter = new ArbAdapterOnline(db, act);
            } finally {
                db.close();
            }
            if (adapter.getCount() <= 0)
                return;
            ListView list = new ListView(act);
            list.setAdapter(adapter);
            Dialog dialog = new Dialog(act);
            dialog.setTitle(R.string.arb_more_apps);
            dialog.setContentView(list);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // The adapter is released however the dialog is dismissed.
                    adapter.destroy();
                }
            });
            dialog.show();
            // Set only after show, so an empty catalogue or an error lets a later call try again.
            isShown = true;
        } catch (Exception e) {
            ArbGlobal.addError("ArbMoreOnline", e);
        }
    }
}
