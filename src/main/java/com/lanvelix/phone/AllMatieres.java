/*
 * Shows the subjects of one semester for the student and semester given by the "cne" and
 * "semestre" extras. onCreate starts AllMatieresLoadTask with a get_matieres.php URL. fillList
 * copies three fields per subject from responseJson into row maps for AllMatieresAdapter. The rows
 * have no click listener, and an interstitial ad loads in parallel.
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
 * Lists the student's subjects of one semester: module, element and mark.
 */
public class AllMatieres extends Activity {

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
	 * Throws when the reply holds no "matieres" array.
	 */
	public void fillList() throws JSONException {
		JSONArray matieres = new JSONObject(responseJson).getJSONArray("matieres");
		// Built fresh on each call, so a repeated fillList replaces the rows instead of adding to
		// them.
		ArrayList items = new ArrayList();
		// Only these fields are copied. The names are case-sensitive JSON keys, and a missing one
		// becomes an empty value.
		String[] keys = { "CodeModule", "M1", "E1" };
		for (int i = 0; i < matieres.length(); i++) {
			HashMap hm = new HashMap();
			for (String key : keys)
				hm.put(key, matieres.getJSONObject(i).optString(key));
			items.add(hm);
		}
		ListView listView = (ListView) findViewById(android.R.id.list);
		listView.setAdapter(new AllMatieresAdapter(this, this, items));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liste);

		// cne "X1" and semestre "S3" give "...get_matieres.php?cne=X1&semestre=S3". A missing
		// extra appears as the text "null".
		String url = Hosts.SERVER + "/~app/phones/get_matieres.php?cne=" + getIntent().getStringExtra("cne")
				+ "&semestre=" + getIntent().getStringExtra("semestre");
		new AllMatieresLoadTask(this).execute(new String[] { url });

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		interstitialAd.loadAd(new AdRequest.Builder().build());
		interstitialAd.setAdListener(new AllMatieresAdListener(this));
	}
}
