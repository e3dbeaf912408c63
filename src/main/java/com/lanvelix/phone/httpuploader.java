/*
 * Background upload service. Each start request carries a file Uri, which onStartCommand queues as
 * a Message on a HandlerThread, so requests are handled one at a time off the main thread.
 * UploadHandler is built on that thread's looper and receives the messages. upload POSTs a file's
 * bytes with its name in the query and logs either the reply or the error.
 */
package com.lanvelix.phone;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Uploads the file of each start intent's Uri to upload_image.php on its own thread, then stops.
 */
public class httpuploader extends Service {

	private UploadHandler handler;

	@Override
	public void onCreate() {
		super.onCreate();
		HandlerThread thread = new HandlerThread("httpuploader");
		thread.start();
		// The handler must exist before onStartCommand, which the platform calls after onCreate.
		handler = new UploadHandler(this, thread.getLooper());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Message msg = handler.obtainMessage();
		msg.arg1 = startId;
		msg.obj = intent.getData();
		handler.sendMessage(msg);
		// If the system kills the service, it is not recreated to redeliver queued uploads.
		return START_NOT_STICKY;
	}

	void upload(Uri uri) {
		// Only the Uri's path is used, so the Uri must point to a local file, such as one from
		// Uri.fromFile.
		File file = new File(uri.getPath());
		try {
			HttpPost httpPost = new HttpPost(Hosts.CLIENTS + "/android/upload_image.php?name=" + file.getName());
			httpPost.setEntity(new FileEntity(file));
			HttpResponse response = new DefaultHttpClient().execute(httpPost);
			Log.i("httpuploader", EntityUtils.toString(response.getEntity()));
		} catch (Exception e) {
			// Failures are only logged; nothing reaches the user.
			Log.e("httpuploader", "Upload failed: " + e);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
