/*
 * Shows the years for which the student named by the "cne" extra has subjects, using the same
 * get_annees.php reply as the grades path. onCreate starts AllAnneeMatiersLoadTask. fillList turns
 * the "annees" array in responseJson into row maps for AllAnneeMatiersAdapter and sends taps to
 * AllAnneeMatiersItemClickListener. An interstitial ad loads alongside.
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
 * Lists the years in which the student has subjects; a year opens AllSemestres_matiers.
 */
public class AllAnneeMatiers extends Activity {

	ArrayList items = new ArrayList();
	String studentCne;
	String responseJson;
	ProgressDialog progressDialog;
	private InterstitialAd interstitialAd;

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The ad is shown only once it has loaded; an earlier call shows nothing.
	 */
	public void showInterstitialAd() {
		if (interstitialAd.isLoaded())
			interstitialAd.show();
	}

	/**
	 * Throws when the reply holds no "annees" array.
	 */
	public void fillList() throws JSONException {
		JSONArray annees = new JSONObject(responseJson).getJSONArray("annees");
		// items is kept between calls, so new rows are added after any existing ones.
		for (int i = 0; i < annees.length(); i++) {
			HashMap hm = new HashMap();
			hm.put("Annee", annees.getJSONObject(i).optString("Annee"));
			items.add(hm);
		}
		ListView listView = (ListView) findViewById(android.R.id.list);
		listView.setAdapter(new AllAnneeMatiersAdapter(this, this, items));
		listView.setOnItemClickListener(new AllAnneeMatiersItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liste);

		studentCne = getIntent().getStringExtra("cne");
		// Same endpoint and query as AllAnnee; only the adapter and the next screen differ.
		String url = Hosts.SERVER + "/~app/phones/get_annees.php?cne=" + studentCne;
		new AllAnneeMatiersLoadTask(this).execute(new String[] { url });

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		interstitialAd.loadAd(new AdRequest.Builder().build());
		// The listener receives the activity and can reach showInterstitialAd.
		interstitialAd.setAdListener(new AllAnneeMatiersAdListener(this));
	}
}
