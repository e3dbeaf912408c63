/*
 * Opens get_emploi with activity.semestre and activity.codeFiliere passed as the "semestre" and
 * "code" extras.
 */
package com.lanvelix.phone;

import android.content.Intent;
import android.view.View;

class ScheduleClickListener implements View.OnClickListener
{
	
	final espace_etudiants activity;
	
	ScheduleClickListener(espace_etudiants activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view)
	{
		// Starting new intent
		Intent intent = new Intent(activity.getApplicationContext(), get_emploi.class);
		intent.putExtra("semestre", activity.semestre);
		intent.putExtra("code", activity.codeFiliere);
		// The result comes back under request code 100.
		activity.startActivityForResult(intent, 100);
	}

}
