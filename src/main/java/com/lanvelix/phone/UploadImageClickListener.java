/*
 * Starts the httpuploader service with a file Uri for activity.imageFile as its data and also
 * keeps that Uri in activity.imageUri; imageFile must be set before the click.
 */
package com.lanvelix.phone;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class UploadImageClickListener implements View.OnClickListener {
	
	final NewProductActivity activity;

	UploadImageClickListener(NewProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.imageUri = Uri.fromFile(activity.imageFile);
		Intent intent = new Intent(activity, httpuploader.class);
		intent.setData(activity.imageUri);
		activity.startService(intent);
	}

}
