/*
 * Collects new-account details, validates them and posts a registration request as JSON. When the
 * launching intent carries "fblogin", initUI prefills name and email from saved preferences and
 * loads the stored fbid into RegistrationActivity.FBID. onCreate also starts a background address
 * lookup; its raw result is kept in address, copied into the address box on request and sent as
 * the location. On a success status, the first entry of the returned user_details is saved through
 * UserSessionManager and a success dialog is shown. Any other outcome shows a failure dialog.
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

import com.dorverel.mydesertspring.Utility.CommonUtil;
import com.dorverel.mydesertspring.Utility.GPSTracker;
import com.dorverel.mydesertspring.Utility.URLutil;
import com.dorverel.mydesertspring.Utility.UserSessionManager;
import com.dorverel.mydesertspring.interfacepackage.Baseinterface;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

public class RegisterNew extends Activity implements Baseinterface {

	EditText edtName, edtEmail, edtPhone, edtPassword, edtConfirmPassword,
			edtAddress;
	LinearLayout lytRegister, lytLoc;
	LinearLayout back;
	/**
	 * Filled asynchronously with the raw lookup response and sent as reg_location, whatever the
	 * address box shows. It stays empty if the lookup fails or has not returned.
	 */
	String address = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set a layout for this Activity
		setContentView(R.layout.activity_registration1);
		// initUI must bind the views before clickFunction attaches listeners to them.
		initUI();
		clickFunction();
		getlocation();
	}

	@Override
	public void initUI() {
		back = (LinearLayout) findViewById(R.id.back);
		edtName = (EditText) findViewById(R.id.activity_reg_name);
		edtEmail = (EditText) findViewById(R.id.activity_reg_email);
		edtPhone = (EditText) findViewById(R.id.activity_reg_mobile);
		edtPassword = (EditText) findViewById(R.id.activity_reg_passowrd);
		edtConfirmPassword = (EditText) findViewById(R.id.activity_reg_confirm_password);
		edtAddress = (EditText) findViewById(R.id.activity_reg_address);
		lytRegister = (LinearLayout) findViewById(R.id.activity_reg_lyt_register);
		lytLoc = (LinearLayout) findViewById(R.id.lyt_current_loc);
		CommonUtil
				.customToastTwo(RegisterNew.this, getLayoutInflater(),
						"click here to set current location as your address");

		UserSessionManager session = new UserSessionManager(this);
		// With no extras, getExtras returns null, the call throws, and the catch leaves
		// RegistrationActivity.fblogin at its previous value.
		try {
			Bundle normalLoginBundle = this.getIntent().getExtras();
			RegistrationActivity.fblogin = normalLoginBundle
					.getString("fblogin");
		} catch (Exception e) {
		}

		// Only the text "fblogin", in any letter case, triggers prefilling. The stored fbid loaded
		// here later decides what Response sends as reg_fb_id and whether it calls fbLogin.
		if (RegistrationActivity.fblogin.equalsIgnoreCase("fblogin")) {

			edtEmail.setText(session.pref.getString("Email", null));
			edtName.setText(session.pref.getString("Name", null));
			RegistrationActivity.FBID = UserSessionManager.pref.getString(
					"fbid", null);

		}

	}

	@Override
	public void clickFunction() {

		lytRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Nothing is sent unless every check passes; the failing check has already shown
				// its own toast.
				if (validation()) {
					// register if validation passed
					Response();
				}

			}

		});

		edtAddress.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false passes the touch on to the field's own handling, so this
				// listener does not change how the field behaves.
				return false;
			}
		});
		lytLoc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Inserts the looked-up address, which is empty until the background lookup
				// returns.
				edtAddress.setText(address);

			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Back goes to the home screen for a logged-in user and to the login screen
				// otherwise, finishing this activity in both cases.
				UserSessionManager manager = new UserSessionManager(RegisterNew.this);
				Intent i;
				if (manager.isUserLoggedIn()) {

					i = new Intent(getApplicationContext(), Homescreen.class);
					startActivity(i);
					finish();
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				} else {

					i = new Intent(getApplicationContext(), LoginActivity.class);
					startActivity(i);
					finish();
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				}

			}
		});

	}

	@Override
	public void connectionCheck() {

	}

	// validation method for edit text
	public boolean validation() {

		// Checks run in order, and only the first failing one shows a toast. Email may be left
		// empty, but a non-empty email must pass isEmailValid. The password needs at least 6
		// untrimmed characters, so "abc12" fails and "abc123" passes. The confirm comparison trims
		// both sides, so "abc123 " matches "abc123".
		boolean value = false;

		if (edtName.getText().toString().trim().matches("")) {

			CommonUtil.customToast(RegisterNew.this, getLayoutInflater(),
					"Enter Name");
		} else if (edtPhone.getText().toString().trim().matches("")) {

			CommonUtil.customToast(RegisterNew.this, getLayoutInflater(),
					"Enter Phone Number");

		} else if (!edtEmail.getText().toString().trim().matches("")
				&& !RegistrationActivity.isEmailValid(edtEmail.getText()
						.toString())) {

			CommonUtil.customToast(RegisterNew.this, getLayoutInflater(),
					"Enter Valid Email");

		} else if (edtPassword.getText().toString().trim().matches("")) {

			CommonUtil.customToast(RegisterNew.this, getLayoutInflater(),
					"Enter Password");
		} else if (edtPassword.getText().toString().length() <= 5) {

			CommonUtil.customToast(RegisterNew.this, getLayoutInflater(),
					"Password should contain 6 characters");

		} else if (!edtPassword.getText().toString().trim()
				.equals(edtConfirmPassword.getText().toString().trim())) {

			CommonUtil.customToast(RegisterNew.this, getLayoutInflater(),
					"Password fields should be same");
		} else {
			value = true;
		}
		return value;
	}

	/**
	 * Sends the form's name, email, password and phone. The remaining fields are fixed literals:
	 * age, height, weight, gender, activity type, coordinates and water intake. The location is
	 * the looked-up address, not the text in the address box.
	 */
	private void Response() {

		UserSessionManager sessionManager = new UserSessionManager(this);
		try {
			final JSONObject postData = new JSONObject();

			postData.put("reg_name", edtName.getText().toString());
			postData.put("reg_email", edtEmail.getText().toString());
			postData.put("reg_password", edtPassword.getText().toString());
			postData.put("reg_phone", edtPhone.getText().toString());
			postData.put("reg_age", "30");
			postData.put("reg_height", "1");
			postData.put("reg_weight", "1");
			postData.put("reg_gender", "male");
			postData.put("reg_activitytype", "rrr");
			postData.put("reg_location", address);
			postData.put("reg_lattitude", "0");
			postData.put("reg_longitude", "0");

			postData.put("reg_intakewater_perhour", "10");

			// An empty FBID is sent as "0"; any other value is sent as it is.
			if (RegistrationActivity.FBID.equalsIgnoreCase("")) {

				postData.put("reg_fb_id", "0");
			}

			else {

				postData.put("reg_fb_id", RegistrationActivity.FBID);
			}

			// copy for log output with the password hidden
			JSONObject logData = new JSONObject(postData.toString());
			// Parsing the serialized text gives a separate object, so masking the password here
			// leaves postData untouched.
			logData.put("reg_password", "****");
			Log.e("OBJECT", logData.toString());
			AsyncHttpClient client = new AsyncHttpClient();
			// The timeout is in milliseconds: 30 * 1000 = 30000, which is 30 seconds.
			client.setTimeout(30 * 1000);
			final ProgressDialog pDialog = new ProgressDialog(this);
			pDialog.show();

			StringEntity strEntity = new StringEntity(postData.toString(), "UTF-8");
			Log.e("Postdata", logData.toString());
			System.out.println("^^^^^^^^^^^" + logData + "^^^^^^^^^^^^^^^^");
			client.post(RegisterNew.this, URLutil.Register(), strEntity,
					"application/json", new AsyncHttpResponseHandler() {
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
								// success; any other status shows the server's message.
								if (responseMainJson.getString("status")
										.equalsIgnoreCase("success")) {
									pDialog.dismiss();
									// Only element 0 of user_details is read. A missing array, an
									// empty array or a missing key throws before addingUser runs,
									// so the catch reports a network error and nothing is saved.
									JSONArray userdetails = responseMainJson
											.getJSONArray("user_details");

									String userid, username, useremail, userpassword, usermobile, userage, userheight, userweight, usergender, useractivity, userlocation, userlatide, userlongi, userstatus, useradded, userintake, userFBID;

									userid = userdetails
											.getJSONObject(0).getString(
													"user_id");
									username = userdetails
											.getJSONObject(0).getString("name");
									useremail = userdetails
											.getJSONObject(0).getString(
													"email_id");
									userpassword = userdetails
											.getJSONObject(0).getString(
													"password");
									usermobile = userdetails
											.getJSONObject(0).getString("phone");
									userage = userdetails
											.getJSONObject(0).getString("age");
									userheight = userdetails
											.getJSONObject(0).getString(
													"height");
									userweight = userdetails
											.getJSONObject(0).getString(
													"weight");
									usergender = userdetails
											.getJSONObject(0).getString(
													"gender");
									useractivity = userdetails
											.getJSONObject(0).getString(
													"activity");
									userlocation = userdetails
											.getJSONObject(0).getString(
													"location");
									userlatide = userdetails
											.getJSONObject(0).getString(
													"lattitude");
									userlongi = userdetails
											.getJSONObject(0).getString(
													"longitude");
									userstatus = userdetails
											.getJSONObject(0).getString(
													"status");

									useradded = userdetails
											.getJSONObject(0).getString("added");

									userintake = userdetails
											.getJSONObject(0).getString(
													"intake_water");

									userFBID = userdetails
											.getJSONObject(0)
											.getString("fb_id");

									// Stores the values the server returned, not the form's, so
									// the session matches the server's record.
									sessionManager
											.addingUser(
													username,
													userpassword,
													userid,
													usergender,
													usermobile,
													userlocation,
													useremail,
													userage,
													userheight,
													userweight,
													userlatide,
													userlongi,
													useractivity,
													useradded,
													userstatus,
													userintake,
													userFBID);

									// A non-empty FBID also flags the session through
									// fbLogin(true, true).
									if (!RegistrationActivity.FBID.equals("")) {

										sessionManager.fbLogin(true, true);
									}

									RegistrationActivity.successDialog(
											RegisterNew.this, "Success",
											"Registration Successful!", true);

								} else {
									RegistrationActivity.submitDialog(
											RegisterNew.this,
											"Failed",
											responseMainJson
													.getString("message")
													.toString(), false);

								}

							} catch (Exception e) {
								System.out.println("Exception" + e);
								RegistrationActivity
										.submitDialog(RegisterNew.this,
												"Failed", "Network Error",
												false);

							}
							// Runs after either branch; the success branch has already dismissed
							// the dialog once.
							pDialog.dismiss();
						}

						@Override
						public void onFailure(Throwable arg0, String arg) {
							super.onFailure(arg0, arg);
							// A transport failure closes the progress dialog and shows a failure
							// dialog; the form keeps its contents.
							pDialog.dismiss();
							RegistrationActivity.submitDialog(RegisterNew.this,
									"Failed", "Network Error", false);

						}

					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getlocation() {

		try {
			// Any exception is printed and ends the method before a lookup is made, for example a
			// toString call on a null location, leaving address empty.
			GPSTracker tracker = new GPSTracker(this);
			String Latitude = String.valueOf(tracker.getLatitude());
			String Longitude = String.valueOf(tracker.getLongitude());
			Location currentLocation = tracker.getLocation();
			currentLocation.toString();
			String url = URLutil
					.getAdress(Latitude, Longitude);
			ongetAdressnext(url);
		} catch (Exception e) {
			System.out.println(e + "lllll");
		}

	}

	public void ongetAdressnext(String URL) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(30 * 1000);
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
				// Failures are ignored, so address keeps its previous value.
				super.onFailure(arg0, arg);

			}

		});
	}

	 @Override
	  public void onBackPressed() {
	    // Unlike the back layout, this only finishes without choosing a destination, so whatever
	    // activity is below on the stack shows next.
	    super.onBackPressed();
	     finish();
	    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	  }
}
