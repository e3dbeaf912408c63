/*
 * Handles a tap on a year row by opening AllSemestres for that year, passing the student's cne
 * along with it.
 */
package com.lanvelix.phone;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class AnneeItemClickListener implements AdapterView.OnItemClickListener {
	final AllAnnee activity;

	AnneeItemClickListener(AllAnnee activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId){
		// The row is read from activity.items at the tapped position. Its "Annee" value must be a
		// String.
		String annee = (String)((HashMap<String, Object>) activity.items.get(position)).get("Annee");
		Intent intent = new Intent(activity.getApplicationContext(), AllSemestres.class);
        intent.putExtra("Annee", annee);
        intent.putExtra("cne", activity.studentCne);
		// Request code 100 tags the result that comes back to AllAnnee.
		activity.startActivityForResult(intent, 100);
	}
}
