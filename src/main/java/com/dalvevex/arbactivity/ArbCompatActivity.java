package com.dalvevex.arbactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.dalvevex.arbstandard.ArbGlobal;

/**
 * Base of the library's screens: the message-log dialog, the ads hook and closing the app.
 */
public class ArbCompatActivity extends Activity {

    /**
     * Hook for the screens that show ads; isLoad true means other ads took the place.
     */
    public void setLoadAdsFacebook(boolean isLoad) {
    }

    /**
     * Closes this activity and the app's activities below it.
     */
    public void closeAll() {
        // Finishes this activity and every activity below it in the task that shares its affinity.
        finishAffinity();
    }

    /**
     * A long press shows the message log that ArbGlobal.addMes and addError keep.
     */
    public static class show_mes_dialog implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            try {
                new AlertDialog.Builder(v.getContext())
                        .setTitle("Messages")
                        .setMessage(ArbGlobal.getMes())
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            } catch (Exception e) {
                ArbGlobal.addError("show_mes_dialog", e);
            }
            // Returning true consumes the long press, so no click or context menu follows it.
            return true;
        }
    }
}
