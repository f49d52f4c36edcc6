/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only the members that
 * com.dalvevex.arbadmob.ArbAdmob calls. The ad network never fills: nothing loads, nothing is paid.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
