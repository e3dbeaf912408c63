/*
 * Calls the schedule screen's showAd once the ad library reports that an ad has loaded.
 */
package com.lanvelix.phone;

import com.google.android.gms.ads.AdListener;

class ScheduleAdListener extends AdListener
{
	
	final get_emploi schedule;
	
	ScheduleAdListener(get_emploi schedule)
	{
		this.schedule = schedule;
	}
	
	@Override
	public void onAdLoaded()
	{
		schedule.showAd();
	}
	
}
