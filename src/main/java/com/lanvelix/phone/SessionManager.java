package com.lanvelix.phone;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Keeps the logged-in student's profile and a comma-separated list of the activities already
 * notified in the "faccsessionusers" preferences.
 */
public class SessionManager
{
	Context context;
	
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	
	int mode = Context.MODE_PRIVATE;	
	
	public SessionManager(Context context)
	{
		this.context = context;
		
		prefs = this.context.getSharedPreferences(
				"faccsessionusers",
				mode
				);
		
		editor = prefs.edit();
	}
	
	/**
	 * Appends the row id and a trailing comma to the list stored under "-1,". For example, after
	 * saveUser the list is "-1,", and adding "abc" stores and returns "-1,abc,".
	 */
	public String addNotifiedActivity(String rowId)
	{
		String notifiedActivities = prefs.getString("-1,", null);
		
		notifiedActivities += rowId +",";
		editor.putString("-1,", notifiedActivities);
		editor.commit();
		
		return notifiedActivities;
	}
	
	public void saveUser(
			String name,
			String cne,
			String filiere,
			String semestre,
			String codeFiliere
			)
	{
		editor.putBoolean("authentifier", true);
		editor.putString("name", name);
		editor.putString("cne", cne);
		editor.putString("Filiere", filiere);
		editor.putString("Semestre", semestre);
		editor.putString("CodeFiliere", codeFiliere);
		
		// Resets the notified list to the single entry "-1" at each login.
		editor.putString("-1,", "-1,");
		
		editor.commit();		
	}
	
	public boolean isNotAuthenticated()
	{
		return !isAuthenticated();
	}
	
	public HashMap getUserInfo()
	{
		HashMap params = new HashMap();

		params.put("name", prefs.getString("name", null));
		params.put("cne", prefs.getString("cne", null));
		params.put("Filiere", prefs.getString("Filiere", null));
		params.put("Semestre", prefs.getString("Semestre", null));
		params.put("CodeFiliere", prefs.getString("CodeFiliere", null));
		
		return params;
	}
	
	/**
	 * Needs an exact, case-sensitive match with one of the comma-separated entries.
	 */
	public boolean isNotified(String rowId)
	{
		String notifiedActivities = prefs.getString("-1,", null);
		
		String[] rowIds = notifiedActivities.split(",");
		boolean notified = false;
		
		for(int i=0; i<rowIds.length; ++i)
		{
			if(rowIds[i].equals(rowId))
			{
				notified = true;
				break;
			}
		}
		
		return notified;
	}
	
	/**
	 * Removes every key, including "authentifier", so isAuthenticated returns false afterwards.
	 */
	public void clear()
	{
		editor.clear();
		editor.commit();
	}
	
	public boolean isAuthenticated()
	{
		return prefs.getBoolean("authentifier", false);
	}
}
