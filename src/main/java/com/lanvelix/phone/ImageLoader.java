/*
 * Loads remote images into ImageViews. displayImage answers from an in-memory map keyed by URL, or
 * queues the request for a single background PhotosLoader thread. That thread calls getBitmap,
 * which reads a file named after the URL's hash from a disk cache directory, downloads it first
 * when it is absent, and decodes it downscaled. PhotosQueue's stack is the state shared between
 * callers and the thread, and both sides synchronize on the stack itself.
 */
package com.lanvelix.phone;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;

public class ImageLoader
{
	/**
	 * Maps each URL to its decoded Bitmap. The loader thread writes it and displayImage reads it,
	 * and a failed URL is stored with a null value.
	 */
	HashMap cache;
	PhotosQueue photosQueue;
	PhotosLoader photosLoaderThread;

    public ImageLoader(Context context)
    {
        cache = new HashMap();
        photosQueue = new PhotosQueue(this);
        photosLoaderThread = new PhotosLoader(this);
        // The thread is only created here; the first queuePhoto call starts it.
        photosLoaderThread.setPriority(4);
        // External storage is used when it is mounted; otherwise the app's own cache directory
        // holds the files.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            cacheDir = new File(Environment.getExternalStorageDirectory(), "AppImageCache");
        else
            cacheDir = context.getCacheDir();
        if(!cacheDir.exists())
            cacheDir.mkdirs();
    }

    private File cacheDir;

    private Bitmap decodeSampledBitmap(File f) {
        // The first pass reads only the dimensions. The loop then raises scale once per halving
        // while both halved sides stay at 150 or more. For 1200x900 it goes 600x450 (scale 2),
        // then 300x225 (scale 3), then stops because 225/2 is 112.
        int scale = 1;
        Bitmap b = null;
        try {
            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new FileInputStream(f), null, o);

            int width = o.outWidth;
            int height = o.outHeight;
            while (width / 2 >= 150 && height / 2 >= 150) {
                width /= 2;
                height /= 2;
                scale++;
            }

            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            b = BitmapFactory.decodeStream(new FileInputStream(f), null, o2);
        } catch (FileNotFoundException e) {
        }
        return b;
    }

    Bitmap getBitmap(String url)
    {
        // Cache files are named by the decimal String.hashCode of the URL, so a negative hash
        // gives a name starting with '-'.
        String fileName = String.valueOf(url.hashCode());
        File file = new File(cacheDir, fileName);
        Bitmap bitmap = decodeSampledBitmap(file);
        if (bitmap == null) {
        	try {
                // The download goes straight into the cache file and is then decoded from disk, so
                // both paths share the same downsampling.
                InputStream inputstream = new URL(url).openStream();
                OutputStream outputstream = new FileOutputStream(file);
                StreamUtils.copyStream(inputstream, outputstream);
                outputstream.close();
                inputstream.close();
                bitmap = decodeSampledBitmap(file);
            }
            catch(Exception exception)
            {
                // Any failure, including a malformed URL, makes the result null.
                exception.printStackTrace();
                bitmap = null;
            }
        }
        return bitmap;

    }

    private void queuePhoto(String url, Activity activity, ImageView imageview)
    {
        // An older pending request for the same view is dropped first, so a reused view only loads
        // its newest URL.
        photosQueue.removePhoto(imageview);
        PhotoToLoad phototoload = new PhotoToLoad(this, url, imageview);
        // The push and notifyAll happen under the stack's lock, matching the wait in PhotosLoader.
        synchronized(photosQueue.photosToLoad)
        {
            photosQueue.photosToLoad.push(phototoload);
            photosQueue.photosToLoad.notifyAll();
        }
        // The thread starts only while it is still NEW, so later calls find it already running.
        if(photosLoaderThread.getState() == Thread.State.NEW)
            photosLoaderThread.start();
    }

    public void clear()
    {
        cache.clear();
        // Empties the in-memory map and deletes every file in the cache directory.
        File files[] = cacheDir.listFiles();
        for (File file : files)
            file.delete();
    }

    public void displayImage(String url, Activity activity, ImageView imageview)
    {
        // A hit is shown at once on the calling thread. A miss is shown later only if the view's
        // tag still equals the url, so callers must set the tag to the url as a String before
        // calling.
        if(cache.containsKey(url))
            imageview.setImageBitmap((Bitmap)cache.get(url));
        else
            queuePhoto(url, activity, imageview);
    }

}
