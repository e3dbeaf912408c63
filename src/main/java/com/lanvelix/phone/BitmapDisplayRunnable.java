/*
 * Shows a bitmap that the photo loader thread fetched in its ImageView, and is posted to the UI
 * thread because views may only be changed there.
 */
package com.lanvelix.phone;

import android.graphics.Bitmap;
import android.widget.ImageView;

class BitmapDisplayRunnable implements Runnable {
	
	final ImageLoader loader;

	Bitmap bitmap;
	
	ImageView imageView;
	
	public BitmapDisplayRunnable(ImageLoader imageLoader, Bitmap bitmap, ImageView imageView) {
		loader = imageLoader;
		this.bitmap = bitmap;
		this.imageView = imageView;
	}

	@Override
	public void run() {
		// A failed download gives null, and the view then keeps whatever image it already had.
		if(bitmap != null)
			imageView.setImageBitmap(bitmap);
	}

}
