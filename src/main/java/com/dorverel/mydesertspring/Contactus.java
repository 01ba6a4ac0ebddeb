/*
 * Shows contact details alongside a map that marks a fixed location, and turns taps on the contact
 * rows into a phone call, an email, a web page or the feedback screen. onCreate obtains the
 * GoogleMap from the map_view fragment. mapLoading then configures the map's UI, and Onmapcreated
 * clears it, places the marker and moves the camera. initUI and clickFunction run afterwards, and
 * clickFunction needs the views that initUI looks up. The googleMap field is the shared state:
 * each map method checks or fills it, and map setup is skipped or cut short while it is null.
 */
package com.dorverel.mydesertspring;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorverel.mydesertspring.Utility.CommonUtil;
import com.dorverel.mydesertspring.Utility.GPSTracker;
import com.dorverel.mydesertspring.Utility.UserSessionManager;
import com.dorverel.mydesertspring.interfacepackage.Baseinterface;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class Contactus extends FragmentActivity implements Baseinterface, GoogleMap.OnMapLongClickListener {
LinearLayout feedback,lytEight,back;
TextView txtPhone,txtFax,txtEmail,txtWebsite;
GPSTracker gps;
private GoogleMap googleMap;
SupportMapFragment fragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contactus);
		FragmentManager fm=getSupportFragmentManager();
		fragment = ( SupportMapFragment) fm.findFragmentById(R.id.map_view);  
		  
		        // On first creation googleMap is null, so the map is taken from the layout
		        // fragment and a placeholder marker is put at 0,0. Onmapcreated later clears it.
		        // getMap gives null where the device has no map services.
		        if(googleMap==null){  
		            googleMap = fragment.getMap();  
		            if(googleMap!=null)
		                googleMap.addMarker(new MarkerOptions().position(new LatLng(0, 0))); 
		        }  
		        if(fragment==null){  
		            fragment = SupportMapFragment.newInstance();  
		            fm.beginTransaction().replace(R.id.map_view, fragment).commit();  
		        }  
		        // Order matters here: mapLoading may fill googleMap through initilizeMap before
		        // Onmapcreated runs, and Onmapcreated returns at once if googleMap is still null.
		        mapLoading();
		        Onmapcreated();
		        
		        
		        initUI();
		        clickFunction();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.contactus, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void initUI() {
		feedback = (LinearLayout) findViewById(R.id.feedBack);
		lytEight = (LinearLayout) findViewById(R.id.eight);
		back	= (LinearLayout) findViewById(R.id.back);
		txtPhone 	= (TextView) findViewById(R.id.textView5);
		txtFax	= (TextView) findViewById(R.id.textView6);
		txtWebsite	= (TextView) findViewById(R.id.contact_us_website);
	}

	@Override
	public void clickFunction() {
		/*Initialization of UserSessionManager class*/
		UserSessionManager manager = new UserSessionManager(getApplicationContext());
		
		feedback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Feedback opens only for a logged-in user, and this screen then finishes.
				// Otherwise a custom toast asks the user to log in and the screen stays open.
				if (manager.isUserLoggedIn()) {
					Intent i = new Intent(Contactus.this, Feedback.class);
					startActivity(i);
					finish();
					overridePendingTransition(R.anim.slide_out_front, R.anim.slide_in_front);
				}
				else{
					 CommonUtil.customToast(Contactus.this, getLayoutInflater(), "Please login to continue!");
				}
			}
		});
		
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i= new Intent(getApplicationContext(),Homescreen.class);
				startActivity(i);
				// Unlike the back-key path, this path calls finish itself.
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				finish();
			}
		});
		lytEight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call directly instead of opening the dialer, and it
				// requires the CALL_PHONE permission.
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:555000"));          
				startActivity(callIntent);
			}
		});
		
		txtPhone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Gives brief tap feedback: after a 10 ms delay the text fades from invisible to
				// half opacity over 50 ms. It then shows normally again, since fill-after is not
				// set.
				Animation anim = new AlphaAnimation(0.0f, 0.5f);
				anim.setDuration(50);
				anim.setStartOffset(10);
				txtPhone.startAnimation(anim);
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:15550100100"));          
				startActivity(callIntent);
			}
		});
		
		// txtEmail is looked up here rather than in initUI, so it is bound just before its
		// listener is attached.
		txtEmail = (TextView) findViewById(R.id.textView7);
		txtEmail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Animation anim = new AlphaAnimation(0.0f, 0.5f);
				anim.setDuration(50);
				anim.setStartOffset(10);
				txtEmail.startAnimation(anim);
				Intent intent = new Intent(Intent.ACTION_SEND);
				// Sends ACTION_SEND with the address in EXTRA_EMAIL and a fixed subject and body.
				// Wrapping the intent in a chooser makes the user pick the sending app each time.
				intent.setType("plain/text");
				intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "info@company.example" });
				intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "subject");
				intent.putExtra(android.content.Intent.EXTRA_TEXT, "mail body");
				startActivity(Intent.createChooser(intent, ""));
			}
		});
		
		txtWebsite.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Animation anim = new AlphaAnimation(0.0f, 0.5f);
				anim.setDuration(50);
				anim.setStartOffset(10);
				txtWebsite.startAnimation(anim);
				Uri uri = Uri.parse("http://www.company.example");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity by default before Homescreen is started, so
		// no separate finish call appears here.
		super.onBackPressed();
		Intent i= new Intent(getApplicationContext(),Homescreen.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		
	}

	@Override
	public void connectionCheck() {
		
	}
