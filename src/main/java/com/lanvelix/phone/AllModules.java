/*
 * Shows one semester's module results for the student given by the "cne" and "semestre" extras.
 * onCreate requests get_notes.php through AllModulesLoadTask. fillList copies seven fields per
 * module from responseJson into row maps for AllModulesAdapter. The rows are display-only, and an
 * interstitial ad loads alongside.
 */
package com.lanvelix.phone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.lanvelix.terd.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the student's modules of one semester with their averages, validations and marks.
 */
public class AllModules extends Activity {

	String responseJson;
	ProgressDialog progressDialog;
	private InterstitialAd interstitialAd;

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showInterstitialAd() {
		if (interstitialAd.isLoaded())
			interstitialAd.show();
	}

	/**
	 * Throws when the reply holds no "modules" array.
	 */
	public void fillList() throws JSONException {
		JSONArray modules = new JSONObject(responseJson).getJSONArray("modules");
		// A new list per call, so a second load replaces the rows rather than extending them.
		ArrayList items = new ArrayList();
		// Keys must match the reply exactly: here it is "Codemodule", not "CodeModule" as in
		// AllMatieres. An absent key gives an empty value.
		String[] keys = { "Codemodule", "Moyenne", "Valider", "E1", "M1", "E2", "M2" };
		for (int i = 0; i < modules.length(); i++) {
			HashMap hm = new HashMap();
			for (String key : keys)
				hm.put(key, modules.getJSONObject(i).optString(key));
			items.add(hm);
		}
		ListView listView = (ListView) findViewById(android.R.id.list);
		listView.setAdapter(new AllModulesAdapter(this, this, items));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liste);

		// cne "X1" and semestre "S1" give "...get_notes.php?cne=X1&semestre=S1". A missing extra
		// is sent as "null".
		String url = Hosts.SERVER + "/~app/phones/get_notes.php?cne=" + getIntent().getStringExtra("cne")
				+ "&semestre=" + getIntent().getStringExtra("semestre");
		new AllModulesLoadTask(this).execute(new String[] { url });

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		interstitialAd.loadAd(new AdRequest.Builder().build());
		interstitialAd.setAdListener(new AllModulesAdListener(this));
	}
}
