/*
 * Holds a context, message and duration so a toast can be built later, once the runnable reaches
 * runOnUiThread.
 */
package com.lanvelix.phone;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast; posted to the UI thread by work that runs on another thread.
 */
class ToastRunnable implements Runnable {

	/**
	 * AllActivityLoadTask passes the application context; MainActivity passes itself.
	 */
	final Context context;

	final String message;

	final int duration;

	ToastRunnable(Context context, String message, int duration) {
		this.context = context;
		this.message = message;
		this.duration = duration;
	}

	@Override
	public void run() {
		Toast.makeText(context, message, duration).show();
	}
}
