/*
 * Deletes the product being edited on the server in the background and shows a progress dialog
 * while it works. onPreExecute creates the activity's shared progressDialog on the UI thread.
 * doInBackground posts the activity's rowId through its JsonParser. onPostExecute then dismisses
 * that same dialog, whatever the outcome.
 */
package com.lanvelix.phone;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class DeleteProductTask extends AsyncTask<String, String, String> {
	
	final EditProductActivity activity;

	DeleteProductTask(EditProductActivity activity) {
		this.activity = activity;
	}

	protected String deleteProduct(String params[])
    {
        List list = new ArrayList();
        list.add(new BasicNameValuePair("rowId", activity.rowId));
        // makeHttpRequest returns an empty object when the request or the parse fails, so getInt
        // below throws JSONException and the activity stays open.
        JSONObject jsonobject = activity.jsonParser.makeHttpRequest(Hosts.CLIENTS + "/android/delete_product.php", "POST", list);
        try
        {
            Log.d("Delete Product", jsonobject.toString());
            int success = jsonobject.getInt("success");
            // Only a success value of exactly 1 closes the activity; any other value leaves it
            // open with no message.
            if(success == 1)
            {
                Intent intent = activity.getIntent();
                // The activity finishes with result code 100 and its own launch intent as the
                // result data.
                activity.setResult(100, intent);
                activity.finish();
            }
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        return null;
    }
	
	/**
	 * Runs on the UI thread after the background work and dismisses the dialog that onPreExecute
	 * assigned to the activity.
	 */
	protected void onProductDeleted(String s)
    {
		activity.progressDialog.dismiss();
    }

	@Override
	protected String doInBackground(String... params) {
		return deleteProduct(params);
	}
	
	@Override
	protected void  onPostExecute(String result)
    {
        onProductDeleted(result);
    }
	
    @Override
	protected void onPreExecute()
    {
        super.onPreExecute();
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Suppression Client...");
        activity.progressDialog.setIndeterminate(false);
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.show();
    }

}
