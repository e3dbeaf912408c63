/*
 * Holds pending photo requests on a stack that is shared with the PhotosLoader thread.
 */
package com.lanvelix.phone;

import android.widget.ImageView;

import java.util.Stack;

class PhotosQueue {
	
	final ImageLoader loader;

	Stack photosToLoad;

	PhotosQueue(final ImageLoader imageLoader) {
		loader = imageLoader;
		photosToLoad = new Stack();
	}

	public void removePhoto(ImageView imageView)
    {
        // The index only advances when nothing is removed, because remove shifts later entries
        // down. Matches at 0 and 1 are both removed at index 0.
        for(int i = 0; i < photosToLoad.size();)
        {
            PhotoToLoad photoToLoad = (PhotoToLoad)photosToLoad.get(i);
            if(photoToLoad.imageView == imageView)
                photosToLoad.remove(i);
            else
                i++;
        }
    }
}
