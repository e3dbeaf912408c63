/*
 * Starts a fresh UpdateProductTask for the edit screen on each click, because an AsyncTask can
 * only be executed once.
 */
package com.lanvelix.phone;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
	
	final EditProductActivity activity;

	SaveClickListener(EditProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
        new UpdateProductTask(activity).execute(new String[0]);
	}

}
