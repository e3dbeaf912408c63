/*
 * Saves the file at the given URL to /sdcard/FLDM/ under get_emploi.imageName while the schedule
 * screen shows dialog 0. onPreExecute opens that dialog, and doInBackground streams the bytes and
 * publishes percent progress. onProgressUpdate passes each value to the screen's progressDialog,
 * and onPostExecute dismisses dialog 0.
 */
package com.lanvelix.phone;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

class ScheduleDownloadTask extends AsyncTask<String, String, String>
{
	
	final get_emploi schedule;
	
	ScheduleDownloadTask(get_emploi schedule)
	{
		this.schedule = schedule;
	}
	
	protected String downloadFile(String...args)
	{
		try
		{
			URL url = new URL(args[0]);
			URLConnection connection = url.openConnection();
			connection.connect();
	
			//Getting file length
			int lengthOfFile = connection.getContentLength();
			
			//Input stream to read file - with 8k buffer
			InputStream input = new BufferedInputStream(url.openStream(), 8192);
			
			//Creating folder
			File folder = new File("/sdcard/FLDM/");
			folder.mkdirs();
			
			OutputStream output = new FileOutputStream("/sdcard/FLDM/"+get_emploi.imageName);
	
			byte data[] = new byte[1024];
	
			long total = 0;
			int count;
			
			while((count = input.read(data)) != -1)
			{
				// Percent done is an integer: for example, 300000 of 1200000 bytes gives
				// 300000*100/1200000 = 25. total is a long, so the product does not overflow an
				// int.
				total += count;
	
				//Publishing the progress, when the server gave the length
				if (lengthOfFile > 0)
					publishProgress(""+(int)((total*100)/lengthOfFile));
	
				//Writing data to file
				output.write(data, 0, count);
			}
			
			//Flushing output
			output.flush();
			
			//Closing streams
			output.close();
			input.close();
		}
		catch(Exception e)
		{
			// Any error ends the download with a log entry, and onPostExecute still dismisses the
			// dialog.
			Log.e("Error: ", String.valueOf(e.getMessage()));
		}
		
		return null;
	}
	
	protected void dismissDownload(String result)
	{
		//dismissing the progress dialog
		schedule.dismissDialog(0);
	}
	
	protected void updateProgress(String...args)
	{
		schedule.progressDialog.setProgress(Integer.parseInt(args[0]));
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		
		schedule.showDialog(0);
	}
	
	@Override
	protected String doInBackground(String...args)
	{
		return downloadFile(args);
	}
	
	@Override
	protected void onPostExecute(String result)
	{
		dismissDownload(result);
	}
	
	@Override
	protected void onProgressUpdate(String...args)
	{
		updateProgress(args);
	}
	
}
