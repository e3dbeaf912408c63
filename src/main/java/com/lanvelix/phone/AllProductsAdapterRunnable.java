package com.lanvelix.phone;

import android.widget.SimpleAdapter;

import com.lanvelix.terd.R;

class AllProductsAdapterRunnable implements Runnable {

    final AllProductsLoadTask task;

    AllProductsAdapterRunnable(AllProductsLoadTask allProductsLoadTask) {
        task = allProductsLoadTask;
    }

    @Override
    public void run() {
        // All four keys bind to the same view in order, so the view ends up showing the last one,
        // Resume. Rows carry no DateCreation, which binds as empty text.
        SimpleAdapter adapter = new SimpleAdapter(
                task.activity, task.activity.products,
                R.layout.list_item, new String[]{"RowId", "Titre", "DateCreation",
                    "Resume"},
                new int[]{R.id.titresemestres, R.id.titresemestres, R.id.titresemestres,
                    R.id.titresemestres});
        task.activity.setListAdapter(adapter);
    }
}
