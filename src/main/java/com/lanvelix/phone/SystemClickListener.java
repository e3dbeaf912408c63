/*
 * Opens the get_systeme screen with activity.codeFiliere as the "code" extra, started for a result
 * under request code 100.
 */
package com.lanvelix.phone;

import android.content.Intent;
import android.view.View;

class SystemClickListener implements View.OnClickListener
{
	
	final espace_etudiants activity;
	
	SystemClickListener(espace_etudiants activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view)
	{
		// Starting new intent
		Intent intent = new Intent(activity.getApplicationContext(), get_systeme.class);
		intent.putExtra("code", activity.codeFiliere);
		activity.startActivityForResult(intent, 100);
	}
	
}
