/*
 * Starts ImageUploadTask for the chosen image, or asks the user to pick one first when
 * activity.bitmap is null.
 */
package com.lanvelix.phone;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

class UploadClickListener implements View.OnClickListener {
	
	final NewProductActivity activity;

	UploadClickListener(NewProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if(activity.bitmap == null) {
            Toast.makeText(activity.getApplicationContext(), "Please select image", Toast.LENGTH_SHORT).show();
        }
        else {
            // The indeterminate dialog is kept in the activity's uploadProgressDialog, and nothing
            // here dismisses it.
            activity.uploadProgressDialog = ProgressDialog.show(activity, "Uploading", "Please wait...", true);
            new ImageUploadTask(activity).execute(new Void[0]);
        }
	}

}
