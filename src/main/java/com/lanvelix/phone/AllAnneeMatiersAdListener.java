/*
 * Ad listener that asks the AllAnneeMatiers activity to show its interstitial ad as soon as an ad
 * has finished loading.
 */
package com.lanvelix.phone;

import com.google.android.gms.ads.AdListener;

class AllAnneeMatiersAdListener extends AdListener {

    final AllAnneeMatiers matiers;

    AllAnneeMatiersAdListener(AllAnneeMatiers allAnneeMatiers) {
        matiers = allAnneeMatiers;
    }

    @Override
    public void onAdLoaded() {
        matiers.showInterstitialAd();
    }
}
