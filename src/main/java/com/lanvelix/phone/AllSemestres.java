/*
 * Shows the two semesters of the year in the "Annee" extra and opens the chosen semester's modules
 * on tap. onCreate derives both names from the year number and shows them with a plain
 * ArrayAdapter. It keeps the names in semestres so AllSemestresItemClickListener can map a tapped
 * position back to its name. An interstitial ad loads in parallel.
 */
package com.lanvelix.phone;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanvelix.terd.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Lists the two semesters of the chosen year: Année N holds S(2N-1) and S(2N). A semester opens
 * AllModules.
 */
public class AllSemestres extends Activity {

	String[] semestres;
	String studentCne;
	private InterstitialAd interstitialAd;

	public void showInterstitialAd() {
		if (interstitialAd.isLoaded())
			interstitialAd.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liste);

		studentCne = getIntent().getStringExtra("cne");
		// Throws NumberFormatException when the extra is missing or not a whole number, so this
		// screen needs a numeric year.
		int annee = Integer.parseInt(getIntent().getStringExtra("Annee"));
		// Year 1 gives {"S1", "S2"}; year 2 gives {"S3", "S4"}.
		semestres = new String[] { "S" + (2 * annee - 1), "S" + (2 * annee) };
		ListView listView = (ListView) findViewById(android.R.id.list);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, semestres));
		listView.setOnItemClickListener(new AllSemestresItemClickListener(this));

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		interstitialAd.loadAd(new AdRequest.Builder().build());
		interstitialAd.setAdListener(new AllSemestresAdListener(this));
	}
}
