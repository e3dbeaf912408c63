/*
 * Shows the about layout and loads an interstitial ad in onCreate. AboutAdListener receives the
 * activity and can call showInterstitialAd, which shows the ad only once it has loaded.
 */
package com.lanvelix.phone;

import android.app.Activity;
import android.os.Bundle;

import com.lanvelix.terd.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * A short text about the app.
 */
public class a_propos_class extends Activity {

	private InterstitialAd interstitialAd;

	public void showInterstitialAd() {
		if (interstitialAd.isLoaded())
			interstitialAd.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_propos);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		interstitialAd.loadAd(new AdRequest.Builder().build());
		interstitialAd.setAdListener(new AboutAdListener(this));
	}
}
