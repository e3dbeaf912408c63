/*
 * Asks the Pageface screen to show its interstitial once the ad library reports that the ad has
 * loaded.
 */
package com.lanvelix.phone;

import com.google.android.gms.ads.AdListener;

class PageAdListener extends AdListener
{
	
	final Pageface pageface;
	
	PageAdListener(Pageface pageface)
	{
		this.pageface = pageface;
	}
	
	@Override
	public void onAdLoaded()
	{
		pageface.showInterstitialAd();
	}
	
}
