/*
 * Binds a list of row maps to list_item_annee rows, writing "Année " followed by the map's "Annee"
 * string into the titreannee view. The list passed to the constructor is used as given and sets
 * the row count.
 */
package com.lanvelix.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvelix.terd.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AnneeAdapter extends BaseAdapter {
	
	final AllAnnee activity;
	private ArrayList items = new ArrayList();
	private Context context;
	
	public AnneeAdapter(AllAnnee allAnnee, Context context, ArrayList items) {
		super();
		activity = allAnnee;
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses convertView when one is given and inflates a new row only when it is null. Each item
	 * must be a HashMap whose "Annee" value is a String, or the casts throw; for example "2014"
	 * shows as "Année 2014".
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (v == null)
			v = vi.inflate(R.layout.list_item_annee, null);
		TextView tv = (TextView) v.findViewById(R.id.titreannee);
        tv.setText("Année "+(String)((HashMap<String, Object>) items.get(position)).get("Annee"));
		return v;
	}

}
