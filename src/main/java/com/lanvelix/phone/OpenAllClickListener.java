/*
 * Opens AllActivity when the bound view is clicked, and the student space stays below it on the
 * back stack.
 */
package com.lanvelix.phone;

import android.content.Intent;
import android.view.View;

class OpenAllClickListener implements View.OnClickListener
{
	
	final espace_etudiants activity;
	
	OpenAllClickListener(espace_etudiants activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(activity, AllActivity.class);
		activity.startActivity(intent);
	}
	
}
