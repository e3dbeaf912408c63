/*
 * Shows the semesters in which the student has subjects for the chosen year, as returned by
 * get_semestres.php. onCreate starts LoadSubjectsTask with a URL built from the "cne" and "Annee"
 * extras. populateList reads jsonResponse, appends each semester name to semestres and shows the
 * names. semestres also backs AllSemestresMatiersItemClickListener, which turns a tapped position
 * into the semester to open.
 */
package com.lanvelix.phone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.lanvelix.terd.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the semesters in which the student has subjects in the chosen year; a semester opens
 * AllMatieres.
 */
public class AllSemestres_matiers extends Activity {

	ArrayList<String> semestres = new ArrayList<String>();
	String studentCne;
	String jsonResponse;
	ProgressDialog progressDialog;

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Throws when the reply holds no "semestres" array.
	 */
	public void populateList() throws JSONException {
		JSONArray array = new JSONObject(jsonResponse).getJSONArray("semestres");
		// Appends without clearing, and keeps the server's order, which the position lookup on tap
		// relies on. An entry without "Semestre" gives a blank row.
		for (int i = 0; i < array.length(); i++)
			semestres.add(array.getJSONObject(i).optString("Semestre"));
		ListView listView = (ListView) findViewById(android.R.id.list);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, semestres));
		listView.setOnItemClickListener(new AllSemestresMatiersItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liste);

		studentCne = getIntent().getStringExtra("cne");
		// cne "X1" and Annee "2" give "...get_semestres.php?cne=X1&annee=2".
		String url = Hosts.SERVER + "/~app/phones/get_semestres.php?cne=" + studentCne
				+ "&annee=" + getIntent().getStringExtra("Annee");
		new LoadSubjectsTask(this).execute(new String[] { url });
	}
}
