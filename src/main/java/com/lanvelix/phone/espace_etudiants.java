/*
 * Student home screen. Unauthenticated sessions are sent to MainActivity; otherwise it shows the
 * user's details from SessionManager, wires its buttons to listener classes and loads a banner ad
 * and an interstitial ad. While the screen is alive, a Timer runs TickTask every 20 seconds.
 * loadActivities starts a FetchTask on activitiesUrl, and parseActivities reads jsonResponse and
 * posts one notification for each activity whose RowId the session has not yet recorded. A
 * per-notification counter supplies the notification ids and PendingIntent request codes.
 */
package com.lanvelix.phone;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.TextView;

import com.lanvelix.terd.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class espace_etudiants extends Activity {
   
    SessionManager session;
    Timer refreshTimer;
    ImageLoader imageLoader;
    /**
     * Raw JSON that parseActivities reads; it must be an object with an Activites array when that
     * method runs.
     */
    String jsonResponse;
    private InterstitialAd interstitialAd;
    
    private NotificationManager notificationManager;
    
    ProgressDialog progressDialog;
    int counter = 0;
    private String activitiesUrl = Hosts.SERVER + "/~campus/phones/get_important_activites.php";
    /**
     * notificationCount is incremented before each notification, so ids start at 1; the same
     * number is the notification id, the notificationId extra and the PendingIntent request code.
     */
    private int notificationCount=0, spareCounter=0;
    /**
     * These defaults stay only if onCreate returns early; otherwise the session's values replace
     * them.
     */
    String studentCne="123456789",semestre ="0",codeFiliere ="0";
    
    ArrayList activites = new ArrayList();
    
  
    
    

/**
 * Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey to false for this
 * context, so the menu appears as an action-bar overflow. Any failure, such as a missing field, is
 * ignored silently.
 */
private void  hidePermanentMenuKey(){
    try {
        ViewConfiguration config = ViewConfiguration.get(this);
        Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
        if(menuKeyField != null) {
            menuKeyField.setAccessible(true);
            menuKeyField.setBoolean(config, false);
         }
      }catch (Exception ex) {
        
     }
 }
            
            
/**
 * Posts one notification whose tap opens details_activites with the same extras ItemClickListener
 * sends, plus notificationId so the detail screen can cancel it. For example, the third new
 * activity gets setNumber(3), id 3 and request code 3.
 */
protected void showNotification(String idnotification,String title,String resume,String contexte,String img) {
		
	    Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		
		// Build the notification
		Notification.Builder builder = new Notification.Builder(this);
		
        builder.setContentTitle(title);
        builder.setContentText(resume);
        builder.setSubText("Campus");
        builder.setSmallIcon(R.drawable.logo_small);
        builder.setNumber(++notificationCount);
        builder.setSound(soundUri);
        
        //Create the intent that'll fire when the user taps the notification.
		Intent intent = new Intent(this, details_activites.class);
		intent.putExtra("notificationId", notificationCount);
		intent.putExtra("RowId",idnotification);
		intent.putExtra("Titre",title);
		intent.putExtra("Contexte",contexte);
		intent.putExtra("Image",img);
	
        // Adds the parent stack of details_activites under the intent, so going back from the
        // detail screen lands on its declared parent and not outside the app.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(details_activites.class);
        stackBuilder.addNextIntent(intent);
        // Each notification gets its own request code, so the PendingIntents stay separate and
        // keep their own extras; FLAG_ONE_SHOT lets each one be used only once.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(notificationCount, PendingIntent.FLAG_ONE_SHOT);
        builder.setContentIntent(pendingIntent);
        
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationManager.notify(notificationCount, builder.build());
                
	}
    

    /**
     * If the interstitial has not finished loading, nothing happens and no new load is requested.
     */
    public void showAd() {

        if(interstitialAd.isLoaded()) {
          
            interstitialAd.show();
          }
            
    }

    /**
     * Asynchronous: the fetched data is not ready when this returns.
     */
    public void loadActivities()
    {
        FetchTask ft = new FetchTask(this);
        ft.execute(new String[] { activitiesUrl });
    }

    /**
     * The row maps built here stay local and are not handed to any adapter. A JSONException ends
     * parsing silently, and rows handled before the bad one keep their notifications.
     */
    public void parseActivities()
    {
    	
        ArrayList items = new ArrayList();
        
        try {

            JSONObject parentObject = new JSONObject(jsonResponse);

            // optJSONArray returns null when the key is missing or is not an array.
            JSONArray parentArray = parentObject.optJSONArray("Activites");
                                          
            for(int i=0; i < parentArray.length(); i++)
            {
                JSONObject finalObject = parentArray.getJSONObject(i);

                HashMap activite = new HashMap();
               
                String rowId  = finalObject.optString("RowId");
                  
                String titre  = finalObject.optString("Titre");
                String resume = finalObject.optString("Resume");
                String imag   = finalObject.optString("Image");
                String datecrea = finalObject.optString("DateCreation");
                String contexte = finalObject.optString("Contexte");
                
                String image ="";
               
                // optString gives "" for a missing key; a file name such as a.jpg becomes
                // Hosts.SERVER + "/~campus/phones/images/activites/a.jpg".
                if(!"".equals(imag) && imag != null){	
                    
                	image = Hosts.SERVER + "/~campus/phones/images/activites/"+imag;
                	
                	
                } else {
                	image ="";
                }
                
                activite.put("RowId",rowId );
                activite.put("Titre", titre);
                activite.put("Resume", resume);
                activite.put("Image", image);
                activite.put("DateCreation", datecrea);
                activite.put("Contexte", contexte);
                 // The RowId is recorded before the notification is posted, so an id the session
                 // already holds is skipped on every later poll.
                 if(!session.isNotified(rowId)){
                	session.addNotifiedActivity(rowId);
                	showNotification(rowId,titre,resume,contexte,image);
                }
           }

            
           

        }
        catch(JSONException ex)
        {}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The click listener fields are set when the object is built, before onCreate, so none of
        // them is null when attached below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.espace_etudiant);
       
        Button back = (Button) findViewById(R.id.Back);
        back.setOnClickListener(logout);
        imageLoader= new ImageLoader(getApplicationContext());
        session = new SessionManager(getApplicationContext());
        Button services =(Button) findViewById(R.id.Btn_services);
        services.setOnClickListener(emploi);
        Button btnnotes =(Button) findViewById(R.id.btn_notes);
        btnnotes.setOnClickListener(annees);
        Button btnclients =(Button) findViewById(R.id.button_afficher_clients);
        btnclients.setOnClickListener(showClients);
        Button btnmatieres = (Button) findViewById(R.id.Btn_matieres);
        btnmatieres.setOnClickListener(semestres);
        Button btnsys =(Button) findViewById(R.id.button_nv_systeme);
        btnsys.setOnClickListener(systeme);
        
        activites = new ArrayList();
       
        // The return after finish stops the user fields, the menu-key change and the ads from
        // being set up for a session that is not signed in.
        if(session.isNotAuthenticated())
        {
            Intent i = new Intent(this,MainActivity.class);
            startActivity(i);
            finish();
            return;
        }
        hidePermanentMenuKey();
        
        // Every value is cast to String, and these replace the field defaults above.
        HashMap user = session.getUserInfo();
        
        String nom      = (String)user.get("name");
        studentCne 		= (String)user.get("cne");
        String filiere  = (String)user.get("Filiere");
        semestre		= (String)user.get("Semestre");
        codeFiliere		= (String)user.get("CodeFiliere");
        
        TextView txtnom = (TextView) findViewById(R.id.nom_prenom);
        txtnom.setText("Etudiant(e) :"+nom);
       
        TextView txtCne = (TextView) findViewById(R.id.cne_espace);
        txtCne.setText("CNE : "+studentCne);
        
        TextView txtfil = (TextView) findViewById(R.id.filiere);
        txtfil.setText("Filière : "+filiere);
        
        TextView txtsem = (TextView) findViewById(R.id.semestre);
        txtsem.setText("Semestre : "+semestre);
        
       
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
      
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // The banner ad and the interstitial ad are loaded with the same request.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        this.interstitialAd.loadAd(adRequest);
         
        
        // The listener is attached after loadAd has been called on the interstitial.
        interstitialAd.setAdListener(new StudentSpaceAdListener(this));
        
                
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    private View.OnClickListener logout = new LogoutClickListener(this);
    private View.OnClickListener annees = new YearClickListener(this);
    private View.OnClickListener semestres = new SemesterClickListener(this);
    private View.OnClickListener emploi   = new ScheduleClickListener(this);
    private View.OnClickListener systeme  = new SystemClickListener(this);
    private View.OnClickListener showClients = new OpenAllClickListener(this);
    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(id){
            // Opens AllAnnee for this student's cne, with request code 100.
            case R.id.copyLink:
                Intent i = new Intent(getApplicationContext(),AllAnnee.class);
                i.putExtra("cne",studentCne);
                startActivityForResult(i,100);
                return true;
            case R.id.apropos:
                startActivity( new Intent(this,a_propos_class.class));

                return true;    
            case R.id.actualite:
                startActivity( new Intent(this,Pageface.class));

                return true;  
              }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {

        super.onResume();
        // One timer at a time: a new resume replaces the previous one, and destroy stops it.
        if (refreshTimer != null) refreshTimer.cancel();
        refreshTimer = new Timer();
        // TickTask runs on the Timer's own thread, first 20000 ms after resume and then every
        // 20000 ms. The timer keeps running while the screen is paused, until the next resume
        // replaces it or destroy cancels it.
        refreshTimer.scheduleAtFixedRate(new TickTask(this), 20000,20000);

    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy, so no tick is scheduled after destruction; ticks
        // already scheduled may still run.
        if (refreshTimer != null) refreshTimer.cancel();
        super.onDestroy();
    }
    
    
}
