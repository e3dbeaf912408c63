/*
 * Shows the activity list from the campus server and fetches it again on a fixed 20-second timer.
 * loadActivities starts AllActivityLoadTask, which puts the raw reply in responseJson and then
 * calls fillList on the UI thread. The task also reads and writes isFirstLoad, savedListState and
 * progressDialog. The timer started in onCreate has to be cancelled in onDestroy.
 */
package com.lanvelix.phone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ListView;
import android.widget.Toast;

import com.lanvelix.terd.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists every activity, reloaded every 20 s by UiTimerTask.
 */
public class AllActivity extends Activity {

	ListView listView;
	/**
	 * Each fillList replaces this with a new list, so an adapter from an earlier load keeps its
	 * own rows.
	 */
	ArrayList items = new ArrayList();
	String responseJson;
	/**
	 * Stays true until the first fillList succeeds. Until then the task shows the progress dialog,
	 * and a failed load closes the screen.
	 */
	boolean isFirstLoad = true;
	Parcelable savedListState;
	int selectedIndex = 0;
	ProgressDialog progressDialog;
	private Timer refreshTimer;
	private String activitiesUrl = Hosts.SERVER + "/~campus/phones/get_activites.php";

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void loadActivities() {
		new AllActivityLoadTask(this).execute(new String[] { activitiesUrl });
	}

	/**
	 * Throws when the reply is missing or holds no "Activites" array.
	 */
	public void fillList() throws JSONException {
		JSONArray activites = new JSONObject(responseJson).getJSONArray("Activites");
		items = new ArrayList();
		for (int i = 0; i < activites.length(); i++) {
			JSONObject activite = activites.getJSONObject(i);
			HashMap hm = new HashMap();
			String image = activite.optString("Image");
			// An empty name stays empty, so the row has no image; "a.jpg" becomes SERVER +
			// "/~campus/phones/images/activites/a.jpg".
			if (!"".equals(image))
				image = Hosts.SERVER + "/~campus/phones/images/activites/" + image;
			hm.put("RowId", activite.optString("RowId"));
			hm.put("Titre", activite.optString("Titre"));
			hm.put("Resume", activite.optString("Resume"));
			hm.put("Image", image);
			hm.put("DateCreation", activite.optString("DateCreation"));
			hm.put("Contexte", activite.optString("Contexte"));
			items.add(hm);
		}
		listView.setAdapter(new ActivityListAdapter(this, this, items));
		listView.setOnItemClickListener(new ItemClickListener(this));
		isFirstLoad = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liste);
		listView = (ListView) findViewById(android.R.id.list);
		loadActivities();
		refreshTimer = new Timer();
		// Delays are in milliseconds: the first reload comes 20 s after onCreate, then one every
		// 20 s on the Timer's own thread.
		refreshTimer.scheduleAtFixedRate(new UiTimerTask(this), 20000, 20000);
	}

	@Override
	protected void onDestroy() {
		// Without this, the timer would keep firing reloads after the screen is gone.
		refreshTimer.cancel();
		super.onDestroy();
	}
}
