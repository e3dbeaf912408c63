/*
 * A timer callback that moves each tick onto the student space's UI thread through TickRunnable.
 */
package com.lanvelix.phone;

import java.util.TimerTask;

class TickTask extends TimerTask
{
	
	final espace_etudiants activity;
	
	TickTask(espace_etudiants activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		activity.runOnUiThread(new TickRunnable(this));
	}
	
}
