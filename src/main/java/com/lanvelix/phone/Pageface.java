/*
 * Loads the news page from the campus server into a WebView. An interstitial ad loads at the same
 * time, and PageAdListener can show it through showInterstitialAd.
 */
package com.lanvelix.phone;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.lanvelix.terd.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The faculty's news page.
 */
public class Pageface extends Activity {

	private InterstitialAd interstitialAd;

	/**
	 * Shows nothing until the ad has loaded.
	 */
	public void showInterstitialAd() {
		if (interstitialAd.isLoaded())
			interstitialAd.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pageface);

		WebView page = (WebView) findViewById(R.id.page_actualites);
		page.loadUrl(Hosts.SERVER + "/~campus/phones/actualites.php");

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		interstitialAd.loadAd(new AdRequest.Builder().build());
		interstitialAd.setAdListener(new PageAdListener(this));
	}
}
