/*
 * Calls get_systeme's showAd as soon as the ad library reports a loaded ad.
 */
package com.lanvelix.phone;

import com.google.android.gms.ads.AdListener;

class SystemAdListener extends AdListener
{
	
	final get_systeme system;
	
	SystemAdListener(get_systeme system)
	{
		this.system = system;
	}
	
	@Override
	public void onAdLoaded()
	{
		system.showAd();
	}
	
}
