/*
 * Checks the login form on click and starts a LoginTask. Whitespace is stripped from both fields
 * before the check. Only when both are non-empty is a non-cancelable progress dialog shown and the
 * task started.
 */
package com.lanvelix.phone;

import android.app.ProgressDialog;
import android.view.View;

class LoginClickListener implements View.OnClickListener {
	
	final MainActivity activity;

	LoginClickListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		String login = activity.loginField.getText().toString().replaceAll("\\s+","");
        String password = activity.passwordField.getText().toString().replaceAll("\\s+","");

        // A login of '  ' becomes '' and shows the toast. The stripped values serve only this
        // check, because LoginRunnable reads the fields again as typed.
        if(login != null && !login.equals("") && password != null && !password.equals("")) {
        	activity.progressDialog = new ProgressDialog(activity);
        	activity.progressDialog.setMessage("Vérification du compte. Svp patientez...");
        	activity.progressDialog.setIndeterminate(false);
        	activity.progressDialog.setCancelable(false);
        	activity.progressDialog.show();
        	
        	LoginTask loginTask = new LoginTask(activity);
        	loginTask.execute(new String[0]);
        }
        else {
        	activity.showToast("CNE ou mot de passe non valide" + login);
        }
		
	}

}
