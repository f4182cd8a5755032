/*
 * Settings screen that shows a preference fragment built from pref_headers, with an up arrow that
 * closes it. Turning "full_quality" on is accepted only when the NoAds entitlement is recorded as
 * owned, and then the "quality" preference is disabled; without it a FullQuality purchase is
 * started and the switch stays off. Turning it off re-enables "quality".
 */
package com.yk.grid;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.yk.grid.drawing.GridSettings;
import com.yk.grid.drawing.PurchaseProduct;

import java.util.HashMap;
import java.util.Map;

public final class SettingsActivity extends DelegateActivity {
    private final void setupActionBar() {
        // The theme's action bar belongs to the AppCompat delegate; without one no up arrow appears.
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupActionBar();
        // No layout is set; the fragment is placed in the window's content root.
        this.getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity; the call still falls through to the superclass,
        // whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public static final class SettingsFragment extends PreferenceFragment {
        private HashMap viewCache;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.addPreferencesFromResource(R.xml.pref_headers);
            Preference fullQualityPref = this.findPreference("full_quality");
            fullQualityPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public final boolean onPreferenceChange(Preference preference, Object newValue) {
                    Preference qualityPref = findPreference("quality");
                    boolean accepted = false;
                    // Only a Boolean true counts as switching on; false or any other value takes
                    // the else branch.
                    if (Boolean.valueOf(true).equals(newValue)) {
                        // Full quality needs a purchase unless NoAds is owned
                        Map entitlements = GridSettings.INSTANCE.getEntitlements();
                        PurchaseProduct noAds = PurchaseProduct.NoAds;
                        Object owned = entitlements.get(noAds);
                        // A missing entry is written back as false, so after this check the map
                        // holds a NoAds key.
                        if (owned == null) {
                            owned = false;
                            entitlements.put(noAds, owned);
                        }

                        if (!(Boolean)owned) {
                            BillingProcessor billing = GridSettings.INSTANCE.getClient();
                            // The FullQuality label is the product id handed to the billing
                            // client; returning false below leaves the switch off for now.
                            billing.purchase(SettingsFragment.this.getActivity(), PurchaseProduct.FullQuality.getLabel());
                        } else {
                            qualityPref.setEnabled(false);
                            accepted = true;
                        }
                    } else {
                        qualityPref.setEnabled(true);
                        accepted = true;
                    }

                    // Returning false rejects the change, so the preference keeps its previous
                    // value.
                    return accepted;
                }
            });
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Empties the fragment's view map when its views go away.
            this.clearCache();
        }

        public void clearCache() {
            HashMap cache = this.viewCache;
            if (cache != null) {
                cache.clear();
            }

        }
    }
}
