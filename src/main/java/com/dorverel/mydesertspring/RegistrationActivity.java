/*
 * Runs a four-step sign-up flow that keeps every answer in public static strings, checks the
 * current step when the next button is pressed, and finally posts all answers as JSON to the
 * register URL. onCreate wires the button, resets the shared fields and shows step 0. The click
 * handler uses flag to pick the validator and the next fragment, and on the last step calls
 * Response. On a "success" reply the first user record returned is stored through
 * UserSessionManager and a dialog leads to Homescreen. The code here only reads and clears the
 * static fields, so they must be set elsewhere before a step can pass validation.
 */
package com.dorverel.mydesertspring;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorverel.mydesertspring.Utility.CommonUtil;
import com.dorverel.mydesertspring.Utility.URLutil;
import com.dorverel.mydesertspring.Utility.UserSessionManager;
import com.dorverel.mydesertspring.fragments.Activityfragment;
import com.dorverel.mydesertspring.fragments.Genderfragment;
import com.dorverel.mydesertspring.fragments.Mapfragment;
import com.dorverel.mydesertspring.fragments.Personalfragment;
import com.dorverel.mydesertspring.interfacepackage.Baseinterface;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

public class RegistrationActivity extends FragmentActivity implements Baseinterface {

	 /**
	  * Page count reported by ScreenSlidePagerAdapter, one page per registration step.
	  */
	 private static final int NUM_PAGES = 4;
	LinearLayout _pnext;
	TextView _text_next;
	static ViewPager mPager;
    public static FragmentManager manager;
	private PagerAdapter mPagerAdapter;
	/**
	 * Shared form state for all steps, read by the validators, Calculation and Response; an empty
	 * string means the value is not entered yet.
	 */
	public static String USERNAME = "", EMAILID = "", PHONENUMBER = "",
			PASSWORD = "", AGE = "", HEIGHT = "", WEIGHT = "", GENDER = "",
			ACTIVITY = "", LOCATION = "", LATITUDE = "", LONGITUDE = "",
			FBID = "",fblogin="";
	/**
	 * totalglass keeps the last value computed by Calculation.
	 */
	int status = 0, totalglass;
	ImageView indicator1, indicator2, indicator3, indicator4, indicator5;
	/**
	 * Index of the step on screen: 0 personal, 1 gender, 2 activity, 3 map; it only moves forward,
	 * one step per successful validation.
	 */
	public int flag = 0;

	/*
	 * flag 0-personal flag 1-gender flag 2 -activity flag 3-map fragment
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tempregistartion);
		initUI();
		clickFunction();
		manager = getSupportFragmentManager();
		// clear runs before the first fragment is shown, so answers left in the static fields by
		// an earlier visit do not carry into this one.
		clear();
		tabfunction(flag);
	}

	/**
	 * Leaves registration for LoginActivity and finishes this activity.
	 */
	public void validation() {
		Intent i = new Intent(getApplicationContext(), LoginActivity.class);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

	}

	@Override
	public void initUI() {

		_pnext = (LinearLayout) findViewById(R.id.p_next);
		_text_next = (TextView) findViewById(R.id.next_txt);
		// getExtras() is null when the intent has no extras, and the catch then leaves fblogin
		// with its previous value.
		try {
			fblogin = getIntent().getExtras().getString("fblogin");
		} catch (Exception e) {
		}
		
	}

