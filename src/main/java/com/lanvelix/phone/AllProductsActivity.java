/*
 * Shows the clients from the clients server and reloads them when a child screen reports a change.
 * onCreate starts AllProductsLoadTask and wires the list tap, the new-client button and the
 * student-space button. products and productsArray are fields so the task and listeners can reach
 * them through the activity.
 */
package com.lanvelix.phone;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.lanvelix.terd.R;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Lists the clients; a client opens EditProductActivity, which answers 100 once it has saved or
 * deleted, and the list is then loaded again.
 */
public class AllProductsActivity extends ListActivity {

	/**
	 * Static, so it is built once, when the class loads, from Hosts.CLIENTS.
	 */
	static String allProductsUrl = Hosts.CLIENTS + "/android/get_all_products.php";
	JsonParser jsonParser = new JsonParser();
	JSONArray productsArray = null;
	ArrayList products;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_products);

		// Starts empty so the first load begins with no rows.
		products = new ArrayList();
		new AllProductsLoadTask(this).execute(new String[0]);
		getListView().setOnItemClickListener(new AllProductsItemClickListener(this));

		Button btnNewClient = (Button) findViewById(R.id.btnNewClient);
		btnNewClient.setOnClickListener(new AllProductsNewClickListener(this));
		Button btnStudentSpace = (Button) findViewById(R.id.btnStudentSpace);
		btnStudentSpace.setOnClickListener(new StudentSpaceClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, including a cancelled edit, keeps the current list without a reload.
		if (resultCode == 100) {
			// Emptied before reloading so rows from the previous load are not kept.
			products = new ArrayList();
			new AllProductsLoadTask(this).execute(new String[0]);
		}
	}
}
