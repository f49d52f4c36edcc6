/*
 * Adds AdMob ads to an activity by holding one ArbAdmob helper per screen and forwarding calls to
 * it. Each start method first runs createAdmob, which on its first use in the process initializes
 * MobileAds with the ads_id string, then builds the helper and hands it callbacks for finishing
 * and going back. The show, query and close methods act only once the helper exists, and the
 * lifecycle overrides pass resume, pause and destroy on to it. Back presses go to the helper when
 * there is one, and the callback given to the helper reaches the plain activity behaviour.
 */
package com.dalvevex.arbadmob;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.MobileAds;
import com.dalvevex.arbactivity.ArbCompatActivity;
import com.dalvevex.arbstandard.ArbGlobal;

public class ArbBaseAdmob extends ArbCompatActivity {

    public ArbAdmob arbAdmob;
    public boolean isViewAdsStart = true;
    /**
     * Static, so it is shared by all instances: MobileAds is initialized only by the first
     * createAdmob call in the process.
     */
    public static boolean isInitializeStart = true;

    public void createAdmob() {
        try {
            if (isInitializeStart) {
                // Cleared before the calls below, so if they throw, later calls still skip
                // initialization and the catch swallows the exception.
                isInitializeStart = false;
                ArbGlobal.addMes("Admob initialize: " + getString(R.string.ads_id));
                // When ads_id equals this fixed id, a demo notice is also logged and shown to the
                // user.
                if ("ca-app-pub-3940256099942544~3347511713".equals(getString(R.string.ads_id))) {
                    ArbGlobal.addMes("Admob initialize: Test");
                    ArbGlobal.showMes(this, "Demo ADS");
                }
                MobileAds.initialize(this, getString(R.string.ads_id));
            }

            if (arbAdmob == null) {
                arbAdmob = new ArbAdmob(this);
                // Copied only when the helper is made; changing isViewAdsStart afterwards does not
                // reach it.
                arbAdmob.isViewAdsStart = isViewAdsStart;

                arbAdmob.startSuperFinishAds(new ArbAdmob.OnSuperFinishAds() {
                    @Override
                    public void onSuperFinishAds() {
                        // Finishes through the screen's own finish, so that its clean-up (an
                        // exam's timer) runs too.
                        ArbBaseAdmob.this.finish();
                    }
                });

                arbAdmob.startBackPressed(new ArbAdmob.OnBackPressed() {
                    @Override
                    public void onBackPressed() {
                        // Calls the superclass version directly; calling onBackPressed here would
                        // run this class's override, which hands the press back to arbAdmob.
                        ArbBaseAdmob.super.onBackPressed();
                    }
                });
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Exceptions from creating or starting the banner are swallowed here, so a failure leaves the
     * screen running without it.
     */
    public void startAdmob(String adsName, int adsLayoutID, boolean isTracking) {
        try {
            createAdmob();
            arbAdmob.startAdmob(adsName, adsLayoutID, isTracking);
        } catch (Exception ex) {
        }
    }

    public void startAdmob(String adsName, LinearLayout linearAdv, ImageView imageButton, boolean isTracking) {
        try {
            createAdmob();
            arbAdmob.startAdmob(adsName, linearAdv, imageButton, isTracking);
        } catch (Exception ex) {
        }
    }

    public void startAdmobInterstitial(String adsName, boolean isTracking) {
        startAdmobInterstitial(adsName, isTracking, false);
    }

    /**
     * Unlike the startAdmob overloads, there is no try block here, so an exception from
     * createAdmob or the helper reaches the caller.
     */
    public void startAdmobInterstitial(String adsName, boolean isTracking, boolean isShow) {
        createAdmob();
        arbAdmob.startAdmobInterstitial(adsName, isTracking, isShow);
    }

    public void startAdmobRewarded(String adsName) {
        createAdmob();
        arbAdmob.startAdmobRewarded(adsName);
    }

    /**
     * Without a helper it finishes through super.finish, which skips any finish override below
     * this class, unlike the helper's finish callback.
     */
    public void clickCloseAds() {
        try {
            if (arbAdmob != null) {
                arbAdmob.adsClose();
            } else {
                super.finish();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Inner and not static, so it is made from an activity instance and closes that screen's ads.
     */
    public class ads_close implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            clickCloseAds();
        }
    }

    @Override
    public void setLoadAdsFacebook(boolean isLoad) {
        // Only a true isLoad hides the Admob ads; false leaves them as they are.
        super.setLoadAdsFacebook(isLoad);
        try {
            if (arbAdmob != null) {
                if (isLoad) {
                    arbAdmob.setHideAds();
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onBackPressed() {
        if (arbAdmob != null) {
            arbAdmob.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * False also when no helper has been created yet.
     */
    public boolean isLoadInterstitial() {
        if (arbAdmob != null) {
            return arbAdmob.isLoadInterstitial();
        }
        return false;
    }

    public void showAdmobInterstitial() {
        if (arbAdmob != null) {
            arbAdmob.showAdmobInterstitial();
        }
    }

    public void showAdmobInterstitialThread() {
        if (arbAdmob != null) {
            arbAdmob.showAdmobInterstitialThread();
        }
    }

    public void showAdmobRewarded() {
        if (arbAdmob != null) {
            arbAdmob.showAdmobRewarded();
        }
    }

    @Override
    protected void onResume() {
        // The activity resumes first and the ads after; onPause and onDestroy reverse this,
        // handling the ads before the activity.
        super.onResume();
        try {
            if (arbAdmob != null) {
                arbAdmob.resume();
            }
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onPause() {
        try {
            if (arbAdmob != null) {
                arbAdmob.pause();
            }
        } catch (Exception ex) {
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            if (arbAdmob != null) {
                arbAdmob.destroy();
            }
        } catch (Exception ex) {
        }
        super.onDestroy();
    }
}
