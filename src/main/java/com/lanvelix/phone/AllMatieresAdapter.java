/*
 * List adapter for the AllMatieres screen that shows each subject row with its module code,
 * element name and grade, read from the CodeModule, M1 and E1 keys of that row's HashMap.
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

public class AllMatieresAdapter extends BaseAdapter {

    private ArrayList items = new ArrayList();
    private Context context;
    final AllMatieres matieres;

    public AllMatieresAdapter(AllMatieres allMatieres, Context context,
            ArrayList items) {

        matieres = allMatieres;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the row map.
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
        // Inflates a row only when no recycled view is given; all three text views are rewritten
        // below, so a reused row shows no stale values.
        if (v == null) {
            v = inflater.inflate(R.layout.list_item_matieres, null);
        }
        TextView tvTitle = (TextView) v.findViewById(R.id.codemodule_matieres);
        TextView tvElement1 = (TextView) v.findViewById(R.id.element1);
        TextView tvNoteElement1 = (TextView) v.findViewById(R.id.note_element1);

        // Example: a map with CodeModule "M11", M1 "Analyse" and E1 "14" gives "Module : M11",
        // "Element : Analyse" and "Note : 14"; a missing key prints "null" after its label.
        tvTitle.setText("Module : " + (String) ((HashMap) items.get(position)).get("CodeModule"));
        tvElement1.setText("Element : " + (String) ((HashMap) items.get(position)).get("M1"));
        tvNoteElement1.setText("Note : " + (String) ((HashMap) items.get(position)).get("E1"));
        return v;
    }
}
