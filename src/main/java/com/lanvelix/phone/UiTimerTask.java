/*
 * Runs on a Timer thread and hands a RefreshRunnable to the activity's UI thread on each tick.
 */
package com.lanvelix.phone;

import java.util.TimerTask;

class UiTimerTask extends TimerTask {
	
	final AllActivity activity;

	UiTimerTask(AllActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new RefreshRunnable(this));
	}

}
