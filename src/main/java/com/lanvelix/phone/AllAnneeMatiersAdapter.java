/*
 * List adapter that draws each entry of the AllAnneeMatiers year list as a single row titled
 * "Année " plus the Annee value of that entry's HashMap. The adapter keeps the exact list
 * reference it receives, so it reads the same entries the activity filled.
 */
package com.lanvelix.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvelix.terd.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AllAnneeMatiersAdapter extends BaseAdapter {

    private ArrayList items = new ArrayList();
    private Context context;
    final AllAnneeMatiers matiers;

    public AllAnneeMatiersAdapter(AllAnneeMatiers allAnneeMatiers,
            Context context, ArrayList items) {

        matiers = allAnneeMatiers;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index, not the row map; the click listener reads the row from the
        // activity's items list instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A row is inflated only when no recycled view is passed in, and the title is always set
        // again below, so a reused row never keeps an old year.
        if (v == null) {
            v = inflater.inflate(R.layout.list_item_annee_matiers, null);
        }
        TextView tvTitle = (TextView) v.findViewById(R.id.titreannee_matiers);
        // Example: an entry with Annee "2" is shown as "Année 2"; a value that is not a String
        // fails the cast.
        tvTitle.setText("Année " + (String) ((HashMap) items.get(position)).get("Annee"));
        return v;
    }
}
