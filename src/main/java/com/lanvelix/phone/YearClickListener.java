/*
 * Opens AllAnnee with activity.studentCne under the "cne" extra, started for a result under
 * request code 100.
 */
package com.lanvelix.phone;

import android.content.Intent;
import android.view.View;

class YearClickListener implements View.OnClickListener
{
	
	final espace_etudiants activity;
	
	YearClickListener(espace_etudiants activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(activity.getApplicationContext(), AllAnnee.class);
		intent.putExtra("cne", activity.studentCne);
		activity.startActivityForResult(intent, 100);
	}
	
}
