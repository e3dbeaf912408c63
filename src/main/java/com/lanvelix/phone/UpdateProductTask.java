/*
 * Saves the edited product. On the background thread it reads the form fields the activity holds,
 * including the label of the checked sex radio button. It POSTs them with the row id through the
 * activity's JsonParser. On success 1 the activity finishes with result code 100. The progress
 * dialog made in onPreExecute is dismissed in onPostExecute whatever the outcome.
 */
package com.lanvelix.phone;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class UpdateProductTask extends AsyncTask<String, String, String> {
	
	final EditProductActivity activity;

	UpdateProductTask(EditProductActivity activity) {
		this.activity = activity;
	}

	protected String updateProduct(String params[])
    {

        // nameField and the other form fields must already be assigned, as ProductDetailsRunnable
        // does, or these reads throw.
        String name = activity.nameField.getText().toString();
        String firstName = activity.firstNameField.getText().toString();
        String email = activity.emailField.getText().toString();
        String phone = activity.phoneField.getText().toString();
		String fax = activity.faxField.getText().toString();
        String address = activity.addressField.getText().toString();
        // A radio button must be checked. With none checked the id is -1, no view is found and
        // reading its label throws.
        int checkedId = activity.sexGroup.getCheckedRadioButtonId();
        activity.sexButton = (RadioButton) activity.findViewById(checkedId);
        // The button's visible label, not its id, is sent as sexe.
        String sex = activity.sexButton.getText().toString();

        List list = new ArrayList();
        // These keys are the form field names sent in the POST body, and rowId picks the record to
        // change.
        list.add(new BasicNameValuePair("rowId", activity.rowId));
        list.add(new BasicNameValuePair("nom", name));
		list.add(new BasicNameValuePair("prenom", firstName));
        list.add(new BasicNameValuePair("email", email));
        list.add(new BasicNameValuePair("tel", phone));
        list.add(new BasicNameValuePair("fax", fax));
        list.add(new BasicNameValuePair("sexe", sex));
        list.add(new BasicNameValuePair("adresse", address));

        JSONObject jsonobject = activity.jsonParser.makeHttpRequest(Hosts.CLIENTS + "/android/update_product.php", "POST", list);
        try
        {
            // A failed request gives an empty object, so getInt throws and the activity stays open
            // with its edits.
            int success = jsonobject.getInt("success");
            // Any value other than 1 also leaves the activity open, with no message.
            if(success == 1)
            {
                Intent intent = activity.getIntent();
                activity.setResult(100, intent);
                activity.finish();
            }
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        return null;
    }
	
	protected void onProductUpdated(String s)
    {
		activity.progressDialog.dismiss();
    }

	@Override
	protected String doInBackground(String... params) {
		return updateProduct(params);
	}
	
	@Override
	protected void  onPostExecute(String result)
    {
        onProductUpdated(result);
    }
	
	
	@Override
	protected void onPreExecute()
    {
        super.onPreExecute();
        // The dialog is cancelable, but cancelling it only closes the dialog; the request goes on.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Sauvgarder Client ...");
        activity.progressDialog.setIndeterminate(false);
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.show();
    }

}
