/*
 * Edit screen for the single client chosen by the "RowId" extra. onCreate starts LoadProductTask
 * and wires the save and delete buttons. The task and both listeners receive the activity, so they
 * share rowId, the form fields and progressDialog through it.
 */
package com.lanvelix.phone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanvelix.terd.R;

/**
 * Shows one client's details, loaded by LoadProductTask, to save or delete it.
 */
public class EditProductActivity extends Activity {

	String rowId;
	JsonParser jsonParser = new JsonParser();
	EditText nameField;
	EditText firstNameField;
	EditText emailField;
	EditText phoneField;
	EditText faxField;
	EditText addressField;
	RadioGroup sexGroup;
	RadioButton sexButton;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_product);

		// Null when the starting intent carries no "RowId" extra.
		rowId = getIntent().getStringExtra("RowId");
		new LoadProductTask(this).execute(new String[0]);

		((Button) findViewById(R.id.btnSave)).setOnClickListener(new SaveClickListener(this));
		((Button) findViewById(R.id.btnDelete)).setOnClickListener(new DeleteClickListener(this));
	}
}
