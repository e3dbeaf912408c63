/*
 * Login screen: onCreate binds the CNE and password fields and gives the login button to
 * LoginClickListener. The listener receives the activity and so reaches loginField, passwordField,
 * session and progressDialog. session is created once here from the application context.
 */
package com.lanvelix.phone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lanvelix.terd.R;

/**
 * The login screen: the student's CNE and password are checked by LoginTask.
 */
public class MainActivity extends Activity {

	EditText loginField;
	EditText passwordField;
	SessionManager session;
	ProgressDialog progressDialog;

	/**
	 * LoginRunnable calls it from LoginTask's thread, so the toast is shown on the UI thread.
	 */
	public void showToast(String msg) {
		// Posting through runOnUiThread lets the toast be requested from a background thread.
		runOnUiThread(new ToastRunnable(this, msg, Toast.LENGTH_SHORT));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		session = new SessionManager(getApplicationContext());
		loginField = (EditText) findViewById(R.id.loginField);
		passwordField = (EditText) findViewById(R.id.passwordField);
		Button btnLogin = (Button) findViewById(R.id.btnLogin);
		btnLogin.setOnClickListener(new LoginClickListener(this));
	}
}
