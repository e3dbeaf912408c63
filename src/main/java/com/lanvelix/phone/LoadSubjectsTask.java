/*
 * Downloads the subject list for AllSemestres_matiers. doInBackground POSTs to the URL given as
 * the first parameter and stores the raw body text in activity.jsonResponse. onPostExecute then
 * asks the activity to build its list from that text. A non-cancelable progress dialog covers the
 * whole load. If populateList throws, the dialog is closed, a toast is shown and the activity
 * finishes.
 */
package com.lanvelix.phone;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

class LoadSubjectsTask extends AsyncTask<String, String, String> {
	
	final AllSemestres_matiers activity;

	LoadSubjectsTask(AllSemestres_matiers activity) {
		this.activity = activity;
	}
	
	/**
	 * Joins the lines with no separator, so line breaks in the body are dropped. A read error
	 * stops reading and returns the text read so far.
	 */
	private StringBuilder readStream(InputStream inputstream)
    {
        StringBuilder stringbuilder = new StringBuilder();
        // With no charset given, the reader decodes using the platform default.
        BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(inputstream));
        String s;
        try
        {
            while((s = bufferedreader.readLine()) != null)
                stringbuilder.append(s);
        }
        catch(IOException ioexception) { }
        return stringbuilder;
    }
	
	protected String fetchSubjects(String urls[])
    {
        HttpClient httpclient = new DefaultHttpClient();
        // execute must be given at least one URL; an empty array makes urls[0] throw.
        HttpPost httppost = new HttpPost(urls[0]);
        try
        {
            HttpResponse httpresponse = httpclient.execute(httppost);
            HttpEntity httpentity = httpresponse.getEntity();
            InputStream inputstream = httpentity.getContent();
            // On a network failure jsonResponse keeps its previous value, and populateList still
            // runs on it.
            activity.jsonResponse = readStream(inputstream).toString();
        }
        catch(ClientProtocolException clientprotocolexception)
        {
            clientprotocolexception.printStackTrace();
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        // Both exceptions are caught above, so the connection manager is shut down on every path.
        httpclient.getConnectionManager().shutdown();
        return null;
    }
	
	protected void  onSubjectsLoaded(String s)
    {
        try
        {
        	// populateList runs before dismiss, so any failure while building the list falls to
        	// the catch, which dismisses the dialog there instead.
        	activity.populateList();
        	activity.progressDialog.dismiss();
        }
        catch(Exception exception)
        {
        	activity.progressDialog.dismiss();
        	activity.showToast("Impossible de charger les informations");
        	activity.finish();
        }
    }

	@Override
	protected String doInBackground(String... params) {
		return fetchSubjects(params);
	}
	
	@Override
	protected void  onPostExecute(String result)
    {
        onSubjectsLoaded(result);
    }
	
	@Override
	protected void onPreExecute()
    {
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage("Charger Matières. SVP Patientez...");
		activity.progressDialog.setIndeterminate(false);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
    }

}
