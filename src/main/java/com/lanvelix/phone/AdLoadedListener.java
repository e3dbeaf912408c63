/*
 * Shows the AllAnnee interstitial ad as soon as an ad finishes loading.
 */
package com.lanvelix.phone;

import com.google.android.gms.ads.AdListener;

class AdLoadedListener extends AdListener {

	final AllAnnee annee;

	AdLoadedListener(AllAnnee allAnnee) {
		super();
		annee = allAnnee;
	}

	@Override
	public void onAdLoaded() {
		annee.showInterstitialAd();

	}

}
