/*
 * Background worker for ImageLoader. It waits on PhotosQueue's stack, pops the newest request and
 * loads its bitmap through getBitmap. It then caches the bitmap by URL and posts it to the view's
 * activity for display. It runs until it is interrupted.
 */
package com.lanvelix.phone;

import android.app.Activity;
import android.graphics.Bitmap;

class PhotosLoader extends Thread
{
	
	final ImageLoader loader;

	PhotosLoader(ImageLoader imageLoader) {
		loader = imageLoader;
	}

	@Override
	public void run() {
    	try {
    		while (true){
    			// Wait until a photo is queued; checked under the lock so no notify is missed
                synchronized(loader.photosQueue.photosToLoad)
                {
                    // A single wait rather than a loop, so the size is checked again below before
                    // anything is popped.
                    if(loader.photosQueue.photosToLoad.size() == 0)
                        loader.photosQueue.photosToLoad.wait();
                }
                if(loader.photosQueue.photosToLoad.size() != 0)
                {
                    PhotoToLoad phototoload;
                    synchronized(loader.photosQueue.photosToLoad)
                    {
                        // pop takes the most recently queued request, so the latest displayImage
                        // call is served first.
                        phototoload = (PhotoToLoad)loader.photosQueue.photosToLoad.pop();
                    }
                    Bitmap bitmap = loader.getBitmap(phototoload.url);
                    // The result is cached even when it is null, so displayImage does not retry
                    // that URL.
                    loader.cache.put(phototoload.url, bitmap);
                    String tag = (String)phototoload.imageView.getTag();
                    // The view may have been given another URL while loading, so the bitmap is
                    // shown only if the tag still matches. The tag must be a non-null String.
                    if(tag.equals(phototoload.url))
                    {
                        BitmapDisplayRunnable bitmapdisplayrunnable = new BitmapDisplayRunnable(loader, bitmap, phototoload.imageView);
                        // The view's context must be an Activity to reach runOnUiThread.
                        Activity activity = (Activity)phototoload.imageView.getContext();
                        activity.runOnUiThread(bitmapdisplayrunnable);
                    }
                }
                // interrupted() also clears the flag. An interrupt that arrives during wait ends
                // the loop through the catch instead.
                if(Thread.interrupted())
                    break;
    		}
        } catch (InterruptedException e) {}
        
    }
}
