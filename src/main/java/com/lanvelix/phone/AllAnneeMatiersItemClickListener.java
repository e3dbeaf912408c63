/*
 * Click handler for the year list that reads the Annee of the tapped row from the activity's items
 * and opens AllSemestres_matiers with that year and the activity's studentCne, expecting a result
 * under request code 100.
 */
package com.lanvelix.phone;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class AllAnneeMatiersItemClickListener implements AdapterView.OnItemClickListener {

    final AllAnneeMatiers matiers;

    AllAnneeMatiersItemClickListener(AllAnneeMatiers allAnneeMatiers) {
        matiers = allAnneeMatiers;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {

        String annee = (String) ((HashMap) matiers.items.get(position)).get("Annee");

        Intent in = new Intent(matiers.getApplicationContext(), AllSemestres_matiers.class);

        in.putExtra("Annee", annee);
        in.putExtra("cne", matiers.studentCne);
        matiers.startActivityForResult(in, 100);
    }
}