/*	Map Coding Starts here*/
	public void mapLoading() {
		// Any exception in the setup below is caught and printed. Settings applied before the
		// failing call stay in place, and the rest of the setup is skipped.
		try {
			initilizeMap();
			googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			
			googleMap.setMyLocationEnabled(true);
			/* Removes Zoom controls */
			googleMap.getUiSettings().setZoomControlsEnabled(false);

			/* Enables compass icon */
			googleMap.getUiSettings().setCompassEnabled(true);

			/* Enables Rotate gesture */
			googleMap.getUiSettings().setRotateGesturesEnabled(true);
			/* Enables zoom gestures */
			googleMap.getUiSettings().setZoomGesturesEnabled(true);
			// Long clicks are routed to onMapLongClick, which has an empty body.
			googleMap.setOnMapLongClickListener(this);
			Log.e("Not Intersted ", googleMap.getCameraPosition().toString());
			// getMyLocation returns null until a location fix exists. In that case toString throws
			// and the catch ends the method, after all the settings above have already been
			// applied.
			Log.d("Camera ", googleMap.getMyLocation().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	private void initilizeMap() {

		// The lookup runs only when onCreate did not already obtain a map. The fragment is found
		// through RegistrationActivity.manager rather than this activity's own FragmentManager,
		// and a toast reports it when no map results.
		if (googleMap == null) {
			googleMap = ((SupportMapFragment) RegistrationActivity.manager
					.findFragmentById(R.id.map_view)).getMap();

			// check if map is created successfully or not
			if (googleMap == null) {
				Toast.makeText(this, "Sorry! unable to create maps",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	public void Onmapcreated() {
		if (googleMap == null)
			return;
		double latitude = 25.2879467;
		double longitude = 55.4099487;

		// clear removes every marker, including the placeholder at 0,0 added in onCreate, so only
		// the fixed-location marker remains.
		googleMap.clear();
		Marker _marker = googleMap.addMarker(new MarkerOptions().position(new LatLng(latitude,
				longitude)));

		googleMap.getProjection();
		Log.e("Marker Position", _marker.getPosition().toString());

		googleMap.setMyLocationEnabled(true);

		Location location = googleMap.getMyLocation();
		LatLng currentLatLng = null;
		if (location != null) {

			currentLatLng = new LatLng(location.getLatitude(),
					location.getLongitude());

		}

		// The camera animates to centre on the fixed marker at zoom 15, regardless of where the
		// user is.
		CameraPosition cameraPosition = new CameraPosition.Builder()
		.target(new LatLng(latitude, longitude)).zoom(15).build();

		googleMap.animateCamera(CameraUpdateFactory
				.newCameraPosition(cameraPosition));
	}
	/*Map coding ends here*/

	@Override
	public void onMapLongClick(LatLng point) {
		
	}

}
