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
        // Each key binds to its own view of list_item. Rows carry no DateCreation, which binds as
        // empty text.
        SimpleAdapter adapter = new SimpleAdapter(
                task.activity, task.activity.products,
                R.layout.list_item, new String[]{"RowId", "Titre", "DateCreation",
                    "Resume"},
                new int[]{R.id.pid, R.id.titresemestres, R.id.dateactivite,
                    R.id.resumeactivites});
        task.activity.setListAdapter(adapter);
    }
}
