package com.lanvelix.phone;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class LoadProductTask extends AsyncTask {
	
	final EditProductActivity activity;

	LoadProductTask(EditProductActivity activity1) {
		activity = activity1;
	}

	protected String loadProductDetails(String params[])
    {
        activity.runOnUiThread(new ProductDetailsRunnable(this));
        return null;
    }
	
	
	protected void onDetailsLoaded(String s)
    {
		activity.progressDialog.dismiss();
    }
	
	@Override
	protected Object doInBackground(Object... params) {
		return loadProductDetails((String[]) params);
	}
	
	@Override
	protected void  onPostExecute(Object obj)
    {
        onDetailsLoaded((String)obj);
    }
	
	@Override
	protected void onPreExecute()
    {
        super.onPreExecute();
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Loading product details. Please wait...");
        activity.progressDialog.setIndeterminate(false);
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.show();
    }

}
