package com.dalvevex.arblearn;

/**
 * Base of the learning apps' TypeApp: the ad unit ids of the installed variant.
 */
public class ArbSpeechTypeApp {

    /**
     * Static, so one pair of ids serves the whole process; both are empty until assigned.
     */
    public static String adsID = "";
    public static String adsInterstitialID = "";
}
