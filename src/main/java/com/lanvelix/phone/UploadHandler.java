/*
 * Handles messages on the given looper. Each message's obj is taken as an image Uri and passed to
 * httpuploader.upload, and afterwards the uploader's stopSelf is called with the message's arg1.
 */
package com.lanvelix.phone;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

final class UploadHandler extends Handler {
	
	final httpuploader uploader;
	
	
	public UploadHandler(httpuploader uploader,Looper looper) {
		super(looper);
		this.uploader = uploader;
	}

	@Override
	public void handleMessage(Message msg) {
		Uri selectedImg = (Uri)msg.obj;
	    Log.i(getClass().getSimpleName(), "selectedImg =" + selectedImg);
	    //connect and perform the upload
	    uploader.upload(selectedImg);
	    Log.i(getClass().getSimpleName(), "Message: " + msg);
	    Log.i(getClass().getSimpleName(), "Done with #" + msg.arg1);
	    // Runs only after upload returns, so stopSelf is never called while this message's upload
	    // is still running.
	    uploader.stopSelf(msg.arg1);
	}
}
