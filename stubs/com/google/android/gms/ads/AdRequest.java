/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only the members that
 * com.dalvevex.arbadmob.ArbAdmob calls. The ad network never fills: nothing loads, nothing is paid.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /**
     * Answers a request as the network does when it has no ad: later, on the main thread.
     */
    static void answerNoFill(final AdListener adListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null)
                    adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }
}
