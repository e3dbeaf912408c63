/*
 * Sends the new-client form from NewProductActivity as a POST request and, on success, moves on to
 * the product list. onPreExecute creates and shows a cancelable progress dialog and stores it in
 * the activity's progressDialog. doInBackground reads each form field and the label of the checked
 * sexGroup button, then sends them through the activity's jsonParser to createProductUrl.
 * onPostExecute dismisses that same stored dialog, so the field must be set by onPreExecute before
 * the other steps run.
 */
package com.lanvelix.phone;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class CreateClientTask extends AsyncTask<String, String, String>
{
	
	final NewProductActivity activity;
	
	CreateClientTask(NewProductActivity activity)
	{
		this.activity = activity;
	}
	
	protected String submitForm(String...args)
	{
		String nom = activity.nameField.getText().toString();
		String prenom = activity.firstNameField.getText().toString();
		String email = activity.emailField.getText().toString();
		String tel = activity.phoneField.getText().toString();
		String fax = activity.faxField.getText().toString();
		String adresse = activity.addressField.getText().toString();
		String picture = activity.captionField.getText().toString();
		
		// get selected radio button from radioGroup
		int selectedId = activity.sexGroup.getCheckedRadioButtonId();
		
		// find the radiobutton by returned id
		activity.sexButton = (RadioButton) activity.findViewById(selectedId);
		
		String sexe = activity.sexButton.getText().toString();
				
		// Each value is sent under a fixed key, and the caption field's text goes out as "photo".
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("nom", nom));
		params.add(new BasicNameValuePair("prenom", prenom));
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("tel", tel));
		params.add(new BasicNameValuePair("fax", fax));
		params.add(new BasicNameValuePair("sexe", sexe));
		params.add(new BasicNameValuePair("adresse", adresse));
		params.add(new BasicNameValuePair("photo", picture));
		
		JSONObject json = activity.jsonParser.makeHttpRequest(NewProductActivity.createProductUrl, "POST", params);
		
		Log.d("Create Response", json.toString()); 
		
		try
		{
			// Only a success value of 1 opens AllProductsActivity and finishes this form. Any
			// other value keeps the form open. A missing key also keeps it open, after the
			// JSONException is printed.
			if(json.getInt("success") == 1)
			{
				Intent intent = new Intent(activity.getApplicationContext(), AllProductsActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		// The result is always null, and dismissProgress does not read it.
		return null;
	}
	
	protected void dismissProgress(String result)
	{
		activity.progressDialog.dismiss();
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage("Creation Client....");
		activity.progressDialog.setIndeterminate(false);
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.show();
	}
	
	@Override
	protected String doInBackground(String...args)
	{
		return submitForm(args);
	}
	
	@Override
	protected void onPostExecute(String result)
	{
		dismissProgress(result);
	}
	
}
