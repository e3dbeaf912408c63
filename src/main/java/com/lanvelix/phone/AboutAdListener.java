/*
 * Shows the about screen's interstitial as soon as the ad library reports that the ad has loaded.
 */
package com.lanvelix.phone;

import com.google.android.gms.ads.AdListener;

class AboutAdListener extends AdListener
{
	
	final a_propos_class aboutActivity;
	
	AboutAdListener(a_propos_class aboutActivity)
	{
		this.aboutActivity = aboutActivity;
	}
	
	@Override
	public void onAdLoaded()
	{
		aboutActivity.showInterstitialAd();
	}
	
}
