/*
 * Sets up app-wide services once when the process starts: crash reporting through Fabric with
 * Crashlytics explicitly enabled, Firebase Analytics, and the Mobile Ads SDK with this app's id.
 */
package com.yk.grid;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.Fabric;

public final class ApplicationClass extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        final Crashlytics crashlytics = new Crashlytics.Builder().core(new CrashlyticsCore.Builder().disabled(false).build()).build();
        Fabric.with(this, crashlytics);
        FirebaseAnalytics.getInstance(this);
        MobileAds.initialize(this.getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
    }
}
