/*
 * Starts a fresh DeleteProductTask for the edit screen on each click, because an AsyncTask
 * instance can only be executed once.
 */
package com.lanvelix.phone;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	
	final EditProductActivity activity;

	DeleteClickListener(EditProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
        new DeleteProductTask(activity).execute(new String[0]);
	}

}
