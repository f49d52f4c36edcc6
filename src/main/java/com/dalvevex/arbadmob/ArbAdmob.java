/*
 * Loads and shows one screen's Google Mobile Ads: a banner placed into a given layout, an
 * interstitial and a rewarded video. adsClose and onBackPressed both go through leave. When the
 * interstitial was requested with isShow and has loaded, leave stores the continuation in
 * afterInterstitial and shows the ad, and the ad's onAdClosed listener takes the continuation and
 * runs it once. Otherwise the continuation runs at once. resume, pause and destroy reach the
 * banner only, and the show methods do nothing while their ad has not loaded.
 */
package com.dalvevex.arbadmob;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvevex.arbstandard.ArbGlobal;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * One screen's ads: the banner, the interstitial shown on leaving, and a rewarded ad. Leaving
 * (close or back) shows a loaded interstitial first and goes on through the callback handed in
 * when it is closed.
 */
public class ArbAdmob {

    public interface OnSuperFinishAds {
        void onSuperFinishAds();
    }

    public interface OnBackPressed {
        void onBackPressed();
    }

    /**
     * Read only inside startAdmob, so it must be set before that call to decide whether the banner
     * and its hide button start visible.
     */
    public boolean isViewAdsStart = true;

    private final Activity activity;
    private OnSuperFinishAds onSuperFinishAds;
    private OnBackPressed onBackPressed;
    private AdView adView;
    private LinearLayout layoutAds;
    private ImageView imageButton;
    private InterstitialAd interstitial;
    /**
     * Set by startAdmobInterstitial. While false, leave never shows the ad even when one has
     * loaded; showAdmobInterstitial ignores this flag.
     */
    private boolean isShowInterstitial = false;
    private RewardedVideoAd rewarded;
    /**
     * What the closing interstitial leads to: a finish or a back press.
     */
    private Runnable afterInterstitial;

    public ArbAdmob(Activity activity) {
        this.activity = activity;
    }

    public void startSuperFinishAds(OnSuperFinishAds onSuperFinishAds) {
        this.onSuperFinishAds = onSuperFinishAds;
    }

    public void startBackPressed(OnBackPressed onBackPressed) {
        this.onBackPressed = onBackPressed;
    }

    /**
     * Puts the banner into the LinearLayout whose id is adsLayoutID.
     */
    public void startAdmob(String adsName, int adsLayoutID, boolean isTracking) {
        // A missing id gives null and makes addView in the overload throw; a view that is not a
        // LinearLayout fails at this cast.
        startAdmob(adsName, (LinearLayout) activity.findViewById(adsLayoutID), null, isTracking);
    }

    /**
     * Puts the banner into linearAdv, shown as isViewAdsStart says; imageButton, when given, hides
     * it. With isTracking the ad's events go to the message log.
     */
    public void startAdmob(String adsName, LinearLayout linearAdv, ImageView imageButton, final boolean isTracking) {
        layoutAds = linearAdv;
        this.imageButton = imageButton;
        adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adsName);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (isTracking)
                    ArbGlobal.addMes("Admob banner: loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (isTracking)
                    ArbGlobal.addMes("Admob banner: failed " + errorCode);
            }
        });
        linearAdv.addView(adView);
        linearAdv.setVisibility(isViewAdsStart ? View.VISIBLE : View.GONE);
        if (imageButton != null) {
            imageButton.setVisibility(isViewAdsStart ? View.VISIBLE : View.GONE);
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setHideAds();
                }
            });
        }
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Loads an interstitial; with isShow it is shown when the screen is left.
     */
    public void startAdmobInterstitial(String adsName, final boolean isTracking, boolean isShow) {
        isShowInterstitial = isShow;
        // Each call builds a new InterstitialAd with its own listener and replaces any earlier one
        // along with its pending load.
        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(adsName);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (isTracking)
                    ArbGlobal.addMes("Admob interstitial: failed " + errorCode);
            }

            @Override
            public void onAdClosed() {
                if (afterInterstitial != null) {
                    // The field is cleared before the runnable runs, so a later close, or a leave
                    // started from inside the runnable, cannot run the same continuation twice.
                    Runnable after = afterInterstitial;
                    afterInterstitial = null;
                    after.run();
                }
            }
        });
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    public void startAdmobRewarded(String adsName) {
        rewarded = MobileAds.getRewardedVideoAdInstance(activity);
        rewarded.loadAd(adsName, new AdRequest.Builder().build());
    }

    public void adsClose() {
        leave(new Runnable() {
            @Override
            public void run() {
                if (onSuperFinishAds != null)
                    onSuperFinishAds.onSuperFinishAds();
            }
        });
    }

    public void onBackPressed() {
        leave(new Runnable() {
            @Override
            public void run() {
                if (onBackPressed != null)
                    onBackPressed.onBackPressed();
            }
        });
    }

    private void leave(Runnable after) {
        // When the ad is not wanted or not loaded yet, leaving is not delayed and the callback
        // runs right here.
        if (isShowInterstitial && isLoadInterstitial()) {
            // Stored before show so that onAdClosed finds it when the user dismisses the ad.
            afterInterstitial = after;
            interstitial.show();
        } else {
            after.run();
        }
    }

    /**
     * Only hides the views. The banner stays loaded, and resume, pause and destroy still reach it.
     */
    public void setHideAds() {
        if (layoutAds != null)
            layoutAds.setVisibility(View.GONE);
        if (imageButton != null)
            imageButton.setVisibility(View.GONE);
    }

    public boolean isLoadInterstitial() {
        // interstitial is null until startAdmobInterstitial has run, and that counts as not
        // loaded.
        return interstitial != null && interstitial.isLoaded();
    }

    /**
     * This path sets no continuation, so closing an ad shown from here only runs a continuation
     * that a leave has already stored.
     */
    public void showAdmobInterstitial() {
        if (isLoadInterstitial())
            interstitial.show();
    }

    /**
     * showAdmobInterstitial for callers off the UI thread.
     */
    public void showAdmobInterstitialThread() {
        // The call is posted, so the ad is shown later on the UI thread, not before this method
        // returns.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showAdmobInterstitial();
            }
        });
    }

    public void showAdmobRewarded() {
        if (rewarded != null && rewarded.isLoaded())
            rewarded.show();
    }

    public void resume() {
        if (adView != null)
            adView.resume();
    }

    public void pause() {
        if (adView != null)
            adView.pause();
    }

    /**
     * Only the banner is destroyed here.
     */
    public void destroy() {
        if (adView != null)
            adView.destroy();
    }
}
