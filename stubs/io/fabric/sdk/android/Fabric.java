// Stand-in for Fabric: starting the kits only logs, as there is no Fabric server.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public final class Fabric {
    private Fabric() {
    }

    public static Fabric with(Context context, Crashlytics... kits) {
        Log.i("Fabric", "started " + kits.length + " kit(s)");
        return new Fabric();
    }
}
