/*
 * Keeps at most one app-open ad loaded and shows it over a given activity, reporting the outcome
 * to an AdMobStarterListener. The constructor starts the first load, and the load callback either
 * stores the ad in starterAd or clears it. Showing takes the ad out of starterAd before calling
 * show, so each loaded ad is shown at most once. The dismissed and failed-to-show callbacks both
 * start the next load before they tell the listener.
 */
package com.talbeto.romedynasty;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * AdMob wrapper for the starter (app-open) ad. One ad is kept loaded, and the next one is loaded
 * after each show.
 */
public class AMob {
    private static final String TAG = "com.talbeto.aodrm.ads";
    private final Context context;
    /**
     * Null until a load succeeds, after a failed load, and from the moment an ad is handed to show
     * until the next load delivers one.
     */
    private AppOpenAd starterAd = null;

    public interface AdMobStarterListener {
        void closedStarter();

        void failedToShow();
    }

    public AMob(Context context) {
        this.context = context;
        starterGoogleAd_Load();
    }

    private void starterGoogleAd_Load() {
        // The ad unit ID comes from the string resource admob_starter_id; a show called before the
        // callback fires finds no ad.
        AppOpenAd.load(context, context.getString(R.string.admob_starter_id),
                new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                        Log.i(TAG, "Starter ad loaded");
                        starterAd = appOpenAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.e(TAG, "Starter ad failed to load " + loadAdError);
                        starterAd = null;
                    }
                });
    }

    /**
     * Shows the loaded starter ad over the activity. Without an ad or an activity, or when the show
     * fails, the listener hears failedToShow.
     */
    public void starterGoogleAd_Show(Activity activity, AdMobStarterListener listener) {
        // Either case reports failure at once, and no new load is started here.
        if (starterAd == null || activity == null) {
            Log.i(TAG, "Starter ad not shown: no ad or no activity");
            listener.failedToShow();
            return;
        }
        AppOpenAd ad = starterAd;
        // Cleared before show, so a second call while this ad is up finds no ad and reports
        // failedToShow instead of reusing it.
        starterAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                Log.i(TAG, "Starter ad shown");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                Log.i(TAG, "Starter ad closed");
                // Reloads before notifying, so an ad is requested for the next show whatever the
                // listener then does.
                starterGoogleAd_Load();
                listener.closedStarter();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                Log.e(TAG, "Starter ad failed to show " + adError);
                starterGoogleAd_Load();
                listener.failedToShow();
            }
        });
        ad.show(activity);
    }
}
