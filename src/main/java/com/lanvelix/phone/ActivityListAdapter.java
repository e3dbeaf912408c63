/*
 * Turns a list of HashMap rows into list_item views, one row per position. Each row is read by its
 * RowId, Titre, DateCreation and Resume keys, and Titre and Resume are rendered as HTML rather
 * than plain text.
 */
package com.lanvelix.phone;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvelix.terd.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityListAdapter extends BaseAdapter {

    final AllActivity activity;
    /**
     * Replaced by the list given to the constructor, so the adapter holds the caller's list and
     * shows later changes to it.
     */
    private ArrayList items = new ArrayList();
    private Context context;
    public ActivityListAdapter(final AllActivity allActivity,Context mycontext,ArrayList myitems){
        activity = allActivity;
    	context = mycontext;
    	items=myitems;
    }

    @Override
    public int getCount() {
      
        return items.size();
    }

    @Override
    public Object getItem(int position) {
       
        // Returns the position, not the row map, so callers must look rows up in their own list,
        // as ItemClickListener does.
        return position;
    }

    @Override
    public long getItemId(int position) {
       
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
       
    	LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	// A recycled view is reused as it is; all four fields are overwritten below, so no text
    	// from an earlier row stays.
    	if (view == null) {
            view      = mInflater.inflate(R.layout.list_item, null);
           
        }
    	 TextView pid     =(TextView) view.findViewById(R.id.pid);
    	 // The casts assume every row is a HashMap whose values are strings; any other element
    	 // type throws ClassCastException here.
    	 pid.setText((CharSequence) ((HashMap) items.get(position)).get("RowId")); 
    	 
    	 TextView title   = (TextView) view.findViewById(R.id.titresemestres);
         title.setText(Html.fromHtml((String ) ((HashMap) items.get(position)).get("Titre")));
         
         TextView datecrea   = (TextView) view.findViewById(R.id.dateactivite);
         datecrea.setText((CharSequence) ((HashMap) items.get(position)).get("DateCreation"));
           
         TextView resumeact = (TextView) view.findViewById(R.id.resumeactivites);
         resumeact.setText(Html.fromHtml((String ) ((HashMap) items.get(position)).get("Resume")));

        return view;
        
    }
}
