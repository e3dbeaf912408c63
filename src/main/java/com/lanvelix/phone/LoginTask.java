/*
 * Runs LoginRunnable on the AsyncTask's background thread, then dismisses the activity's progress
 * dialog again on the UI thread once it returns.
 */
package com.lanvelix.phone;

import android.os.AsyncTask;

class LoginTask extends AsyncTask<String, String, String> {
	
	final MainActivity activity;

	LoginTask(MainActivity activity) {
		this.activity = activity;
	}
	
	protected String doLogin(String params[]) {
		// run() is called directly, not posted, so the whole login finishes before doInBackground
		// returns.
		new LoginRunnable(this).run();
		
		return null;
	}
	
	protected void  onLoginFinished(String s) {
		activity.progressDialog.dismiss();
    }
	
	@Override
	protected String doInBackground(String... params) {
		return doLogin(params);
	}
	
	@Override
	protected void  onPostExecute(String result)
    {
		onLoginFinished(result);
    }
	
	
	@Override
	protected void onPreExecute()
    {
        super.onPreExecute();

        
    }

}
