package com.lanvelix.phone;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanvelix.terd.R;

class AllProductsItemClickListener implements AdapterView.OnItemClickListener {

    final AllProductsActivity activity;

    AllProductsItemClickListener(AllProductsActivity allProductsActivity) {
        activity = allProductsActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {

        // The RowId extra is the text currently shown in the row's pid view, not a value read from
        // the row map.
        String productIdString = ((TextView) view.findViewById(R.id.pid)).getText().toString();

        Intent in = new Intent(activity.getApplicationContext(), EditProductActivity.class);

        in.putExtra("RowId", productIdString);
        // Request code 100 identifies this launch in the activity's result callback.
        activity.startActivityForResult(in, 100);
    }
}
