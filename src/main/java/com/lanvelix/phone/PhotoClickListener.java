/*
 * Starts the system camera for NewProductActivity, so the full-size photo goes straight into
 * imageFile.
 */
package com.lanvelix.phone;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

class PhotoClickListener implements View.OnClickListener {

	final NewProductActivity activity;

	PhotoClickListener(NewProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The camera writes the photo into imageFile; request code 1 brings it back.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.imageFile));
		// NewProductActivity.onActivityResult checks for this same code before decoding the file.
		activity.startActivityForResult(intent, 1);
	}

}
