/*
 * Opens AllAnneeMatiers with activity.studentCne under the "cne" extra, started for a result with
 * request code 100.
 */
package com.lanvelix.phone;

import android.content.Intent;
import android.view.View;

class SemesterClickListener implements View.OnClickListener
{
	
	final espace_etudiants activity;
	
	SemesterClickListener(espace_etudiants activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
	  Intent intent = new Intent(this.activity.getApplicationContext(), AllAnneeMatiers.class);
	  intent.putExtra("cne", activity.studentCne);
	
	  this.activity.startActivityForResult(intent, 100);
	}
}
