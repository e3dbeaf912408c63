/*
 * Ad listener that asks the AllMatieres activity to show its interstitial ad once an ad has
 * loaded.
 */
package com.lanvelix.phone;

import com.google.android.gms.ads.AdListener;

class AllMatieresAdListener extends AdListener {

    final AllMatieres matieres;

    AllMatieresAdListener(AllMatieres allMatieres) {
        matieres = allMatieres;
    }

    @Override
    public void onAdLoaded() {
        matieres.showInterstitialAd();
    }
}
