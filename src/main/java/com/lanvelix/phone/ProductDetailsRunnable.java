/*
 * Fills the edit-product form on the UI thread from the reply that LoadProductTask stored in
 * details. It looks up the form's EditTexts and radio group and stores them on the activity. It
 * copies the first client's fields into them and checks the radio button that matches the Sexe
 * value. UpdateProductTask later reads those same activity fields.
 */
package com.lanvelix.phone;

import android.util.Log;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanvelix.terd.R;

import org.json.JSONException;
import org.json.JSONObject;

class ProductDetailsRunnable implements Runnable {
	
	final LoadProductTask task;

	ProductDetailsRunnable(LoadProductTask task) {
		this.task = task;
	}

	@Override
	public void run() {
        try {
            JSONObject jsonobject = task.details;
            Log.d("Single Product Details", jsonobject.toString());
            int success = jsonobject.getInt("success");
            // Both 1 and 0 fill the form. An empty reply makes getInt throw, and a missing or
            // empty clients array makes the next line throw, so the form stays untouched in both
            // cases.
            if(success == 1 || success == 0)
            {
                // Only the first client in the array is used.
                JSONObject client = jsonobject.getJSONArray("clients").getJSONObject(0);
                task.activity.nameField = (EditText)task.activity.findViewById(R.id.inputnom);
                task.activity.firstNameField = (EditText)task.activity.findViewById(R.id.inputprenom);
                task.activity.emailField = (EditText)task.activity.findViewById(R.id.inputemails);
                task.activity.phoneField = (EditText)task.activity.findViewById(R.id.inputtel);
                task.activity.faxField = (EditText)task.activity.findViewById(R.id.inputfax);
                task.activity.addressField = (EditText)task.activity.findViewById(R.id.inputadresse);
                task.activity.sexGroup = (RadioGroup)task.activity.findViewById(R.id.radioSex);
                // getString throws on a missing key, so a reply lacking, for example, Tel still
                // sets the name, first name and email fields and stops there.
                task.activity.nameField.setText(client.getString("Nom"));
                task.activity.firstNameField.setText(client.getString("Prenom"));
                task.activity.emailField.setText(client.getString("Email"));
                task.activity.phoneField.setText(client.getString("Tel"));
                task.activity.faxField.setText(client.getString("Faxe"));
                task.activity.addressField.setText(client.getString("Adresse"));
                String sex = client.getString("Sexe");
                // Mr is the default, and an exact, case-sensitive Mme or Mlle overrides it. Any
                // other value, such as "mme", keeps Mr.
                task.activity.sexButton = (RadioButton)task.activity.findViewById(R.id.radiomr);
                if(sex.equals("Mme"))
                	task.activity.sexButton = (RadioButton)task.activity.findViewById(R.id.radiomme);
                if(sex.equals("Mlle"))
                	task.activity.sexButton = (RadioButton)task.activity.findViewById(R.id.radiomlle);
                // Checking one button in the RadioGroup unchecks the others.
                task.activity.sexButton.setChecked(true);
            }
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
	}

}
