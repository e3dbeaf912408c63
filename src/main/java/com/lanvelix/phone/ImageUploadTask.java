/*
 * Uploads the photo from NewProductActivity in the background and writes the server's stored name
 * into captionField. doInBackground compresses activity.bitmap to JPEG at quality 100 and POSTs
 * the raw bytes with the file name in the query string. onPostExecute closes uploadProgressDialog
 * and parses the reply. A network error, a non-JSON reply or a success other than 1 all end in the
 * same failure toast.
 */
package com.lanvelix.phone;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Posts the photo as JPEG to upload_image.php; the stored name goes into captionField, sent as
 * "photo" when the client is created.
 */
class ImageUploadTask extends AsyncTask<Void, Void, String> {

	final NewProductActivity activity;

	ImageUploadTask(NewProductActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// bitmap is set only after a camera capture. If it is null the exception is caught and
			// the task reports failure.
			activity.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			HttpPost httpPost = new HttpPost(Hosts.CLIENTS + "/android/upload_image.php?name="
					+ activity.imageFile.getName());
			httpPost.setEntity(new ByteArrayEntity(bos.toByteArray()));
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(httpPost);
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (Exception e) {
			// A null result makes the JSON parse below throw, which leads to the failure toast.
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// Dismissed before parsing, so the dialog closes whatever the outcome.
		activity.uploadProgressDialog.dismiss();
		try {
			JSONObject json = new JSONObject(result);
			if (json.getInt("success") == 1) {
				activity.captionField.setText(json.getString("photo"));
				// Returning here skips the failure toast; every other path reaches it.
				return;
			}
		} catch (Exception e) {
		}
		Toast.makeText(activity.getApplicationContext(), "Echec de l'envoi de la photo", Toast.LENGTH_SHORT).show();
	}
}
