/*
 * Shows one activity's details: its title as HTML text, its body in a WebView and an optional
 * image loaded by ImageLoader. The values come from launch extras. When the screen is launched
 * from a notification, that notification is cancelled by its id. After the views are filled,
 * NewsLoadTask is started on this activity, even if setting up the views failed.
 */
package com.lanvelix.phone;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvelix.terd.R;

public class details_activites extends Activity {
	private ImageLoader imageLoader;
    String rowId;
    String contexte;
    String titre;
    String image;
    /**
     * Stays null until NewsLoadTask sets it, which is why the catch below checks it before
     * dismissing.
     */
    ProgressDialog progressDialog;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_activites);
        
        Bundle extras = getIntent().getExtras(); 
        if(extras == null) {
           Intent i = getIntent();
           rowId = i.getStringExtra("RowId");
       	   contexte = i.getStringExtra("Contexte");
       	   titre = i.getStringExtra("Titre");
       	   image = i.getStringExtra("Image");
        } else{
        	// Only the notification intent built in espace_etudiants sets notificationId; list
        	// taps leave it absent, so getInt returns 0 and cancel(0) is called.
        	int notifId  = extras.getInt("notificationId");
        	contexte = extras.getString("Contexte");
        	titre    = extras.getString("Titre");
       	    image    = extras.getString("Image");
            NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotifyMgr.cancel(notifId);
        }
        
        try{
        WebView webView = (WebView) findViewById(R.id.contexte_activites);
        webView.setVerticalScrollBarEnabled(true);
        // contexte is inserted as markup with no escaping, so the HTML from the server is rendered
        // directly; the font url points into the assets.
        String text = "<html><head>"
                + "<meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\" /> "
                + " <style type=\"text/css\"> @font-face {  font-family: \"aller-rg\";"
                + "src: url('file:///android_asset/fonts/aller-rg.ttf') format('truetype'); } body{color:#121536;line-height: 120%;font-size:13px;font-family: \"aller-rg\";} strong{font-weight:bold;color:#2c62dc} .rtl {    direction: rtl; text-align:right; font-size:14px;text-align:justify}"
                + ".ltr {direction: ltr;font-size:13px;text-align:justify}"
                + "</style></head>"
                + "<body ><div "
        + " style=\"text-align:justify;background-color:transparent;\" ;>"+contexte+"</div>"
        + "</body></html>";
        webView.loadDataWithBaseURL("file:///android_asset/", text, "text/html", "utf-8", null);
        
        TextView txtTitre = (TextView) findViewById(R.id.titre_details_activites);
        txtTitre.setText(Html.fromHtml(titre));
      
    
        // The image is loaded only for a non-empty URL, and the view is tagged with that URL
        // before displayImage runs.
        if(!"".equals(image) && image != null){
        imageLoader= new ImageLoader(getApplicationContext());
        ImageView imageView = (ImageView) findViewById(R.id.fullimage);
        imageView.setTag(image);
        imageLoader.displayImage(image,this, imageView);
        
        }
        } catch (Exception e){
        	 // NewsLoadTask has not shown its dialog yet
        	 if (progressDialog != null) progressDialog.dismiss();
        }
        
        // Runs after the try/catch, so the news load starts even when setting up the views threw.
        NewsLoadTask nl = new NewsLoadTask(this);
        nl.execute(new String[0]);
       
    }
  
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_nav, menu);
        return true;
    } 
   
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(id){
         
             // Finishes the screen and returns to whichever screen opened it, the list or the
             // stack built for the notification.
             case R.id.back_nav:
                finish();
                return true;
                
        }
        return super.onOptionsItemSelected(item);
    }
}
