/*
 * Click handler that starts the espace_etudiants activity from AllProductsActivity, passing no
 * extras and not waiting for a result.
 */
package com.lanvelix.phone;

import android.content.Intent;
import android.view.View;

class StudentSpaceClickListener implements View.OnClickListener {

    final AllProductsActivity activity;

    StudentSpaceClickListener(AllProductsActivity allProductsActivity) {
        activity = allProductsActivity;
    }

    @Override
    public void onClick(View v) {

        Intent in = new Intent(activity, espace_etudiants.class);
        activity.startActivity(in);
    }
}
