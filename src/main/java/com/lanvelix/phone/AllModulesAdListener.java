package com.lanvelix.phone;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener that asks the AllModules activity to show its interstitial ad once an ad has loaded.
 */
class AllModulesAdListener extends AdListener {

    final AllModules modules;

    AllModulesAdListener(AllModules allModules) {
        modules = allModules;
    }

    @Override
    public void onAdLoaded() {
        modules.showInterstitialAd();
    }
}
