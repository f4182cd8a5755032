package com.yk.grid;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Each time onAdClosed() runs, it calls the base handler and then loads a fresh request into the same
 * interstitial.
 */
public final class AdReloadListener extends AdListener {
   final InterstitialAd interstitialAd;

   AdReloadListener(InterstitialAd interstitialAd) {
      this.interstitialAd = interstitialAd;
   }

   @Override
   public void onAdClosed() {
      super.onAdClosed();
      AdRequest adRequest = (new AdRequest.Builder()).build();
      this.interstitialAd.loadAd(adRequest);
   }
}
