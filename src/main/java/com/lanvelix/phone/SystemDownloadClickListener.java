/*
 * Each click starts a new SystemDownloadTask, which saves the file found at get_systeme.imageUrl.
 */
package com.lanvelix.phone;

import android.view.View;

class SystemDownloadClickListener implements View.OnClickListener
{
	
	final get_systeme system;
	
	SystemDownloadClickListener(get_systeme system)
	{
		this.system = system;
	}
	
	@Override
	public void onClick(View view)
	{
		// Starting background download task
		new SystemDownloadTask(system).execute(get_systeme.imageUrl);
	}

}
