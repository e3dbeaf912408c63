/*
 * Opens AllMatieres for the semester tapped in AllSemestres_matiers.
 */
package com.lanvelix.phone;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the subjects of the tapped semester, passing it with the student's cne.
 */
class AllSemestresMatiersItemClickListener implements AdapterView.OnItemClickListener {

	final AllSemestres_matiers activity;

	AllSemestresMatiersItemClickListener(AllSemestres_matiers activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity.getApplicationContext(), AllMatieres.class);
		// Works because the ArrayAdapter shows semestres in list order, so a row's position is its
		// index.
		intent.putExtra("semestre", activity.semestres.get(position));
		intent.putExtra("cne", activity.studentCne);
		activity.startActivityForResult(intent, 100);
	}
}
