/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only the members that
 * com.dalvevex.arbadmob.ArbAdmob calls. The ad network never fills: nothing loads, nothing is paid.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
