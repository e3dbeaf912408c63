/*
 * Runs one POST off the UI thread for AllAnneeMatiers. onPreExecute shows a non-cancelable
 * progress dialog, doInBackground posts to the first URL argument and stores the body in the
 * activity's shared field, and onPostExecute calls the activity's fillList and then dismisses the
 * dialog. If fillList throws, the dialog is dismissed, an error toast is shown and the activity
 * finishes.
 */
package com.lanvelix.phone;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Loads the years with subjects in the background. The response text reaches the activity through
 * matiers.responseJson, not through the task result.
 */
class AllAnneeMatiersLoadTask extends AsyncTask<String, String, String> {

    final AllAnneeMatiers matiers;

    AllAnneeMatiersLoadTask(AllAnneeMatiers allAnneeMatiers) {
        matiers = allAnneeMatiers;
    }

    /**
     * Joins all lines with no separator, so line breaks in the body are dropped; an IOException
     * mid-read stops reading and returns the text gathered so far.
     */
    private StringBuilder readStream(InputStream is) {
        StringBuilder sb = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
        }
        return sb;
    }

    protected String fetch(String... urlStrings) {
        HttpClient httpClient = new DefaultHttpClient();
        // Only the first argument is used, and the POST carries no body.
        HttpPost httppost = new HttpPost(urlStrings[0]);

        try {
            HttpResponse response = httpClient.execute(httppost);
            StringBuilder sb = readStream(response.getEntity().getContent());
            // On a caught protocol or I/O error this assignment is skipped and responseJson keeps
            // whatever value it held before.
            matiers.responseJson = sb.toString();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached after success and after either caught exception, so the client's connections are
        // released in those cases.
        httpClient.getConnectionManager().shutdown();
        return null;
    }

    /**
     * Runs on the UI thread; the dialog is dismissed in both branches so it never stays on screen
     * when fillList throws.
     */
    protected void onLoaded(String str) {
        try {
            matiers.fillList();
            matiers.progressDialog.dismiss();
        } catch (Exception e) {
            matiers.progressDialog.dismiss();
            matiers.showToast("Impossible de charger les informations");
            matiers.finish();
        }
    }

    @Override
    protected String doInBackground(String[] params) {
        return fetch(params);
    }

    @Override
    protected void onPostExecute(String s) {
        onLoaded(s);
    }

    @Override
    protected void onPreExecute() {
        matiers.progressDialog = new ProgressDialog(matiers);
        matiers.progressDialog.setMessage("Charger Matières. SVP Patientez...");
        matiers.progressDialog.setIndeterminate(false);
        matiers.progressDialog.setCancelable(false);
        matiers.progressDialog.show();
    }
}
