/*
 * Asks the held MyApplication to show its starter ad each time the observed owner reaches its
 * started state; stopping adds nothing beyond the default behaviour.
 */
package com.talbeto.romedynasty;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class AppLifecycleListener implements DefaultLifecycleObserver {
    private final MyApplication myapplication;

    public AppLifecycleListener(MyApplication valMyapplication) {
        myapplication = valMyapplication;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        // Both callbacks are left empty, so neither closing the ad nor a failure to show it
        // changes any state here.
        myapplication.starterGoogleAd_Show(new AMob.AdMobStarterListener() {
            @Override
            public void closedStarter() {
            }

            @Override
            public void failedToShow() {
            }
        });
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }
}
