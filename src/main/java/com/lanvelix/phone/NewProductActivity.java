/*
 * Form for adding a client. onCreate binds the fields, fixes imageFile in the app's external files
 * directory and wires five buttons to listeners that receive the activity. The photo steps run in
 * order. PhotoClickListener asks the camera to write into imageFile under request code 1.
 * onActivityResult then decodes that file into bitmap, and only after that can ImageUploadTask
 * compress and send it.
 */
package com.lanvelix.phone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanvelix.terd.R;

import java.io.File;

/**
 * The new-client form. The photo comes from the camera into imageFile and is uploaded by
 * ImageUploadTask or by the httpuploader service.
 */
public class NewProductActivity extends Activity {

	/**
	 * Static, built once from Hosts.CLIENTS when the class loads.
	 */
	static String createProductUrl = Hosts.CLIENTS + "/android/create_product.php";
	JsonParser jsonParser = new JsonParser();
	EditText nameField;
	EditText firstNameField;
	EditText emailField;
	EditText phoneField;
	EditText faxField;
	EditText addressField;
	EditText captionField;
	RadioGroup sexGroup;
	RadioButton sexButton;
	ProgressDialog progressDialog;
	/**
	 * Kept apart from progressDialog so ImageUploadTask dismisses only the upload dialog.
	 */
	ProgressDialog uploadProgressDialog;
	/**
	 * Null until a capture succeeds; ImageUploadTask reads it.
	 */
	Bitmap bitmap;
	File imageFile;
	Uri imageUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_product);

		nameField = (EditText) findViewById(R.id.inputnom);
		firstNameField = (EditText) findViewById(R.id.inputprenom);
		emailField = (EditText) findViewById(R.id.inputemails);
		phoneField = (EditText) findViewById(R.id.inputtel);
		faxField = (EditText) findViewById(R.id.inputfax);
		addressField = (EditText) findViewById(R.id.inputadresse);
		captionField = (EditText) findViewById(R.id.inputphoto);
		sexGroup = (RadioGroup) findViewById(R.id.radioSex);
		// The name is fixed, so each new capture overwrites the previous photo.
		imageFile = new File(getExternalFilesDir(null), "photo_client.jpg");

		((Button) findViewById(R.id.btnPhoto)).setOnClickListener(new PhotoClickListener(this));
		((Button) findViewById(R.id.btnUpload)).setOnClickListener(new UploadClickListener(this));
		((Button) findViewById(R.id.btnUploadService)).setOnClickListener(new UploadImageClickListener(this));
		((Button) findViewById(R.id.btnCreateProduct)).setOnClickListener(new ProductTaskClickListener(this));
		((Button) findViewById(R.id.btnAllProducts)).setOnClickListener(new OpenProductsClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1 is the code PhotoClickListener uses. A cancelled capture leaves bitmap as it was.
		if (requestCode == 1 && resultCode == RESULT_OK)
			bitmap = BitmapFactory.decodeFile(imageFile.getPath());
	}
}
