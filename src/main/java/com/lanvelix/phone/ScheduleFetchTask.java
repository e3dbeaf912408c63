/*
 * Loads the timetable JSON for the schedule screen. onPreExecute shows a non-cancelable progress
 * dialog. doInBackground POSTs to the given URL and stores the joined body lines in the screen's
 * jsonResponse. onPostExecute, on the UI thread, parses the text through parseResponse and closes
 * the dialog. A read failure is reported with a long toast posted to the UI thread.
 */
package com.lanvelix.phone;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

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

class ScheduleFetchTask extends AsyncTask<String, String, String>
{
	
	final get_emploi schedule;
	
	ScheduleFetchTask(get_emploi schedule)
	{
		this.schedule = schedule;
	}
	
	private StringBuilder readResponse(InputStream stream)
	{
		StringBuilder sb = new StringBuilder();
		BufferedReader br = new BufferedReader(new InputStreamReader(stream));
	
		try
		{
			String bufferData;
	
			// Lines are appended with no separator, so the result is the body with its line breaks
			// removed.
			while ((bufferData = br.readLine()) != null)
			{
				sb.append(bufferData);
			}
		}
		catch (IOException e)
		{
			// The toast has to go through runOnUiThread because this method runs inside
			// doInBackground; the text read before the error is still returned.
			schedule.runOnUiThread(new ToastRunnable(schedule.getApplicationContext(), "Error..." + e.toString(), Toast.LENGTH_LONG));
		}
	
		return sb;
	}
	
	protected String fetchSchedule(String... scheduleUrl)
	{
		HttpClient client = new DefaultHttpClient();
	
	    HttpPost request = new HttpPost(scheduleUrl[0]);
	
	    try
	    {
	        HttpResponse response = client.execute(request);
	        HttpEntity entity = response.getEntity();
	        InputStream stream = entity.getContent();
	        StringBuilder sb = readResponse(stream);
	
	        // Not set when the request throws, so parseResponse then sees the previous value.
	        schedule.jsonResponse = sb.toString();
	    }
	    catch (ClientProtocolException e)
	    {
	        e.printStackTrace();
	    }
	    catch (IOException e)
	    {
	    	e.printStackTrace();
	    }
	    
		// The connection manager is shut down whether the request succeeded or failed.
		client.getConnectionManager().shutdown();
		// Always returns null; onScheduleLoaded receives this value but does not read it.
		return null;
	}
	
	/**
	 * Runs on the UI thread. If parseResponse throws, it closes the dialog, shows an error toast and
	 * finishes the activity.
	 */
	protected void onScheduleLoaded(String result)
	{
		try
		{
			//Loading data from the schedule
			schedule.parseResponse();
			
			schedule.progressDialog.dismiss();
		}
		catch(Exception exception)
		{
			schedule.progressDialog.dismiss();
			schedule.showToast("Impossible de se connecter au serveur");
			schedule.finish();
		}
	}
	
	@Override
	protected String doInBackground(String...args)
	{
		return fetchSchedule(args);
	}
	
	@Override
	protected void onPostExecute(String result)
	{
		onScheduleLoaded(result);
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		
		schedule.progressDialog = new ProgressDialog(schedule);
		schedule.progressDialog.setMessage("Charger Emploi du temps. SVP Patientez...");
		schedule.progressDialog.setIndeterminate(false);
		schedule.progressDialog.setCancelable(false);
		schedule.progressDialog.show();
	}
	
}
