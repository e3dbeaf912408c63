/*
 * Fetches the details of the product being edited by its row id and fills the edit form.
 * onPreExecute shows the activity's progress dialog. doInBackground posts rowId through the
 * activity's JsonParser, stores the reply in details, and hands ProductDetailsRunnable to the UI
 * thread. onPostExecute dismisses the dialog.
 */
package com.lanvelix.phone;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class LoadProductTask extends AsyncTask<String, String, String> {
	
	final EditProductActivity activity;

	/**
	 * The details reply, fetched on this task's thread for ProductDetailsRunnable to show.
	 */
	JSONObject details;

	LoadProductTask(EditProductActivity activity) {
		this.activity = activity;
	}

	protected String loadProductDetails(String params[])
    {
        List list = new ArrayList();
        list.add(new BasicNameValuePair("rowId", activity.rowId));
        // details must be assigned before the runnable is posted, because the runnable reads it
        // back from this task.
        details = activity.jsonParser.makeHttpRequest(Hosts.CLIENTS + "/android/get_product_details.php", "POST", list);
        // This method runs on the background thread, so filling the form is handed to the UI
        // thread through runOnUiThread.
        activity.runOnUiThread(new ProductDetailsRunnable(this));
        return null;
    }
	
	
	protected void onDetailsLoaded(String s)
    {
		activity.progressDialog.dismiss();
    }
	
	@Override
	protected String doInBackground(String... params) {
		return loadProductDetails(params);
	}
	
	@Override
	protected void  onPostExecute(String result)
    {
        onDetailsLoaded(result);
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
