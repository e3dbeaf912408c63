/*
 * List adapter for the AllModules screen: each row shows a module's code, average and validation
 * status from its HashMap, plus four raw values from the E1, M1, E2 and M2 keys. The validation
 * label is colored by comparing the Valider value with "V".
 */
package com.lanvelix.phone;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvelix.terd.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AllModulesAdapter extends BaseAdapter {

    private ArrayList items = new ArrayList();
    private Context context;
    final AllModules modules;

    public AllModulesAdapter(AllModules allModules, Context context,
            ArrayList items) {

        modules = allModules;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the row map.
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
        // Inflated only when no recycled view is passed; every text view and the validation color
        // are set again below, so a reused row carries nothing over.
        if (v == null) {
            v = inflater.inflate(R.layout.list_item_modules, null);
        }

        TextView tvTitle = (TextView) v.findViewById(R.id.codemodule);
        TextView tvMoyenne = (TextView) v.findViewById(R.id.moyenne);
        TextView tvValider = (TextView) v.findViewById(R.id.valide_module);
        TextView tvNote1 = (TextView) v.findViewById(R.id.note1);
        TextView tvNote2 = (TextView) v.findViewById(R.id.note2);
        TextView tvRate1 = (TextView) v.findViewById(R.id.rate1);
        TextView tvRate2 = (TextView) v.findViewById(R.id.rate2);

        tvTitle.setText("Module : " + (String) ((HashMap) items.get(position)).get("Codemodule"));
        tvMoyenne.setText("Moyenne : " + (String) ((HashMap) items.get(position)).get("Moyenne"));
        // Valider must be present in every row, because calling equals on a missing value throws a
        // NullPointerException.
        String valider = (String) ((HashMap) items.get(position)).get("Valider");
        // Validated modules are shown in green, the others in red
        if (valider.equals("V")) {
            tvValider.setTextColor(Color.parseColor("#0B850E"));
        } else {
            tvValider.setTextColor(Color.parseColor("#b20d0d"));
        }
        // Example: Valider "V" gives a green "Validation : V"; any other value, such as "NV",
        // gives the same label text in red.
        tvValider.setText("Validation : " + valider);
        // These are set without a label and without string conversion: note1 shows E1, note2 shows
        // M1, rate1 shows E2 and rate2 shows M2. A missing key leaves the view empty, since
        // TextView shows null as empty text.
        tvNote1.setText((CharSequence) ((HashMap) items.get(position)).get("E1"));
        tvNote2.setText((CharSequence) ((HashMap) items.get(position)).get("M1"));
        tvRate1.setText((CharSequence) ((HashMap) items.get(position)).get("E2"));
        tvRate2.setText((CharSequence) ((HashMap) items.get(position)).get("M2"));
        return v;
    }
}
