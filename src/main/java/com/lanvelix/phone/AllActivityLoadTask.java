/*
 * Loads AllActivity's list off the UI thread and passes the result back through the activity's
 * fields rather than the task's return value. onPreExecute runs first on the UI thread.
 * doInBackground POSTs to the URL and writes the body into activity.responseJson. onPostExecute
 * then calls fillList and either dismisses the dialog or restores the saved list state.
 */
package com.lanvelix.phone;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

class AllActivityLoadTask extends AsyncTask<String, String, String> {
	final AllActivity activity;

	AllActivityLoadTask(AllActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Joins the lines with no separator, so "a\nb" comes back as "ab". On a read error it shows a
	 * toast through the UI thread and returns whatever was read before the error.
	 */
	private StringBuilder readStream(InputStream inputStream) {
		String line;
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = new BufferedReader(
				new InputStreamReader(inputStream));
		try {

			line = reader.readLine();
			while (line != null) {
				sb.append(line);

				line = reader.readLine();

			}
		} catch (IOException e) {

			activity.runOnUiThread(new ToastRunnable(activity.getApplicationContext(),
					"Error..." + e.toString(), Toast.LENGTH_LONG));

		}
		return sb;

	}

	protected String fetchPage(String... urls) {

		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(urls[0]);
		try {
			HttpResponse response = httpClient
					.execute(httpPost);

			// If the request throws, responseJson keeps the reply from the previous load.
			activity.responseJson = readStream(response.getEntity()
					.getContent()).toString();

		} catch (ClientProtocolException e) {

			e.printStackTrace();

		} catch (IOException e) {

			e.printStackTrace();
		}
		// Reached whether or not the request succeeded, so the client's connections are released
		// either way.
		httpClient.getConnectionManager().shutdown();
		return null;

	}

	protected void handleResponse(String result) {
		try {
			
			// A missing or malformed reply throws here, which skips both the dismissal and the
			// list-state restore below.
			activity.fillList();
			
			
			activity.progressDialog.dismiss();
			// Restore the list state saved before reloading
		    activity.listView.onRestoreInstanceState(activity.savedListState);
		} catch (final Exception e) {
		
			// Only a failed first load closes the screen. A failed timed reload is ignored and the
			// old rows stay on screen.
			if (activity.isFirstLoad) {
				activity.progressDialog.dismiss();
				activity.showToast("Impossible de se connecter au serveur");
				activity.finish();
			}
		}

	}

	@Override
	protected String doInBackground(String... params) {

		return fetchPage(params);
	}

	@Override
	protected void onPostExecute(String result) {

		handleResponse(result);
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		// The blocking dialog is shown only on the first load. Later reloads save the list state
		// instead, so handleResponse can restore it after fillList swaps the adapter.
		if(activity.isFirstLoad){
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog
				.setMessage("Charger actualités. SVP Patientez...");
		activity.progressDialog.setIndeterminate(false);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
		
		} else {
			activity.savedListState = activity.listView.onSaveInstanceState();
		}

	}

}
