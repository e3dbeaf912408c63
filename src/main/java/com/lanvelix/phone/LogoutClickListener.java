/*
 * Logs the student out: it wipes the stored session, clears the image loader, cancels the refresh
 * timer and closes the screen.
 */
package com.lanvelix.phone;

import android.view.View;

class LogoutClickListener implements View.OnClickListener
{
	
	final espace_etudiants activity;
	
	LogoutClickListener(espace_etudiants activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view)
	{
		activity.session.clear();
		activity.imageLoader.clear();
		activity.refreshTimer.cancel();
		activity.finish();
	}
	
}
