/*
 * Opens details_activites for a tapped row. It copies RowId, Titre, Contexte and Image from the
 * activity's items list into intent extras, and starts the screen for a result with request code
 * 100.
 */
package com.lanvelix.phone;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final AllActivity activity;
	
	ItemClickListener(final AllActivity activity) {
		this.activity = activity;
		
	}
	public void onItemClick(AdapterView parent,View view,int position,long id){
	     
	    // The position indexes activity.items directly, so that list must be in the same order as
	    // the list the adapter shows.
	    String iurl = (String) ((HashMap) activity.items.get(position)).get("Image");
	    
	    
	    String image =null;
	        // An empty image string becomes null, so the extra is null whenever there is no image.
	        if(!"".equals(iurl) && iurl!=null){	
	        image = iurl;
	        }
	    
		String rowId   = ((String) ((HashMap) activity.items.get(position)).get("RowId"));
		String contexte = ((String) ((HashMap) activity.items.get(position)).get("Contexte"));
		String titre   = ((String) ((HashMap) activity.items.get(position)).get("Titre"));
	    
	     Intent intent = new Intent(activity.getApplicationContext(), details_activites.class);
	     
	     intent.putExtra("RowId",rowId);
	     intent.putExtra("Titre", titre);
	     intent.putExtra("Contexte", contexte);
	     intent.putExtra("Image",image);
	            
	     activity.startActivityForResult(intent,100);


}
}
