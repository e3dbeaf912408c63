/*
 * Downloads JSON text for the student space screen on a background thread and hands it to the
 * activity. doInBackground POSTs to the first URL given and stores the whole body in the
 * activity's jsonResponse. onPostExecute then runs on the UI thread, calls parseActivities and
 * dismisses the activity's progress dialog.
 */
package com.lanvelix.phone;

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

class FetchTask extends AsyncTask<String, String, String>
{
	
	final espace_etudiants activity;
	
	FetchTask(espace_etudiants activity)
	{
		this.activity = activity;
	}
	
	private StringBuilder readStream(InputStream stream)
	{
		StringBuilder sb = new StringBuilder();
		BufferedReader br = new BufferedReader(new InputStreamReader(stream));
	
		try
		{
			String bufferData;
	
			// readLine drops line breaks, so the lines are joined with nothing between them; after
			// a read error, the text read so far is still returned.
			while ((bufferData = br.readLine()) != null)
			{
				sb.append(bufferData);
			}
		}
		catch (IOException e)
		{
			//Nothing to do here
		}
	
		return sb;
	}
	
	protected String fetchContent(String... urls)
	{
		HttpClient client = new DefaultHttpClient();
	
	    HttpPost request = new HttpPost(urls[0]);
	
	    // A protocol or I/O error leaves jsonResponse unchanged, so parseActivities then reads its
	    // previous value.
	    try
	    {
	        HttpResponse response = client.execute(request);
	        HttpEntity entity = response.getEntity();
	        InputStream stream = entity.getContent();
	        StringBuilder sb = readStream(stream);
	
	        activity.jsonResponse = sb.toString();
	    }
	    catch (ClientProtocolException e)
	    {
	        //Nothing to do here
	    }
	    catch (IOException e)
	    {
	    	//Nothing to do here
	    }
	    
		client.getConnectionManager().shutdown();
		return null;
	}
	
	protected void finishLoading(String result)
	{
		try
		{
			// If parseActivities throws, the dismiss below is skipped and the dialog stays on
			// screen.
			activity.parseActivities();
			
			activity.progressDialog.dismiss();
		}
		catch(Exception exception)
		{
			//Nothing to do here
		}
	}
	
	@Override
	protected String doInBackground(String...args)
	{
		return fetchContent(args);
	}
	
	@Override
	protected void onPostExecute(String result)
	{
		finishLoading(result);
	}
	
}
