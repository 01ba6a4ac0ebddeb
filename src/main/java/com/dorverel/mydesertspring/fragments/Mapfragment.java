/*
 * Shows a map for choosing a location while registering or editing a profile, and sends the
 * collected profile to a server. onCreateView attaches a SupportMapFragment through
 * RegistrationActivity's static FragmentManager, configures the map, and centres it on the GPS
 * fix. That fix is written into the static LATITUDE and LONGITUDE fields of both
 * RegistrationActivity and EditProfile. A long click sends the point to an address lookup, whose
 * response text becomes the stored LOCATION. The register button validates the static fields and
 * then posts either a new registration or a profile update; on a success status it opens
 * ResultsActivity with a glass count from Calculation.
 */
package com.dorverel.mydesertspring.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorverel.mydesertspring.EditProfile;
import com.dorverel.mydesertspring.Homescreen;
import com.dorverel.mydesertspring.R;
import com.dorverel.mydesertspring.RegistrationActivity;
import com.dorverel.mydesertspring.ResultsActivity;
import com.dorverel.mydesertspring.Utility.CommonUtil;
import com.dorverel.mydesertspring.Utility.GPSTracker;
import com.dorverel.mydesertspring.Utility.URLutil;
import com.dorverel.mydesertspring.Utility.UserSessionManager;
import com.dorverel.mydesertspring.interfacepackage.Baseinterface;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Mapfragment extends Fragment implements Baseinterface,
		GoogleMap.OnMapLongClickListener {

	/**
	 * Holds the count from the most recent Calculation call; Calculation also returns it as a
	 * string.
	 */
	int totalglass;
	private GoogleMap googleMap;

	LinearLayout main, Register;
	SupportMapFragment fragment;

	GPSTracker gps;

	public static final String ARG_PAGE = "page";
	private int mPageNumber;

	View view;

	public static Mapfragment create(int pageNumber) {
		Mapfragment fragment = new Mapfragment();
		return fragment;
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Passing null as the root means the inflated view is not attached to any parent and gets
		// no layout params from a container.
		view = inflater.inflate(R.layout.googlemap_fragment, null);
		Register = (LinearLayout) view.findViewById(R.id.register);
		main = (LinearLayout) view
				.findViewById(R.id.mds_map_fragment_main_lyt);
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
		} else {
			Log.e("View Else", "");
		}

		try {
			view = inflater.inflate(R.layout.googlemap_fragment, null);
		} catch (InflateException e) {
		}

		initUI();
		clickFunction();

		Toast.makeText(getActivity(), "Select Location From Map by Long click on Map",
				Toast.LENGTH_SHORT).show();

		// The map fragment is looked up and added through RegistrationActivity's static manager
		// rather than this fragment's own, so R.id.map_view is resolved in the layout that manager
		// serves. Reusing an existing map fragment avoids stacking a second one when this view is
		// created again.
		FragmentManager manager = RegistrationActivity.manager;
		fragment = (SupportMapFragment)manager
				.findFragmentById(R.id.map_view);
		if (fragment == null) {
			fragment = SupportMapFragment.newInstance();

			// commit() schedules the transaction rather than running it at once, so the map may
			// not be ready on the next lines; the null checks here and in initilizeMap cover that
			// case.
			manager.beginTransaction().replace(R.id.map_view, fragment)
					.commit();
		}
		if (googleMap == null) {
			googleMap = fragment.getMap();
			// Placeholder marker at 0,0. Onmapcreated clears it with googleMap.clear() once a GPS
			// position is known. getMap gives null where the device has no map services.
			if (googleMap != null)
				googleMap.addMarker(new MarkerOptions().position(new LatLng(0, 0)));
		}
		// The order matters: mapLoading configures the map first, then Onmapcreated clears the
		// placeholder marker and moves the camera to the GPS fix.
		mapLoading();
		Onmapcreated();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onDestroyView() {
		// The map fragment is removed from the activity's manager so that the next onCreateView
		// adds a fresh one. An IllegalStateException, which commit throws once the activity's
		// state has been saved, is swallowed.
		super.onDestroyView();
		try
		{
			SupportMapFragment mapFragment=((SupportMapFragment) RegistrationActivity.manager.findFragmentById(R.id.map_view)); 
			if(mapFragment!=null)
				RegistrationActivity.manager.beginTransaction().remove(mapFragment).commit();
		}catch(IllegalStateException e)
		{}

	}

	/**
	 * Any exception ends setup early and is only printed. That includes a NullPointerException
	 * when no map exists, or when getMyLocation() still returns null because no location is known
	 * yet; settings applied before the failing line stay in effect.
	 */
	public void mapLoading() {
		try {

			initilizeMap();
		
			googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			googleMap.setMyLocationEnabled(true);
			googleMap.getUiSettings().setZoomControlsEnabled(false);
			googleMap.getUiSettings().setCompassEnabled(true);
			googleMap.getUiSettings().setRotateGesturesEnabled(true);
			googleMap.getUiSettings().setZoomGesturesEnabled(true);
			// Routes long clicks to onMapLongClick, which is how the user picks an address.
			googleMap.setOnMapLongClickListener(this);
			Log.e("Not Intersted ", googleMap.getCameraPosition().toString());
			Log.d("Camera ", googleMap.getMyLocation().toString());
		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 * function to load map if not loaded
	 * */
	@SuppressLint("NewApi")
	private void initilizeMap() {
		// Fetches the map only once. If no map fragment is registered, the cast gives null and
		// getMap() throws; mapLoading's catch absorbs that.
		if (googleMap == null) {
			googleMap = ((SupportMapFragment) RegistrationActivity.manager
					.findFragmentById(R.id.map_view)).getMap();
			// check if map is created successfully or not

			if (googleMap == null) {
				Toast.makeText(getActivity(),
						"Sorry! unable to create maps", Toast.LENGTH_SHORT)
						.show();
			}

		}
	}

	/**
	 * Reads a fix from GPSTracker and publishes it as decimal strings to both RegistrationActivity
	 * and EditProfile, so either request carries it. The map is touched only if it exists. Without
	 * a fix, a settings alert is shown and the coordinate fields keep their earlier values.
	 */
	public void Onmapcreated() {
		gps = new GPSTracker(getActivity());

		// Check if GPS enabled
		if (gps.canGetLocation()) {

			double latitude = gps.getLatitude();
			double longitude = gps.getLongitude();

			Log.e("Current Location", Double.toString(gps.getLatitude()));

			Log.e("Current Location", Double.toString(gps.getLongitude()));

			RegistrationActivity.LATITUDE = Double
					.toString(gps.getLatitude());
			RegistrationActivity.LONGITUDE = Double
					.toString(gps.getLongitude());
			EditProfile.LATITUDE = Double.toString(gps.getLatitude());
			EditProfile.LONGITUDE = Double.toString(gps.getLongitude());

			// The coordinate fields above are written even when there is no map; only the marker
			// and camera steps are skipped.
			if (googleMap == null)
				return;
			// Removes the 0,0 placeholder and any earlier marker before the marker at the fix is
			// added.
			googleMap.clear();
			Marker _marker = googleMap
					.addMarker(new MarkerOptions()
							.position(new LatLng(latitude, longitude)));
			googleMap.getProjection();

			Log.e("Marker Position", _marker.getPosition().toString());

			googleMap.setMyLocationEnabled(true);
			Location myLocation = googleMap.getMyLocation();
			if (myLocation != null) {
				LatLng myLatLng = new LatLng(myLocation.getLatitude(),
						myLocation.getLongitude());

			}
			// The camera targets the GPSTracker coordinates, not the map's own my-location, at
			// zoom 15.
			CameraPosition cameraPosition = new CameraPosition.Builder()
					.target(new LatLng(latitude, longitude)).zoom(15).build();
			googleMap.animateCamera(CameraUpdateFactory
					.newCameraPosition(cameraPosition));
		} else {
			// Can't get location.
			// GPS or network is not enabled.
			// Ask user to enable GPS/network in settings.
			gps.showSettingsAlert();
		}
	}

	@Override
	public void initUI() {

	}

	@Override
	public void clickFunction() {
		// Validation reads RegistrationActivity fields on both paths. KEY_STATUS equal to 1
		// selects the update request, which reads EditProfile fields; any other value sends a new
		// registration.
		Register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (Validation()) {

					if (Personalfragment.KEY_STATUS == 1) {
						ResponseUpdate();

					} else {
						Response();
					}

				} else {
					Log.e("USERname", RegistrationActivity.USERNAME);
					Log.e("Gender", Genderfragment.GENDER);
				}
			}
		});

	}

	/**
	 * Checks the fields in a fixed order and stops at the first failing one, so only one toast is
	 * shown per press. equalsIgnoreCase("") is true only for an empty string, and a null field
	 * throws NullPointerException. WEIGHT is only checked for being non-empty, not for being a
	 * number.
	 */
	public boolean Validation() {
		boolean flag = true;
		if (RegistrationActivity.USERNAME.equalsIgnoreCase("")) {
			CommonUtil.customToast(getActivity(),
					getLayoutInflater(getArguments()), "Enter user Name");
			flag = false;
		}

		else if (RegistrationActivity.PASSWORD.equalsIgnoreCase("")) {
			CommonUtil.customToast(getActivity(),
					getLayoutInflater(getArguments()), "Enter Password");
			flag = false;
		} else if (RegistrationActivity.EMAILID.equalsIgnoreCase("")) {
			CommonUtil.customToast(getActivity(),
					getLayoutInflater(getArguments()), "Enter Emailid");
			flag = false;
		} else if (!RegistrationActivity
				.isEmailValid(RegistrationActivity.EMAILID)) {
			CommonUtil.customToast(getActivity(),
					getLayoutInflater(getArguments()), "Enter Valid Emailid");
			flag = false;
		} else if (RegistrationActivity.PHONENUMBER.equalsIgnoreCase("")) {
			CommonUtil.customToast(getActivity(),
					getLayoutInflater(getArguments()), "Enter Phone number");
			flag = false;
		} else if (RegistrationActivity.AGE.equalsIgnoreCase("")) {
			CommonUtil.customToast(getActivity(),
					getLayoutInflater(getArguments()), "Enter Age");
			flag = false;
		} else if (RegistrationActivity.HEIGHT.equalsIgnoreCase("")) {
			CommonUtil.customToast(getActivity(),
					getLayoutInflater(getArguments()), "Enter Height");
			flag = false;
		} else if (RegistrationActivity.WEIGHT.equalsIgnoreCase("")) {
			CommonUtil.customToast(getActivity(),
					getLayoutInflater(getArguments()), "Enter Weight");
			flag = false;

		}

		else if (RegistrationActivity.GENDER.equalsIgnoreCase("")) {
			CommonUtil.customToast(getActivity(),
					getLayoutInflater(getArguments()), "Select Gender");
			flag = false;
		}

		return flag;

	}

	@Override
	public void connectionCheck() {

	}

	/**
	 * Builds a JSON body with reg_ keys from the RegistrationActivity fields and posts it to
	 * URLutil.Register(). A progress dialog stays up until a response or failure arrives. The
	 * glass count is computed only after a success status, from the values current at that time.
	 */
	private void Response() {
		try {
			JSONObject postData = new JSONObject();
			postData.put("reg_name", RegistrationActivity.USERNAME);
			postData.put("reg_email", RegistrationActivity.EMAILID);
			postData.put("reg_password", RegistrationActivity.PASSWORD);
			postData.put("reg_phone", RegistrationActivity.PHONENUMBER);
			postData.put("reg_age", RegistrationActivity.AGE);
			postData.put("reg_height", RegistrationActivity.HEIGHT);
			postData.put("reg_weight", RegistrationActivity.WEIGHT);
			postData.put("reg_gender", RegistrationActivity.GENDER);
			postData.put("reg_activitytype", RegistrationActivity.ACTIVITY);
			postData.put("reg_location", RegistrationActivity.LOCATION);
			postData.put("reg_lattitude", RegistrationActivity.LATITUDE);
			postData.put("reg_longitude", RegistrationActivity.LONGITUDE);
			UserSessionManager sessionManager = new UserSessionManager(
					getActivity());

			// copy of the request with the password masked, used for logging only
			JSONObject logData = new JSONObject(postData.toString());
			logData.put("reg_password", "******");

			Log.e("OBJECT", logData.toString());

			final AsyncHttpClient client = new AsyncHttpClient();
			// The timeout is in milliseconds, so requests give up after 30 seconds.
			client.setTimeout(30000);
			final ProgressDialog pDialog = new ProgressDialog(getActivity());

			pDialog.show();
			// The body is encoded as UTF-8 and sent with an application/json content type, so
			// non-ASCII names reach the server intact.
			StringEntity se = new StringEntity(postData.toString(), "UTF-8");

			Log.e("Postdata", logData.toString());
			System.out.println("^^^^^^^^^^^" + logData
					+ "^^^^^^^^^^^^^^^^");
			client.post(getActivity(), URLutil.Register(), se,
					"application/json", new AsyncHttpResponseHandler() {
						public void onSuccess(String Arg) {

							System.out.println("Argxxxxxxx" + Arg);
							super.onSuccess(Arg);

							try {
								JSONObject s = new JSONObject(Arg);
								System.out.println("Arg" + Arg);
								Log.e("JSON Response", s.getString("status"));

								// The status comparison ignores case. A body that is not JSON, or
								// has no "status", throws into the catch, as does a weight that
								// gives no glass count.
								if (s.getString("status").equalsIgnoreCase(
										"success")) {

									pDialog.dismiss();
									Intent intent = new Intent(getActivity(),
											ResultsActivity.class);
									// Count is the glass count as a decimal string. The other
									// extras pass the raw RegistrationActivity strings on to
									// ResultsActivity.
									intent.putExtra("Count", Calculation());
									intent.putExtra("Age",
											RegistrationActivity.AGE);
									intent.putExtra("Height",
											RegistrationActivity.HEIGHT);
									intent.putExtra("Weight",
											RegistrationActivity.WEIGHT);
									intent.putExtra("Activity",
											RegistrationActivity.ACTIVITY);
									startActivity(intent);
									// Finishing the host activity keeps the back button from
									// returning to the registration screen after ResultsActivity
									// opens.
									getActivity().finish();
								}

								else {
									Toast.makeText(getActivity(),
											"Registration Failed",
											Toast.LENGTH_SHORT).show();

								}

							} catch (Exception e) {
								Toast.makeText(getActivity(), "Network Error",
										Toast.LENGTH_SHORT).show();
							}
							// Reached on every path of onSuccess, so the dialog is closed even
							// when parsing fails.
							pDialog.dismiss();

						}

						// Called for connection errors, timeouts and error statuses. The dialog is
						// closed, but the user gets no message.
						public void onFailure(Throwable error, String content) {
							Log.e("Failure", "failure");
							System.out.println("Failure");

							super.onFailure(error, content);
							pDialog.dismiss();

						}

					});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Mirrors Response, but uses mds_ keys from the EditProfile fields plus the user id, and posts
	 * to URLutil.editProfile(). On a non-success status, the server's message is shown instead of
	 * a fixed text.
	 */
	private void ResponseUpdate() {
		System.out.println("UPDATE CALLED");

		try {
			JSONObject postData = new JSONObject();
			postData.put("mds_name", EditProfile.USERNAME);
			postData.put("mds_email", EditProfile.EMAILID);
			postData.put("mds_password", EditProfile.PASSWORD);
			postData.put("mds_phone", EditProfile.PHONENUMBER);
			postData.put("mds_age", EditProfile.AGE);
			postData.put("mds_height", EditProfile.HEIGHT);
			postData.put("mds_weight", EditProfile.WEIGHT);
			postData.put("mds_gender", EditProfile.GENDER);
			postData.put("mds_activitytype", EditProfile.ACTIVITY);
			postData.put("mds_location", EditProfile.LOCATION);
			postData.put("mds_lattitude", EditProfile.LATITUDE);
			postData.put("mds_longitude", EditProfile.LONGITUDE);
			postData.put("mds_user_id", EditProfile.USERID);
			// Calculation reads RegistrationActivity's WEIGHT, ACTIVITY and GENDER, not
			// EditProfile's. It runs before the dialog is shown, so a weight that does not parse
			// aborts here and the outer catch handles it.
			postData.put("mds_intakewater_perhour", Calculation());

			UserSessionManager sessionManager = new UserSessionManager(
					getActivity());

			// copy of the request with the password masked, used for logging only
			JSONObject logData = new JSONObject(postData.toString());
			logData.put("mds_password", "******");

			Log.e("OBJECT", logData.toString());

			final AsyncHttpClient client = new AsyncHttpClient();
			client.setTimeout(30000);
			final ProgressDialog pDialog = new ProgressDialog(getActivity());

			pDialog.show();
			StringEntity se = new StringEntity(postData.toString(), "UTF-8");

			Log.e("Postdata", logData.toString());
			System.out.println("^^^^^^^^^^^" + logData
					+ "^^^^^^^^^^^^^^^^");
			client.post(getActivity(), URLutil.editProfile(), se,
					"application/json", new AsyncHttpResponseHandler() {
						public void onSuccess(String Arg) {

							System.out.println("Argxxxxxxx" + Arg);
							super.onSuccess(Arg);

							try {
								JSONObject s = new JSONObject(Arg);
								System.out.println("Arg" + Arg);
								Log.e("JSON Response", s.getString("status"));

								if (s.getString("status").equalsIgnoreCase(
										"success")) {

									pDialog.dismiss();
									Intent intent = new Intent(getActivity(),
											ResultsActivity.class);
									// The extras come from the RegistrationActivity fields even on
									// this update path.
									intent.putExtra("Count", Calculation());
									intent.putExtra("Age",
											RegistrationActivity.AGE);
									intent.putExtra("Height",
											RegistrationActivity.HEIGHT);
									intent.putExtra("Weight",
											RegistrationActivity.WEIGHT);
									intent.putExtra("Activity",
											RegistrationActivity.ACTIVITY);
									startActivity(intent);
									getActivity().finish();
								}

								else {
									// On a non-success status, the server's "message" text is
									// shown. If the message is missing, the catch tells the user.
									Toast.makeText(getActivity(),
											s.getString("message"),
											Toast.LENGTH_SHORT).show();

								}

							} catch (Exception e) {
								Toast.makeText(getActivity(), "Network Error",
										Toast.LENGTH_SHORT).show();
							}
							pDialog.dismiss();

						}

						public void onFailure(Throwable error, String content) {
							Log.e("Failure", "failure");
							System.out.println("Failure");

							super.onFailure(error, content);
							pDialog.dismiss();

						}

					});

		} catch (Exception e) {
			e.printStackTrace();
			// the weight gave no glass count, so nothing was sent
			Toast.makeText(getActivity(), "Enter a valid Weight",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Function used for Calculation of Glass Count
	 */

	public String Calculation() {

		// WEIGHT must parse as a whole number, or parseInt throws NumberFormatException;
		// Validation only checks that it is non-empty. Each cast truncates. For WEIGHT "70":
		// pounds = (int) 154.28 = 154, ounces = (int) 115.5 = 115, glass = 115 / 16 = 7.
		int pounds = (int) (2.204 * (Integer.parseInt(RegistrationActivity.WEIGHT)));
		int ounces = (int) (pounds * .75);

		// Integer division drops the remainder, so 115 ounces gives 7 glasses, not 7.19.
		int glass = ounces / 16;

		Log.e("Weight", RegistrationActivity.WEIGHT);
		// Only "Daily" or "Weekly", in any case, add a glass. For the WEIGHT 70 example, ACTIVITY
		// "Daily" with GENDER "Female" turns 7 into 9; any other ACTIVITY and GENDER leave it at
		// 7.
		if (RegistrationActivity.ACTIVITY.equalsIgnoreCase("Daily")
				|| RegistrationActivity.ACTIVITY.equalsIgnoreCase("Weekly")) {
			glass = glass + 1;
		}
		if (RegistrationActivity.GENDER.equalsIgnoreCase("Female")) {
			glass = glass + 1;
		}

		// The result is stored on the field before it is returned, so totalglass holds the last
		// computed value.
		totalglass = glass;
		Log.e("Total", Integer.toString(totalglass));

		return Integer.toString(totalglass);
	}

	/**
	 * Fragment declares no onBackPressed, so this runs only when some caller invokes it. It
	 * finishes the host activity and then opens Homescreen.
	 */
	public void onBackPressed() {

		getActivity().finish();

		Intent in = new Intent(getActivity(), Homescreen.class);
		startActivity(in);
	}

	@Override
	public void onMapLongClick(LatLng point) {
		String lat = Double.toString(point.latitude);
		String longi = Double.toString(point.longitude);

		Log.e("Pick up", "Location");
		ongetAdressnext(URLutil.getAdress(lat, longi));

	}

	/**
	 * function to verify network availabilty
	 * */
	public boolean isConnectingToInternet() {
		// Returns true as soon as any network reports CONNECTED. It returns false when the service
		// or the network list is null, or when none is connected.
		ConnectivityManager connectivity = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}

		}
		return false;
	}

	public void ongetAdressnext(String URL) {

		// Each lookup uses its own client with the same 30-second timeout as the profile requests.
		final AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(30000);

		client.get(URL, new AsyncHttpResponseHandler() {
			public void onSuccess(String response) {

				super.onSuccess(response);
				try {
					Toast.makeText(getActivity(),
							"" + response.toString(), Toast.LENGTH_SHORT)
							.show();

					// The whole response body is stored as the location text, without parsing, in
					// both RegistrationActivity and EditProfile.
					RegistrationActivity.LOCATION = response.toString();
					EditProfile.LOCATION = response.toString();

				} catch (Exception e) {
					System.out.println("Exc" + e.toString());
				}
			}

			// A failed lookup is ignored, so LOCATION keeps whatever value it had before.
			public void onFailure(Throwable error, String content) {

				super.onFailure(error, content);
			}
		});

	}

	/**
	 * Walks the view tree depth-first and detaches each background drawable's callback. Children
	 * are removed only after the loop, so getChildAt indexes stay valid while recursing.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);

		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));

			}
			((ViewGroup) view).removeAllViews();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// System.gc() only requests a collection; the runtime may ignore it.
		System.gc();
	}
}
