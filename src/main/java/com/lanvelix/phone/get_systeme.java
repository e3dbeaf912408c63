/*
 * Shows one system image and its title for the code taken from the intent, and lets the user drag,
 * pinch-zoom and rotate the image. onCreate adds the code to the request URL, starts loadData,
 * then sets up the touch listener, the ads and the buttons. parseResponse reads jsonResponse into
 * item maps and displays only the first one. onTouch carries touchMode, the start and middle
 * points and the saved and current matrices from one event to the next, so each move is measured
 * from the start of the gesture.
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

public class get_systeme extends Activity implements View.OnTouchListener {

	private ImageLoader imageLoader;
	String jsonResponse;
	private InterstitialAd interstitialAd;
	ArrayList items = new ArrayList();
	/**
	 * These fields are static and shared by all instances. Each parsed entry overwrites them, so
	 * the last entry's values remain, and imageName keeps its initial text until a response
	 * arrives.
	 */
	static String imageUrl = null;
	static String imageName = "Introuvable";
	Button downloadButton;
	private Button errorButton;
	/**
	 * onCreate appends "code=" and the code value once.
	 */
	private String url = Hosts.SERVER + "/~app/phones/get_systeme.php?";
	ProgressDialog progressDialog;
	private Matrix imageMatrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	
	/**
	 * 0 means idle, 1 means dragging with one finger, 2 means pinching with two.
	 */
	private int touchMode = 0;
	private PointF startPoint = new PointF();
	private PointF midPoint = new PointF();
	
	/**
	 * The spacing between fingers when the second one went down, used as the divisor for the zoom
	 * factor.
	 */
	private float oldDistance = 1f;
	private float startAngle = 0f;
	private float currentAngle = 0f;
	/**
	 * Not null only after a second pointer goes down and before any pointer lifts. onTouch only
	 * tests it for null.
	 */
	private float[] touchPoints = null;
	
	/**
	 * Gives the distance between the first two pointers, so at least two must be down. Points
	 * (0,0) and (30,40) give 50.
	 */
	private float spacing(MotionEvent event) {
	    float x = event.getX(0) - event.getX(1);
	    float y = event.getY(0) - event.getY(1);
	    return FloatMath.sqrt(x * x + y * y);
	}
	
	/**
	 * Stores the average of the first two pointers into the given PointF.
	 */
	private void midPoint(PointF point, MotionEvent event) {
	    float x = event.getX(0) + event.getX(1);
	    float y = event.getY(0) + event.getY(1);
	    point.set(x / 2, y / 2);
	}
	
	/**
	 * Gives the angle, in degrees, of pointer 0 as seen from pointer 1. (100,0) against (0,0)
	 * gives 0, and (0,100) against (0,0) gives 90.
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
		new SystemeLoadTask(this).execute( new String [] { url });
	}
	
	/**
	 * Needs jsonResponse filled in and errorButton set by onCreate before it is called.
	 */
	public void parseResponse() {
		try {
			JSONObject jsonObj = new JSONObject(jsonResponse);
			// system entries
			JSONArray entries = jsonObj.optJSONArray("systeme");
			//Walking through all elements of the array 
			for (int i = 0; i < entries.length(); i++)
			{
				JSONObject entry = entries.getJSONObject(i);
				HashMap<String, Object> hm = new HashMap<String, Object>();
				String titre = entry.optString("Titre");
				// A missing Image key gives "" from optString, which leads to the error branch.
				String image = entry.optString("Image");
				imageName = image;
				
				if (!"".equals(image) && image != null) {
					imageUrl = Hosts.SERVER + "/~app/phones/images/systeme/"+image;
				} else {
					errorButton.setVisibility(View.VISIBLE);
					imageUrl = null;
				}
				hm.put("Titre", titre);
				// Each map keeps the URL built in its own iteration, or null when the entry has no
				// image.
				hm.put("Image", imageUrl);
				items.add(hm);
			}
				// The break at i > 0 limits the display to the first entry. An empty list leaves
				// the image and title untouched.
				for (int i = 0; i < items.size(); i ++) {
					if(i > 0) break;
					ImageView imageView = (ImageView)findViewById(R.id.image_systeme);
					try { 
						String path = (String) ((HashMap<String, Object>) items.get(i)).get("Image");
						if ("".equals(path) || path == null) path = null;
						if (path == null) { errorButton.setVisibility(View.VISIBLE); }
						else {
							imageLoader = new ImageLoader(getApplicationContext());

							// The URL is set as the view's tag before displayImage is called.
							imageView.setTag(path);
							imageLoader.displayImage(path, this, imageView);
						}
					}
					catch (Exception e) {
						// If starting the image load throws, a stock report icon is shown, and the
						// title is still written afterwards.
						imageView.setImageResource(android.R.drawable.ic_menu_report_image);
					}

					TextView titre = (TextView)findViewById(R.id.titre_systeme);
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
        setContentView(R.layout.details_systeme);
        
        Bundle extras = getIntent().getExtras(); 
		// The extras must exist and carry "code". A code "X" gives "...get_systeme.php?code=X",
		// with the value added as is.
		String codeFiliere = extras.getString("code");
		url = url+"code="+codeFiliere;
		items = new ArrayList();
		final ImageView imageView = (ImageView)findViewById(R.id.image_systeme);
		// The request begins before the touch listener, the ads and the buttons are set up lower
		// in this method.
		loadData();
		imageView.setOnTouchListener(this);
		
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdView adView = (AdView)this.findViewById(R.id.adView_systeme);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		interstitialAd.loadAd(adRequest);
		
		interstitialAd.setAdListener(new SystemAdListener(this));
		downloadButton = (Button) findViewById(R.id.btnProgressBar_systeme);
		downloadButton.setOnClickListener(new SystemDownloadClickListener(this));
		// Assigned last in onCreate, and parseResponse depends on it.
		errorButton = (Button) findViewById(R.id.btnErreur_systeme);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// Only id 0 builds a dialog: a cancelable horizontal bar from 0 to 100 that is also stored
		// in progressDialog.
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

		// Items other than back_nav fall through to the default handling.
		if (!handled) 
			handled = super.onOptionsItemSelected(item); 

		return handled; 

	}

	@Override
	public boolean onTouch(View view, MotionEvent e) {
	    // Consumes every event by returning true, and sets the image matrix after each one.
	    ImageView image = (ImageView) view;
	    switch (e.getAction() & MotionEvent.ACTION_MASK) {
	    case MotionEvent.ACTION_DOWN:
	        savedMatrix.set(imageMatrix);
	        startPoint.set(e.getX(), e.getY());
	        touchMode = 1;
	        touchPoints = null;
	        break;
	    case MotionEvent.ACTION_POINTER_DOWN:
	        // If the fingers start 10 px apart or less, the mode is left unchanged, so the drag
	        // continues.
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
	        // Any finger lifting stops the gesture until the next ACTION_DOWN.
	        touchMode = 0;
	        touchPoints = null;
	        break;
	    case MotionEvent.ACTION_MOVE:
	        if (touchMode == 1) {
	            // The move starts again from savedMatrix, so the translation is the whole offset.
	            // A press at (50,50) moved to (80,60) shifts by (30,10).
	            imageMatrix.set(savedMatrix);
	            float dx = e.getX() - startPoint.x; 
	            float dy = e.getY() - startPoint.y;
	            imageMatrix.postTranslate(dx, dy);
	        } else if (touchMode == 2) {
	            float newDistance = spacing(e);
	            if (newDistance > 10f) {
	                imageMatrix.set(savedMatrix);
	                // The zoom factor compares against the starting spacing. 100 becoming 150
	                // gives 1.5 around midPoint.
	                float scale = (newDistance / oldDistance);
	                imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
	            }
	            // Rotation needs exactly three pointers down, but the angle still comes from the
	            // first two.
	            if (touchPoints != null && e.getPointerCount() == 3) {
	                currentAngle = rotation(e);
	                float dr = currentAngle - startAngle;
	                float[] matrixValues = new float[9];
	                imageMatrix.getValues(matrixValues);
	                float sx = matrixValues[2];
	                float sy = matrixValues[5];
	                float scale = matrixValues[0];
	                // The pivot is the scaled half-size plus the translation, using integer
	                // halves. Height 300, scale 2 and sy 5 give 150*2+5 = 305.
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
