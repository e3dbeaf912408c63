/*
 * Opens AllModules for the semester tapped in AllSemestres.
 */
package com.lanvelix.phone;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the grades of the tapped semester, passing it with the student's cne.
 */
class AllSemestresItemClickListener implements AdapterView.OnItemClickListener {

	final AllSemestres activity;

	AllSemestresItemClickListener(AllSemestres activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity.getApplicationContext(), AllModules.class);
		// position indexes semestres directly, because the adapter was built from that same array
		// in the same order.
		intent.putExtra("semestre", activity.semestres[position]);
		intent.putExtra("cne", activity.studentCne);
		activity.startActivityForResult(intent, 100);
	}
}
