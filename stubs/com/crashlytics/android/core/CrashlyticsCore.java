// Stand-in for Crashlytics' core kit: with no crash server there is nothing to switch on or off.
package com.crashlytics.android.core;

public final class CrashlyticsCore {
    public static final class Builder {
        public Builder disabled(boolean disabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
