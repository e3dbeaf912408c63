/*
 * Each click starts a new ScheduleDownloadTask, which saves the file found at get_emploi.imageUrl.
 */
package com.lanvelix.phone;

import android.view.View;

class ScheduleDownloadClickListener implements View.OnClickListener
{
	
	final get_emploi schedule;
	
	ScheduleDownloadClickListener(get_emploi schedule)
	{
		this.schedule = schedule;
	}
	
	@Override
	public void onClick(View view)
	{
		// Starting background download task
		new ScheduleDownloadTask(schedule).execute(get_emploi.imageUrl);
	}

}
