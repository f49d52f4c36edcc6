/*
 * Gives a speech-enabled activity AdMob handling through one lazily made ArbAdmob helper that
 * receives the banner, interstitial and rewarded calls and the resume, pause and destroy events.
 * createAdmob builds the helper on first need, passing it finish and back callbacks that reach the
 * superclass behaviour. Here createAdmob does not call MobileAds.initialize itself and has no
 * once-per-process guard. The show and query methods do nothing, or return false, until some start
 * method has created the helper.
 */
package com.dalvevex.arbadmob;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvevex.arbactivity.ArbSpeechActivity;
import com.dalvevex.arbstandard.ArbGlobal;

public class ArbSpeechAdmob extends ArbSpeechActivity {

    public ArbAdmob arbAdmob;
    public boolean isViewAdsStart = true;

    /**
     * Has no try block, so an exception while building the helper reaches the caller; the
     * startAdmob overloads catch it, the interstitial and rewarded starters do not.
     */
    public void createAdmob() {
        if (arbAdmob == null) {
            // Logged once per helper, so each screen instance logs it on its first ad call; the
            // fixed-id check below adds the demo notice.
            ArbGlobal.addMes("Admob initialize: " + getString(R.string.ads_id));
            if ("ca-app-pub-3940256099942544~3347511713".equals(getString(R.string.ads_id))) {
                ArbGlobal.addMes("Admob initialize: Test");
                ArbGlobal.showMes(this, "Demo ADS");
            }
            arbAdmob = new ArbAdmob(this);
            // Copied only here, at creation; later changes to the field do not reach the helper.
            arbAdmob.isViewAdsStart = isViewAdsStart;

            arbAdmob.startSuperFinishAds(new ArbAdmob.OnSuperFinishAds() {
                @Override
                public void onSuperFinishAds() {
                    // super.finish skips any finish override in subclasses of this class, so
                    // clean-up placed in such an override is not run on this path.
                    ArbSpeechAdmob.super.finish();
                }
            });

            arbAdmob.startBackPressed(new ArbAdmob.OnBackPressed() {
                @Override
                public void onBackPressed() {
                    // Direct superclass call, since this class's onBackPressed would send the
                    // press back to arbAdmob.
                    ArbSpeechAdmob.super.onBackPressed();
                }
            });
        }
    }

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

    public void startAdmobInterstitial(String adsName, boolean isTracking, boolean isShow) {
        createAdmob();
        arbAdmob.startAdmobInterstitial(adsName, isTracking, isShow);
    }

    public void startAdmobRewarded(String adsName) {
        createAdmob();
        arbAdmob.startAdmobRewarded(adsName);
    }

    /**
     * With no helper, the screen simply finishes through the superclass.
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

    public class ads_close implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            clickCloseAds();
        }
    }

    @Override
    public void setLoadAdsFacebook(boolean isLoad) {
        super.setLoadAdsFacebook(isLoad);
        try {
            if (arbAdmob != null) {
                // Only a true isLoad hides the Admob ads; false leaves them as they are.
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
     * False when no helper has been created yet.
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
