/*
 * Pairs a requested image URL with the ImageView that should show it, as one entry on
 * PhotosQueue's stack.
 */
package com.lanvelix.phone;

import android.widget.ImageView;

class PhotoToLoad {
	
	final ImageLoader loader;

	public String url;
	
	public ImageView imageView;
	
	public PhotoToLoad(ImageLoader imageLoader, String url, ImageView imageView) {
		loader = imageLoader;
		this.url = url;
        this.imageView = imageView;
	}

}
