/*
 * Ad listener that asks the AllSemestres activity to show its interstitial ad as soon as an ad has
 * finished loading.
 */
package com.lanvelix.phone;

import com.google.android.gms.ads.AdListener;

class AllSemestresAdListener extends AdListener {

    final AllSemestres semestres;

    AllSemestresAdListener(AllSemestres allSemestres) {
        semestres = allSemestres;
    }

    @Override
    public void onAdLoaded() {
        semestres.showInterstitialAd();
    }
}
