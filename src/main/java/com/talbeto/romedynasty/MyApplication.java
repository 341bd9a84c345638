/*
 * Creates the starter-ad wrapper at process start, which begins loading an ad, and registers for
 * activity and process lifecycle events. currentActivity holds the most recently started activity
 * and is cleared when that same activity stops. While no activity is started, starterGoogleAd_Show
 * passes null, so the listener hears failedToShow.
 */
package com.talbeto.romedynasty;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ProcessLifecycleOwner;

/**
 * The application: it owns the starter ad and follows the activity in the foreground, over which
 * AppLifecycleListener has the ad shown each time the app comes to the foreground.
 */
public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private AMob amob;
    private Activity currentActivity = null;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        amob = new AMob(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleListener(this));
    }

    public void starterGoogleAd_Show(AMob.AdMobStarterListener listener) {
        amob.starterGoogleAd_Show(currentActivity, listener);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // A new activity can start before the old one stops, so clearing without this check would
        // drop the newer activity.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /**
     * This and the callbacks below are required by the interface and do nothing.
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
