/*
 * Click handler that opens NewProductActivity from AllProductsActivity with a plain intent, with
 * no extras and no result expected.
 */
package com.lanvelix.phone;

import android.content.Intent;
import android.view.View;

class AllProductsNewClickListener implements View.OnClickListener {

    final AllProductsActivity activity;

    AllProductsNewClickListener(AllProductsActivity allProductsActivity) {
        activity = allProductsActivity;
    }

    @Override
    public void onClick(View v) {

        Intent in = new Intent(activity, NewProductActivity.class);
        activity.startActivity(in);
    }
}
