/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only the members that
 * com.dalvevex.arbadmob.ArbAdmob calls. The ad network never fills: nothing loads, nothing is paid.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The request is never filled.
     */
    public void loadAd(AdRequest request) {
        AdRequest.answerNoFill(adListener);
    }

    public boolean isLoaded() {
        // Always false here; the SDK gives true once loaded.
        return false;
    }

    public void show() {
    }
}
