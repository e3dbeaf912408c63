/*
 * Calls the student space screen's showAd once the ad library reports that an ad has loaded.
 */
package com.lanvelix.phone;

import com.google.android.gms.ads.AdListener;

class StudentSpaceAdListener extends AdListener
{
	
	final espace_etudiants activity;
	
	StudentSpaceAdListener(espace_etudiants activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onAdLoaded()
	{
		activity.showAd();
	}
	
}
