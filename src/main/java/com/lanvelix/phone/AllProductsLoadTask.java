/*
 * Gets the JSON through the activity's jsonParser on a background thread and appends one map per
 * Activites entry to the activity's products list. Then, on the UI thread, it dismisses the
 * progress dialog and installs the list adapter through AllProductsAdapterRunnable. The products
 * list and productsArray are activity fields shared between the background step and the adapter.
 */
package com.lanvelix.phone;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the client list with a GET to allProductsUrl and shows it in the activity's list view.
 */
class AllProductsLoadTask extends AsyncTask<String, String, String> {

    final AllProductsActivity activity;

    AllProductsLoadTask(AllProductsActivity allProductsActivity) {
        activity = allProductsActivity;
    }

    protected String loadProducts(String... args) {
        // The request is sent with an empty parameter list.
        ArrayList params = new ArrayList();
        JSONObject json = activity.jsonParser.makeHttpRequest(AllProductsActivity.allProductsUrl,
                "GET", params);
        // The parser must return a non-null object here, since toString is called on it before any
        // check.
        Log.d("All Products: ", json.toString());

        try {
            int success = json.getInt("success");

            // Any success value other than 1 opens NewProductActivity with FLAG_ACTIVITY_CLEAR_TOP
            // instead of filling the list.
            if (success == 1) {
                activity.productsArray = json.getJSONArray("Activites");

                for (int i = 0; i < activity.productsArray.length(); i++) {
                    JSONObject client = activity.productsArray.getJSONObject(i);

                    // getString throws JSONException when a key is missing, which ends the loop;
                    // entries already added stay in products.
                    String productRowId = client.getString("RowId");
                    String productTitre = client.getString("Titre");
                    String productResume = client.getString("Resume");

                    // Only RowId, Titre and Resume are copied from each entry.
                    HashMap map = new HashMap();

                    map.put("RowId", productRowId);
                    map.put("Titre", productTitre);
                    map.put("Resume", productResume);

                    // Appends rather than replaces, so running the task again on the same activity
                    // adds the rows a second time.
                    activity.products.add(map);
                }
            } else {
                Intent in = new Intent(activity.getApplicationContext(), NewProductActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(in);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void finishLoading(String str) {
        activity.progressDialog.dismiss();
        // onPostExecute already runs on the UI thread, so runOnUiThread runs the adapter setup at
        // once, after the dialog has been dismissed.
        activity.runOnUiThread(new AllProductsAdapterRunnable(this));
    }

    @Override
    protected String doInBackground(String[] params) {
        return loadProducts(params);
    }

    @Override
    protected void onPostExecute(String s) {
        finishLoading(s);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Charger actualités. SVP Patientez...");
        activity.progressDialog.setIndeterminate(false);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }
}
