package com.lanvelix.phone;

import android.os.AsyncTask;

class LoginTask extends AsyncTask {
	
	final MainActivity activity;

	LoginTask(MainActivity activity1) {
		this.activity = activity1;
	}
	
	protected String doLogin(String params[]) {
		new LoginRunnable(this).run();
		
		return null;
	}
	
	protected void  onLoginFinished(String s) {
		activity.progressDialog.dismiss();
    }
	
	@Override
	protected Object doInBackground(Object... params) {
		return doLogin((String[]) params);
	}
	
	@Override
	protected void  onPostExecute(Object obj)
    {
		onLoginFinished((String)obj);
    }
	
	
	@Override
	protected void onPreExecute()
    {
        super.onPreExecute();

        
    }

}
