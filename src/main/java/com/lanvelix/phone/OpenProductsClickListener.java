/*
 * Opens AllProductsActivity from the new-product screen on each click, using a plain intent that
 * carries no extras.
 */
package com.lanvelix.phone;

import android.content.Intent;
import android.view.View;

class OpenProductsClickListener implements View.OnClickListener {
	
	final NewProductActivity activity;

	OpenProductsClickListener(NewProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, AllProductsActivity.class);
        activity.startActivity(intent);
	}

}
