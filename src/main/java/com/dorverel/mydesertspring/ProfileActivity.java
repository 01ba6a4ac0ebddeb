/*
 * Shows the signed-in user's stored profile read-only and lets the user edit and resubmit it.
 * onCreate fills the form from the session, wires the listeners, locks every field and starts a
 * background address lookup whose result waits in address. The first tap on the register layout
 * unlocks the fields and relabels it Submit. The next tap validates the form and posts the edited
 * values as JSON, together with session-held values the form does not show. On a success status
 * the form locks again, clickedOnce resets and the session is rewritten with the new values, so
 * the screen and the session agree.
 */
package com.dorverel.mydesertspring;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorverel.mydesertspring.Utility.CommonUtil;
import com.dorverel.mydesertspring.Utility.GPSTracker;
import com.dorverel.mydesertspring.Utility.URLutil;
import com.dorverel.mydesertspring.Utility.UserSessionManager;
import com.dorverel.mydesertspring.interfacepackage.Baseinterface;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.HashMap;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class ProfileActivity extends Activity implements Baseinterface {

	// views
	TextView txtEdit, txtTitle;
	EditText edtName, edtEmail, edtPhone, edtPassword, edtConfirmPassword,
			edtAddress;
	LinearLayout lytRegister, lytLoc;
	LinearLayout back;
	/**
	 * Two-state switch for the register layout. While false, the fields are locked and a tap
	 * unlocks them; while true, a tap validates and submits. It is set back to false only after a
	 * successful update.
	 */
	boolean clickedOnce = false;
	/**
	 * Filled asynchronously by ongetAdressnext with the raw lookup response. It stays empty if the
	 * lookup fails or has not yet returned, so the location button can insert an empty string.
	 */
	String address = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set a layout for this Activity
		setContentView(R.layout.activity_registration1);
		// Order matters: initUI must bind the views before clickFunction and updateUnedit use
		// them, or those fields would still be null.
		initUI();
		clickFunction();
		updateUnedit();
		getlocation();
	}

	public void initUI() {

		// initializing the all registered view
		edtName = (EditText) findViewById(R.id.activity_reg_name);
		edtEmail = (EditText) findViewById(R.id.activity_reg_email);
		edtPhone = (EditText) findViewById(R.id.activity_reg_mobile);
		edtPassword = (EditText) findViewById(R.id.activity_reg_passowrd);
		edtConfirmPassword = (EditText) findViewById(R.id.activity_reg_confirm_password);
		edtAddress = (EditText) findViewById(R.id.activity_reg_address);
		lytRegister = (LinearLayout) findViewById(R.id.activity_reg_lyt_register);
		lytLoc = (LinearLayout) findViewById(R.id.lyt_current_loc);
		txtEdit = (TextView) findViewById(R.id.activity_profile_edit_btn);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("PROFILE");
		txtEdit.setText("Edit");

		// getting the details from shared preference

		UserSessionManager sessionManager = new UserSessionManager(this);
		HashMap<String, String> user = sessionManager.getUserDetails();

		// setting the text values

		edtName.setText(user.get("Name"));
		edtEmail.setText(user.get("Email"));
		edtPhone.setText(user.get("Mobile"));
		edtAddress.setText(user.get("Location"));
		// Both password boxes get the same stored password, so validation's equality check passes
		// unless the user changes one of them.
		edtPassword.setText(user.get("Password"));
		edtConfirmPassword.setText(user.get("Password"));
		back = (LinearLayout) findViewById(R.id.back);

	}

	public void clickFunction() {
		// click listener for edit / submit button
		lytRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// First tap only switches to edit mode; nothing is submitted yet.
				if (!clickedOnce) {
					clickedOnce = true;
					txtEdit.setText("Submit");
					CommonUtil
							.customToastTwo(ProfileActivity.this,
									getLayoutInflater(),
									"click here to set current location as your address");
					updateEdit();
				} else if (clickedOnce) {
					// Later taps submit only when every check passes. After a failed check the
					// fields stay editable and the label stays Submit.
					if (validation()) {
						// update the profile if validation passed
						ResponseUpdate();
					}
				}
			}
		});

		// click listener to set the current location as address
		lytLoc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Copies whatever the background lookup has left in address, which may still be
				// empty.
				edtAddress.setText(address);

			}
		});

		// Returns to the home screen and finishes this activity, so it does not stay on the back
		// stack.
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), Homescreen.class);
				startActivity(i);
				finish();
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		// Returning false passes the touch on to the field's own handling, so this listener does
		// not change how the field behaves.
		edtAddress.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

	}

	@Override
	public void connectionCheck() {

	}

	/**
	 * Called on the first tap of the register layout so every form field accepts input.
	 */
	public void updateEdit() {
		edtName.setEnabled(true);
		edtEmail.setEnabled(true);
		edtPhone.setEnabled(true);
		edtPassword.setEnabled(true);
		edtConfirmPassword.setEnabled(true);
		edtAddress.setEnabled(true);
	}

	/**
	 * Locks every field; used at start-up and again after a successful update.
	 */
	public void updateUnedit() {
		edtName.setEnabled(false);
		edtEmail.setEnabled(false);
		edtPhone.setEnabled(false);
		edtPassword.setEnabled(false);
		edtConfirmPassword.setEnabled(false);
		edtAddress.setEnabled(false);
	}

	// validation method for edit text
	public boolean validation() {
		// Checks run in order, and only the first failing one shows a toast; value stays false
		// unless every check passes. Email is optional, because an empty box skips the format
		// check. The length check counts untrimmed characters, so "abc12" (5) fails and "abc123"
		// (6) passes, while the confirm comparison trims both sides.
		boolean value = false;

		if (edtName.getText().toString().trim().matches("")) {

			CommonUtil.customToast(ProfileActivity.this, getLayoutInflater(),
					"Enter Name");
		} else if (edtPhone.getText().toString().trim().matches("")) {

			CommonUtil.customToast(ProfileActivity.this, getLayoutInflater(),
					"Enter Phone Number");

		} else if (!edtEmail.getText().toString().trim().matches("")
				&& !RegistrationActivity.isEmailValid(edtEmail.getText()
						.toString())) {

			CommonUtil.customToast(ProfileActivity.this,
					getLayoutInflater(), "Enter Valid Email");

		} else if (edtPassword.getText().toString().trim().matches("")) {

			CommonUtil.customToast(ProfileActivity.this, getLayoutInflater(),
					"Enter Password");
		} else if (edtPassword.getText().toString().length() <= 5) {

			CommonUtil.customToast(ProfileActivity.this, getLayoutInflater(),
					"Password should contain 6 characters");

		} else if (!edtPassword.getText().toString().trim()
				.equals(edtConfirmPassword.getText().toString().trim())) {

			CommonUtil.customToast(ProfileActivity.this, getLayoutInflater(),
					"Password fields should be same");
		} else {
			value = true;
		}
		return value;
	}

	/**
	 * Builds the update JSON from the form plus session values the form does not show: age,
	 * height, weight, gender, activity, coordinates and water intake. It then posts the JSON, and
	 * on success writes the same values back into the session. Any exception while building the
	 * request is only printed, and no request is sent.
	 */
	private void ResponseUpdate() {
		System.out.println("UPDATE CALLED111");
		try {
			final JSONObject postData = new JSONObject();
			UserSessionManager sessionManager = new UserSessionManager(this);
			final HashMap<String, String> userSession = sessionManager.getUserDetails();
			// Read before the request so the success handler can store it alongside the new
			// details.
			final String id = userSession.get("CustomerId");
			postData.put("mds_name", edtName.getText().toString());
			postData.put("mds_email", edtEmail.getText().toString());
			postData.put("mds_password", edtPassword.getText().toString());
			postData.put("mds_phone", edtPhone.getText().toString());
			postData.put("mds_age", userSession.get(UserSessionManager.KEY_AGE));
			postData.put("mds_height", userSession.get(UserSessionManager.KEY_HEIGHT));
			postData.put("mds_weight", userSession.get(UserSessionManager.KEY_WEIGHT));
			postData.put("mds_gender", userSession.get(UserSessionManager.KEY_GENDER));
			postData.put("mds_activitytype", userSession.get(UserSessionManager.KEY_ACTIVITY));
			postData.put("mds_location", edtAddress.getText().toString());
			postData.put("mds_lattitude", userSession.get(UserSessionManager.KEY_LATITUDE));
			postData.put("mds_longitude", userSession.get(UserSessionManager.KEY_LONGITUDE));
			postData.put("mds_user_id", userSession.get("CustomerId"));
			postData.put("mds_intakewater_perhour", userSession.get(UserSessionManager.KEY_WATER_INTAKE));

			// An empty FBID is sent as "0"; any other value is sent as it is.
			if (RegistrationActivity.FBID.equalsIgnoreCase("")) {

				postData.put("mds_fb_id", "0");
			}

			else {

				postData.put("mds_fb_id", RegistrationActivity.FBID);
			}
			// copy for log output with the password hidden
			JSONObject logData = new JSONObject(postData.toString());
			// Parsing the serialized text gives a separate object, so masking the password here
			// leaves postData untouched.
			logData.put("mds_password", "****");
			Log.e("OBJECT", logData.toString());
			AsyncHttpClient client = new AsyncHttpClient();
			// The timeout is in milliseconds: 30 * 1000 = 30000, which is 30 seconds.
			client.setTimeout(30 * 1000);
			// Shown before the request starts and dismissed in both onSuccess and onFailure.
			final ProgressDialog pDialog = new ProgressDialog(this);
			pDialog.show();

			StringEntity strEntity = new StringEntity(postData.toString(), "UTF-8");
			Log.e("Postdata", logData.toString());
			System.out.println("^^^^^^^^^^^" + logData + "^^^^^^^^^^^^^^^^");
			client.post(ProfileActivity.this, URLutil.editProfile(),
					strEntity, "application/json",
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String arg) {
							System.out.println("Argxxxxxxx" + arg);
							super.onSuccess(arg);

							try {
								JSONObject responseMainJson = new JSONObject(
										arg);
								System.out.println("Arg" + arg);
								Log.e("JSON Response",
										responseMainJson.getString("status"));
								// Only a status of "success", in any letter case, counts as
								// success; any other status shows the server's message in a
								// failure dialog.
								if (responseMainJson.getString("status")
										.equalsIgnoreCase("success")) {
		
									pDialog.dismiss();
									
									updateUnedit();
									clickedOnce = false;
									txtEdit.setText("Edit");
									
									// Rewrites the session with the edited form values plus the
									// unchanged session values, so a later initUI shows the
									// update.
									sessionManager.addingUser(""+edtName.getText().toString(), ""+edtPassword.getText().toString(),id,
											userSession.get(UserSessionManager.KEY_GENDER), ""+edtPhone.getText().toString(),
											""+edtAddress.getText()
													.toString(), ""+edtEmail
													.getText().toString(), userSession.get(UserSessionManager.KEY_AGE),
													userSession.get(UserSessionManager.KEY_HEIGHT), userSession.get(UserSessionManager.KEY_WEIGHT),
													userSession.get(UserSessionManager.KEY_LATITUDE), userSession.get(UserSessionManager.KEY_LONGITUDE),
													userSession.get(UserSessionManager.KEY_ACTIVITY), userSession.get(UserSessionManager.KEY_DATE),
													userSession.get(UserSessionManager.KEY_STATUS), userSession.get(UserSessionManager.KEY_WATER_INTAKE), ""+RegistrationActivity.FBID);

									RegistrationActivity.successDialog(
											ProfileActivity.this,
											"Success",
											responseMainJson
													.getString("message")
													.toString(), true);

								} else {
									RegistrationActivity.submitDialog(
											ProfileActivity.this,
											"Failed",
											responseMainJson
													.getString("message")
													.toString(), false);

								}

							} catch (Exception e) {
								// A malformed response, or one missing the status or message key,
								// lands here and is reported as a network error.
								RegistrationActivity.submitDialog(
										ProfileActivity.this, "Failed",
										"Error in Network", false);
							}
							pDialog.dismiss();
						}

						@Override
						public void onFailure(Throwable arg0, String arg) {
							super.onFailure(arg0, arg);
							pDialog.dismiss();
							RegistrationActivity.submitDialog(
									ProfileActivity.this, "Failed",
									"Error in Network", false);

						}

					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any exception ends the method silently and no lookup is made, so address stays empty. For
	 * example, if getLocation returns null, the toString call throws.
	 */
	public void getlocation() {

		try {
			GPSTracker tracker = new GPSTracker(this);
			String Latitude = String.valueOf(tracker.getLatitude());
			String Longitude = String.valueOf(tracker.getLongitude());
			Location currentLocation = tracker.getLocation();
			currentLocation.toString();
			String url = URLutil
					.getAdress(Latitude, Longitude);
			ongetAdressnext(url);
		} catch (Exception e) {
		}

	}

	public void ongetAdressnext(String URL) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(30 * 1000);
		// The request runs asynchronously. Failures are ignored, so address keeps its previous
		// value.
		client.get(URL, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String arg) {
				super.onSuccess(arg);

				try {

					// The raw response body is used unparsed as the address and is also copied
					// into the static LOCATION fields of RegistrationActivity and EditProfile.
					RegistrationActivity.LOCATION = arg.toString();
					EditProfile.LOCATION = arg.toString();

					System.out.println("" + arg.toString() + " kkkkkkkkk");
					address = arg.toString();

				} catch (Exception e) {
					System.out.println("Exc" + e.toString());
				}

			}

			@Override
			public void onFailure(Throwable arg0, String arg) {
				super.onFailure(arg0, arg);

			}

		});
	}
@Override
public void onBackPressed() { 
	// Unlike the back layout, this lets the default back handling run first, then opens the home
	// screen and finishes.
	super.onBackPressed();
	Intent i = new Intent(getApplicationContext(), Homescreen.class);
	startActivity(i);
	finish();
	overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
}
}
