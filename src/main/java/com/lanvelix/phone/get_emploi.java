/*
 * Shows one timetable image and its title for the semester and code taken from the intent, and
 * lets the user drag, pinch-zoom and rotate the image. onCreate builds the request URL from the
 * extras, starts loadData, then sets up the touch listener, the ads and the buttons. parseResponse
 * reads jsonResponse, turns each entry into a map in items and displays only the first one.
 * onTouch keeps touchMode, startPoint, midPoint and the two matrices across events, so each move
 * is applied relative to where the gesture started.
 */
package com.lanvelix.phone;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.FloatMath;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvelix.terd.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class get_emploi extends Activity implements View.OnTouchListener {

	private ImageLoader imageLoader;
	String jsonResponse;
	private InterstitialAd interstitialAd;
	ArrayList items = new ArrayList();
	/**
	 * Static, so it is shared by every instance. parseResponse overwrites imageUrl and imageName
	 * for each entry, so they end up holding the last entry's values. imageName keeps its initial
	 * text until a response is parsed.
	 */
	static String imageUrl = null;
	static String imageName = "Introuvable emploi du temps";
	Button downloadButton;
	private Button errorButton;
	/**
	 * onCreate appends the semester value and "&code=" plus the code to this base.
	 */
	private String url = Hosts.SERVER + "/~app/phones/get_emploi.php?semestre=";
	ProgressDialog progressDialog;
	private Matrix imageMatrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	/**
	 * 0 means no gesture, 1 means a one-finger drag, 2 means a two-finger pinch.
	 */
	private int touchMode = 0;
	private PointF startPoint = new PointF();
	private PointF midPoint = new PointF();
	/**
	 * The finger spacing when the second pointer went down. It is the divisor for the pinch scale.
	 */
	private float oldDistance = 1f;
	private float startAngle = 0f;
	private float currentAngle = 0f;
	private float[] touchPoints = null;
	
	/**
	 * Gives the distance between pointers 0 and 1, so the event needs at least two pointers. For
	 * example, fingers at (0,0) and (30,40) give 50.
	 */
	private float spacing(MotionEvent event) {
	    float x = event.getX(0) - event.getX(1);
	    float y = event.getY(0) - event.getY(1);
	    return FloatMath.sqrt(x * x + y * y);
	}
	
	/**
	 * Writes the midpoint into the given PointF instead of creating a new one.
	 */
	private void midPoint(PointF point, MotionEvent event) {
	    float x = event.getX(0) + event.getX(1);
	    float y = event.getY(0) + event.getY(1);
	    point.set(x / 2, y / 2);
	}
	
	/**
	 * Gives, in degrees, the angle of the line from pointer 1 to pointer 0. Pointer 0 at (100,0)
	 * with pointer 1 at (0,0) gives 0, and pointer 0 at (0,100) gives 90.
	 */
	private float rotation(MotionEvent event) {
	    double delta_x = event.getX(0) - event.getX(1);
	    double delta_y = event.getY(0) - event.getY(1);
	    double radians = Math.atan2(delta_y, delta_x);
	    return (float) Math.toDegrees(radians);
	}
	
	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	public void showAd() {
		if (interstitialAd.isLoaded())
			interstitialAd.show();
	}
	
	public void loadData() {
		new ScheduleFetchTask(this).execute( new String [] { url });
	}
	
	/**
	 * jsonResponse must hold the server text, and errorButton must already be assigned by
	 * onCreate.
	 */
	public void parseResponse() {
		
		try {
			JSONObject jsonObj = new JSONObject(jsonResponse);
			// schedule entries
			JSONArray entries = jsonObj.optJSONArray("emploi");
			//Walking through all elements of the array 
			for (int i = 0; i < entries.length(); i++)
			{
				// optString returns "" for a missing key, so an entry with no Image takes the else
				// branch and shows the error button.
				JSONObject entry = entries.getJSONObject(i);
				HashMap<String, Object> hm = new HashMap<String, Object>();
				String titre = entry.optString("Titre");
				String image = entry.optString("Image");
				imageName = image;
				if (!"".equals(image) && image != null) {
					imageUrl = Hosts.SERVER + "/~app/phones/images/emplois/"+image;
				} else {
					errorButton.setVisibility(View.VISIBLE);
					imageUrl = null;
				}
				hm.put("Titre", titre);
				// Stores the URL built for this entry, or null when the entry has no image.
				hm.put("Image", imageUrl);
				items.add(hm);
			}
				// Only index 0 is shown, because the loop stops once i passes 0. If the list is
				// empty, no image or title is set.
				for (int i = 0; i < items.size(); i ++) {
					if(i > 0) break;
					ImageView imageView = (ImageView)findViewById(R.id.image_emploi);
					try { 
						String path = (String) ((HashMap<String, Object>) items.get(i)).get("Image");
						if ("".equals(path) || path == null) path = null;
						if (path == null) { errorButton.setVisibility(View.VISIBLE); }
						else {
							imageLoader = new ImageLoader(getApplicationContext());

							// The view is tagged with the URL before the load starts.
							imageView.setTag(path);
							imageLoader.displayImage(path, this, imageView);
						}
					}
					catch (Exception e) {
						// Any exception while starting the load shows the stock report icon, and
						// the title below is set either way.
						imageView.setImageResource(android.R.drawable.ic_menu_report_image);
					}

					TextView titre = (TextView)findViewById(R.id.titre_emploi);
					titre.setText((String)((HashMap<String, Object>) items.get(i)).get("Titre"));
				}
		}
		catch (JSONException e) {
			// a malformed response shows the error button
			errorButton.setVisibility(View.VISIBLE);
		}
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.details_emploi);
        
        Bundle extras = getIntent().getExtras(); 
		// Both extras must be present, since extras is used without a check. For example, "S1" and
		// "X" give "...get_emploi.php?semestre=S1&code=X", with no encoding of the values.
		String semestre = extras.getString("semestre");
		String codeFiliere = extras.getString("code");
		url = url+semestre+"&code="+codeFiliere;
        
		items = new ArrayList();
		final ImageView imageView = (ImageView)findViewById(R.id.image_emploi);
		
		// The fetch starts before the listeners, the ads and errorButton are set up further down
		// in this method.
		loadData();
		
		imageView.setOnTouchListener(this);
		
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdView adView = (AdView)this.findViewById(R.id.adView_emploi);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		interstitialAd.loadAd(adRequest);
		
		interstitialAd.setAdListener(new ScheduleAdListener(this));
		downloadButton = (Button) findViewById(R.id.btnProgressBar);
		downloadButton.setOnClickListener(new ScheduleDownloadClickListener(this));
		// parseResponse relies on this button, so it has to be found before any parsing happens.
		errorButton = (Button) findViewById(R.id.btnErreur);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// Only id 0 creates a dialog: a cancelable horizontal bar running from 0 to 100. It is
		// kept in progressDialog so it can be reached later.
		case 0:
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("Téléchargement encours. SVP Patientez...");
			progressDialog.setIndeterminate(false);
			progressDialog.setMax(100);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setCancelable(true);
			progressDialog.show();
			return progressDialog;
		default:
			return null;
		}
	}
	
	@Override 
	public boolean onCreateOptionsMenu(Menu menu) { 
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_nav, menu); 
		return true; 
	}

	@Override 
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean handled = false; 


		switch (item.getItemId()) { 
		// back item closes this screen
		case R.id.back_nav: 
			finish();
			handled = true; 
			break; 
		}

		// Menu items other than back_nav go to the default handling.
		if (!handled) 
			handled = super.onOptionsItemSelected(item); 

		return handled; 

	}
	
	@Override
	public boolean onTouch(View view, MotionEvent e) {
	    // Returns true on every event so the image gets the whole gesture, and the matrix is
	    // applied at the end of each event.
	    ImageView image = (ImageView) view;
	    switch (e.getAction() & MotionEvent.ACTION_MASK) {
	    case MotionEvent.ACTION_DOWN:
	        savedMatrix.set(imageMatrix);
	        startPoint.set(e.getX(), e.getY());
	        touchMode = 1;
	        touchPoints = null;
	        break;
	    case MotionEvent.ACTION_POINTER_DOWN:
	        // If the two fingers start 10 px apart or less, touchMode stays as it was, so the
	        // gesture keeps panning.
	        oldDistance = spacing(e);
	        if (oldDistance > 10f) {
	            savedMatrix.set(imageMatrix);
	            midPoint(midPoint, e);
	            touchMode = 2;
	        }
	        touchPoints = new float[4];
	        touchPoints[0] = e.getX(0);
	        touchPoints[1] = e.getX(1);
	        touchPoints[2] = e.getY(0);
	        touchPoints[3] = e.getY(1);
	        startAngle = rotation(e);
	        break;
	    case MotionEvent.ACTION_UP:
	    case MotionEvent.ACTION_POINTER_UP:
	        // Lifting any finger ends the gesture, and nothing moves again until a new
	        // ACTION_DOWN.
	        touchMode = 0;
	        touchPoints = null;
	        break;
	    case MotionEvent.ACTION_MOVE:
	        if (touchMode == 1) {
	            // The move restarts from savedMatrix, so the offset is the total since the finger
	            // went down. A start at (50,50) and a move to (80,60) translate by (30,10).
	            imageMatrix.set(savedMatrix);
	            float dx = e.getX() - startPoint.x; 
	            float dy = e.getY() - startPoint.y;
	            imageMatrix.postTranslate(dx, dy);
	        } else if (touchMode == 2) {
	            float newDistance = spacing(e);
	            if (newDistance > 10f) {
	                imageMatrix.set(savedMatrix);
	                // The scale is relative to the spacing at the start of the pinch. For example,
	                // 100 growing to 150 scales by 1.5 around midPoint.
	                float scale = (newDistance / oldDistance);
	                imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
	            }
	            // Rotation runs only while exactly three pointers are down, yet it measures the
	            // angle from pointers 0 and 1.
	            if (touchPoints != null && e.getPointerCount() == 3) {
	                currentAngle = rotation(e);
	                float dr = currentAngle - startAngle;
	                float[] matrixValues = new float[9];
	                imageMatrix.getValues(matrixValues);
	                float sx = matrixValues[2];
	                float sy = matrixValues[5];
	                float scale = matrixValues[0];
	                // The centre uses integer half-sizes scaled by the x scale entry. A width of
	                // 401, a scale of 2 and sx of 10 give 200*2+10 = 410.
	                float xc = (image.getWidth() / 2) * scale + sx;
	                float yc = (image.getHeight() / 2) * scale + sy;
	                imageMatrix.postRotate(dr, xc, yc);
	            }
	        }
	        break;
	    }
	    image.setImageMatrix(imageMatrix);
	    return true;
	}

}