	@Override
	public void clickFunction() {
		_pnext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each branch advances only if its validator passes; a failing validator has
				// already shown its own toast, so the step stays put.
				if (flag == 0) {
					if (Validationn()) {
						flag = 1;
						tabfunction(flag);
					}
				}

				else if (flag == 1) {
					if (ValidationnGender()) {
						flag = 2;
						tabfunction(flag);
					}
				} else if (flag == 2) {
					if (ValidationnActivity()) {
						flag = 3;
						// The button caption changes once the last step is reached, since the next
						// press submits instead of advancing.
						_text_next.setText("Submit");
						tabfunction(flag);
					}
				} else if (flag == 3 ) {
					// flag is not changed here, so every successful press on the last step sends a
					// new request.
					if (ValidationnMap()) {
						Response();
					}
				}

			}
		});

	}

	@Override
	public void connectionCheck() {

	}

	public void tabfunction(int id) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// Each case replaces the content container with a new fragment and adds the change to the
		// back stack; an id outside 0 to 3 matches no case and nothing is committed.
		switch (id) {

		case 0:

			fragmentTransaction.replace(R.id.homepage_flyt, Personalfragment.create(0));
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			break;

		case 1:
			fragmentTransaction.replace(R.id.homepage_flyt, Genderfragment.create(0));
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			break;

		case 2:

			fragmentTransaction.replace(R.id.homepage_flyt, Activityfragment.create(0));
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			break;
		case 3:

			fragmentTransaction.replace(R.id.homepage_flyt, Mapfragment.create(0));
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			break;
		}

	}

	/**
	 * Same navigation as onBackPressed, without calling the superclass.
	 */
	public void BackPressed() {
		Intent i = new Intent(this, Homescreen.class);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

	}

	@Override
	public void onBackPressed() {
		// Whatever the superclass does with the fragment back stack, this method then opens
		// Homescreen and finishes, so back leaves the whole flow rather than returning to an
		// earlier step.
		super.onBackPressed();
		Intent i = new Intent(this, Homescreen.class);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

	}

	/******** A pager adapter that represents the 4 registration fragments, in sequence. ********/
	private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
		public ScreenSlidePagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public Fragment getItem(int position) {

			// Positions outside 0 to 3 leave f null; getCount keeps requested positions inside
			// that range.
			Fragment f = null;
			if (position == 0) {
				f = Personalfragment.create(position);
				Log.e("Podsition", Integer.toString(position));
			} else if (position == 1) {
				f = Genderfragment.create(position);
				Log.e("Podsition", Integer.toString(position));
			} else if (position == 2) {
				f = Activityfragment.create(position);
			} else if (position == 3) {
				f = Mapfragment.create(position);
				Log.e("Podsition", Integer.toString(position));
			}

			return f;

		}

		@Override
		public int getCount() {
			return NUM_PAGES;
		}
	}

	/**
	 * Builds the request from the static fields, posts it, and reports the outcome in a dialog;
	 * Calculation runs while the JSON is built, so a non-numeric WEIGHT throws before any request
	 * is sent.
	 */
	private void Response() {
		try {

			JSONObject object = new JSONObject();

			object.put("reg_name", USERNAME);
			object.put("reg_email", EMAILID);
			object.put("reg_password", PASSWORD);
			object.put("reg_phone", PHONENUMBER);
			object.put("reg_age", AGE);
			object.put("reg_height", HEIGHT);
			object.put("reg_weight", WEIGHT);
			object.put("reg_gender", GENDER);
			object.put("reg_activitytype", ACTIVITY);
			object.put("reg_location", LOCATION);
			object.put("reg_lattitude", LATITUDE);
			object.put("reg_longitude", LONGITUDE);
			object.put("reg_intakewater_perhour", Calculation());
			// An empty FBID is sent as "0".
			if (FBID.equalsIgnoreCase("")) {
				object.put("reg_fb_id", "0");

			} else {
				object.put("reg_fb_id", FBID);

			}

			// Copy of the request without the password, for logging only
			JSONObject logObject = new JSONObject(object.toString());
			logObject.remove("reg_password");

			final UserSessionManager manager = new UserSessionManager(this);
			Log.e("OBJECT", logObject.toString());
			AsyncHttpClient client = new AsyncHttpClient();
			// 30000 ms, so a request with no reply after 30 seconds ends in onFailure.
			client.setTimeout(30000);
			final ProgressDialog pDialog = new ProgressDialog(this);

			pDialog.show();

			StringEntity entity = new StringEntity(object.toString(), "UTF-8");

			Log.e("Postdata", logObject.toString());
			System.out.println("^^^^^^^^^^^" + logObject + "^^^^^^^^^^^^^^^^");

			client.post(this, URLutil.Register(), entity,
					"application/json", new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(String arg0) {
							super.onSuccess(arg0);
							try {
								JSONObject jsonObject = new JSONObject(arg0);

								Log.e("JSON Response",
										jsonObject.getString("status"));
								// Any status other than "success" shows the server's message field
								// in a failure dialog without touching the session.
								if ((jsonObject.getString("status"))
										.equalsIgnoreCase("success")) {
									pDialog.dismiss();
									JSONArray userdetails = jsonObject
											.getJSONArray("user_details");
									// Every field is read from the first element of user_details;
									// a missing key or an empty array throws and lands in the
									// catch below, which reports "Network Error".
									String userId = userdetails.getJSONObject(0)
											.getString("user_id");
									String userName = userdetails
											.getJSONObject(0).getString("name");
									String userEmail = userdetails
											.getJSONObject(0).getString(
													"email_id");
									String userPassword = userdetails
											.getJSONObject(0).getString(
													"password");
									String userPhone = userdetails
											.getJSONObject(0).getString("phone");
									String userAge = userdetails.getJSONObject(
											0).getString("age");
									String userHeight = userdetails
											.getJSONObject(0).getString("height");
									String userWeight = userdetails
											.getJSONObject(0).getString("weight");
									String userGender = userdetails
											.getJSONObject(0).getString(
													"gender");
									String userActivity = userdetails
											.getJSONObject(0).getString(
													"activity");
									String userLocation = userdetails
											.getJSONObject(0).getString(
													"location");
									String userLattitude = userdetails
											.getJSONObject(0).getString(
													"lattitude");
									String userLongitude = userdetails
											.getJSONObject(0).getString(
													"longitude");
									String userstatus = userdetails
											.getJSONObject(0)
											.getString("status");
									String added = userdetails.getJSONObject(0)
											.getString("added");
									String intake_water = userdetails
											.getJSONObject(0).getString(
													"intake_water");
									String fb_id = userdetails.getJSONObject(0)
											.getString("fb_id");

									// Saves the returned record, including the server's password
									// and intake_water values, as the logged-in user before the
									// success dialog is shown.
									manager.addingUser(userName, userPassword,
											userId, userGender, userPhone,
											userLocation, userEmail, userAge,
											userHeight, userWeight,
											userLattitude, userLongitude,
											userActivity, added, userstatus,
											intake_water, fb_id);

									successDialog(
											RegistrationActivity.this,
											"Success",
											"Registration Successful!", true);
								} else {

									submitDialog(
											RegistrationActivity.this,
											"Failed",
											jsonObject.getString("message")
													.toString(), false);
								}

							} catch (Exception e) {
								System.out.println("Exception" + e);
								submitDialog(RegistrationActivity.this,
										"Failed", "Network Error", false);

							}

							// Runs after both the success and the failure branches, so the
							// progress dialog is dismissed on every path through onSuccess.
							pDialog.dismiss();
						}

						@Override
						public void onFailure(Throwable arg0, String arg1) {
							super.onFailure(arg0, arg1);
							pDialog.dismiss();
							submitDialog(RegistrationActivity.this, "Failed",
									"Network Error", false);
						}

					});

		}

		catch (Exception e1) {
			// Reached for exceptions thrown before the request is posted, such as parseInt failing
			// on WEIGHT in Calculation, hence the weight message.
			e1.printStackTrace();
			submitDialog(RegistrationActivity.this, "Failed",
					"Enter a valid Weight", false);
		}
	}

	/**
	 * Estimates glasses of water per hour from WEIGHT, ACTIVITY and GENDER. Example: WEIGHT "70"
	 * gives 2.204 × 70 = 154.28, truncated to 154; 0.75 × 154 = 115.5, truncated to 115; 115 / 16
	 * = 7 by integer division; Daily activity adds 1 to make 8, Female adds 1 to make 9, returned
	 * as "9". WEIGHT must parse as an int or NumberFormatException is thrown.
	 */
	public String Calculation() {

		int waterContentinBody, totalwaterreqforBdy;

		waterContentinBody = (int) (0.75 * (int) (2.204 * Integer
				.parseInt(WEIGHT)));

		totalwaterreqforBdy = waterContentinBody / 16;

		Log.e("Weight", WEIGHT);

		if (ACTIVITY.equalsIgnoreCase("Daily")
				|| ACTIVITY.equalsIgnoreCase("Weekly")) {
			totalwaterreqforBdy = totalwaterreqforBdy + 1;

		}
		if (GENDER.equalsIgnoreCase("Female")) {
			totalwaterreqforBdy = totalwaterreqforBdy + 1;
		}
		totalglass = totalwaterreqforBdy;
		Log.e("Total", Integer.toString(totalglass));
		return (Integer.toString(totalglass));
	}

	/**
	 * Checks the personal-step fields in a fixed order and stops at the first failure, so only one
	 * toast is shown per press. Only EMAILID is checked for format; the other fields must merely
	 * be non-empty. The local flag shadows the step index field.
	 */
	public boolean Validationn() {
		boolean flag = true;

		if (USERNAME.equalsIgnoreCase("")) {
			CommonUtil.customToast(RegistrationActivity.this,
					getLayoutInflater(), "Enter user Name");
			flag = false;

		} else if (RegistrationActivity.EMAILID.equalsIgnoreCase("")) {
			CommonUtil.customToast(RegistrationActivity.this,
					getLayoutInflater(), "Enter Email");
			flag = false;
		} else if (!RegistrationActivity.isEmailValid(EMAILID)) {
			CommonUtil.customToast(RegistrationActivity.this,
					getLayoutInflater(), "Enter a valid Email");
			flag = false;
		} else if (PHONENUMBER.equalsIgnoreCase("")) {
			CommonUtil.customToast(RegistrationActivity.this,
					getLayoutInflater(), "Enter Phone Number");
			flag = false;
		} else if (PASSWORD.equalsIgnoreCase("")) {
			CommonUtil.customToast(RegistrationActivity.this,
					getLayoutInflater(), "Enter Password");
			flag = false;

		} else if (AGE.equalsIgnoreCase("")) {
			CommonUtil.customToast(RegistrationActivity.this,
					getLayoutInflater(), "Enter Age");
			flag = false;
		} else if (HEIGHT.equalsIgnoreCase("")) {
			CommonUtil.customToast(RegistrationActivity.this,
					getLayoutInflater(), "Enter Height");
			flag = false;
		} else if (WEIGHT.equalsIgnoreCase("")) {
			CommonUtil.customToast(RegistrationActivity.this,
					getLayoutInflater(), "Enter Weight");
			flag = false;
		}

		else if (flag == true) {
			return true;
		}
		return false;

	}

	public boolean ValidationnGender() {

		if (GENDER.equalsIgnoreCase("")) {
			CommonUtil.customToast(RegistrationActivity.this,
					getLayoutInflater(), "Select Gender");
			return false;
		} else {
			return true;
		}

	}

	public boolean ValidationnActivity() {

		if (ACTIVITY.equalsIgnoreCase("")) {
			CommonUtil.customToast(RegistrationActivity.this,
					getLayoutInflater(), "Select Activity");
			return false;
		} else {
			return true;
		}

	}
	public boolean ValidationnMap() {

		if (LOCATION.equalsIgnoreCase("")) {
			CommonUtil.customToast(RegistrationActivity.this,
					getLayoutInflater(), "Select Location ");
			return false;
		} else {
			return true;
		}

	}

	/**
	 * Resets the twelve form fields; FBID and fblogin keep their values.
	 */
	public void clear() {
		USERNAME = "";
		EMAILID = "";
		PHONENUMBER = "";
		PASSWORD = "";
		AGE = "";
		HEIGHT = "";
		WEIGHT = "";
		GENDER = "";
		ACTIVITY = "";
		LOCATION = "";
		LATITUDE = "";
		LONGITUDE = "";

	}

	public static boolean isEmailValid(String email) {
		boolean isValid = false;

		String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
		CharSequence inputStr = email;

		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			isValid = true;

		}

		return isValid;
	}

	/******************** Display Dialog ******************/
	public static void submitDialog(final Context _context, String title,
			String text, final boolean ok) {

		final Dialog dialog1 = new Dialog(_context, R.style.DialogSlideAnim);

		dialog1.setContentView(R.layout.dialog_ok);
		dialog1.setCancelable(true);
		dialog1.setCanceledOnTouchOutside(true);

		dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		LinearLayout btnok = (LinearLayout) dialog1.findViewById(R.id.lyt);
		TextView txtHeading = (TextView) dialog1.findViewById(R.id.textView1);
		TextView txtStatement = (TextView) dialog1
				.findViewById(R.id.txtview_text);
		txtHeading.setText(title);
		txtStatement.setText(text);
		btnok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (ok == true) {
					dialog1.dismiss();
					Intent i = new Intent(_context, Homescreen.class);
					_context.startActivity(i);
					((Activity) _context).finish();
					((Activity) _context).overridePendingTransition(
							R.anim.slide_out_front, R.anim.slide_in_front);
				} else {
					dialog1.dismiss();
				}

			}
		});

		dialog1.show();

	}
	/**
	 * Behaves like submitDialog but inflates the success layout instead of the plain one.
	 */
	public static void successDialog(final Context _context, String title,
			String text, final boolean ok) {

		final Dialog dialog1 = new Dialog(_context, R.style.DialogSlideAnim);

		dialog1.setContentView(R.layout.dialog_success);
		dialog1.setCancelable(true);
		dialog1.setCanceledOnTouchOutside(true);

		dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		LinearLayout btnok = (LinearLayout) dialog1.findViewById(R.id.lyt);
		TextView txtHeading = (TextView) dialog1.findViewById(R.id.textView1);
		TextView txtStatement = (TextView) dialog1
				.findViewById(R.id.txtview_text);
		txtHeading.setText(title);
		txtStatement.setText(text);
		btnok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (ok == true) {
					dialog1.dismiss();
					Intent i = new Intent(_context, Homescreen.class);
					_context.startActivity(i);
					((Activity) _context).finish();
					((Activity) _context).overridePendingTransition(
							R.anim.slide_out_front, R.anim.slide_in_front);
				} else {
					dialog1.dismiss();
				}

			}
		});

		dialog1.show();
	}
}
