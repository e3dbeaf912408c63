/*
 * Shows a non-cancelable progress dialog on the details screen while a background step runs, then
 * dismisses it. The background step only posts an EmptyRunnable to the UI thread, so onPostExecute
 * closes the dialog almost at once.
 */
package com.lanvelix.phone;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class NewsLoadTask extends AsyncTask<String, String, String>
{
	
	final details_activites details;
	
	NewsLoadTask(details_activites details)
	{
		this.details = details;
	}
	
	protected String doWork(String...args)
	{
		// runOnUiThread called from this background thread only queues the runnable and returns at
		// once.
		details.runOnUiThread(new EmptyRunnable(this));
		
		return null;
	}
	
	protected void dismissProgress(String result)
	{
		details.progressDialog.dismiss();
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		
		details.progressDialog = new ProgressDialog(details);
		details.progressDialog.setMessage("Charger actualité. SVP Patientez...");
		details.progressDialog.setIndeterminate(false);
		details.progressDialog.setCancelable(false);
		details.progressDialog.show();
	}
	
	@Override
	protected String doInBackground(String...args)
	{
		return doWork(args);
	}
	
	@Override
	protected void onPostExecute(String result)
	{
		dismissProgress(result);
	}
	
}
