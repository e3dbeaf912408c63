/*
 * Starts a new CreateClientTask for the new-product screen on each click, because a task object
 * can run only once.
 */
package com.lanvelix.phone;

import android.view.View;

class ProductTaskClickListener implements View.OnClickListener {
	
	final NewProductActivity activity;

	ProductTaskClickListener(NewProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		CreateClientTask addClientTask = new CreateClientTask(activity);
        addClientTask.execute(new String[0]);
	}

}
