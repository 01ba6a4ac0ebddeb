/*
 * Runs a four-step profile editing wizard whose values live in public static strings, so they are
 * shared with any code that sets them and outlive this activity instance. The Next panel drives
 * the flow: flag holds the current step, each click checks that step's fields are non-empty, and
 * tabfunction then swaps in the next step's fragment. On the last step, once a location is set and
 * Personalfragment.KEY_STATUS equals 1, ResponseUpdate puts every field plus the result of
 * Calculation into JSON, posts it, and reports the outcome through RegistrationActivity's dialogs.
 */
package com.dorverel.mydesertspring;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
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

import java.util.HashMap;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class EditProfile extends FragmentActivity implements Baseinterface {

	/**
	 * Page count reported by ScreenSlidePagerAdapter; it matches the four step indexes 0 to 3 that
	 * tabfunction and getItem handle.
	 */
	private static final int NUM_PAGES = 4;
	static ViewPager mPager;
	private PagerAdapter mPagerAdapter;
	ImageView indicator1, indicator2, indicator3, indicator4, indicator5;
	LinearLayout _pnext;
	TextView _text_next;
	public static FragmentManager manager;

	// Data
	public static String USERNAME = "", USERID = "", EMAILID = "",
			PHONENUMBER = "", PASSWORD = "", AGE = "", HEIGHT = "", WEIGHT = "",
			GENDER = "", ACTIVITY = "", LOCATION = "", LATITUDE = "",
			LONGITUDE = "";
	int status = 0;

	/**
	 * Index of the step on screen, 0 to 3; click handling only moves it forward, one step per
	 * passed validation.
	 */
	public int flag = 0;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tempregistartion);
		initUI();
		clickFunction();

		// The fragment manager is stored here and in RegistrationActivity.manager before the first
		// fragment is shown, so code reading either static field finds this activity's manager.
		manager = getSupportFragmentManager();
		RegistrationActivity.manager = manager;
		clear();

		tabfunction(flag);

	}

	public void validation() {
		Intent i = new Intent(getApplicationContext(), Homescreen.class);
		startActivity(i);
		finish();
	}

	@Override
	public void initUI() {
		_pnext = (LinearLayout) findViewById(R.id.p_next);
		_text_next = (TextView) findViewById(R.id.next_txt);
	}

	@Override
	public void clickFunction() {
		_pnext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each branch runs the check for the step on screen; a failed check shows its
				// toast and leaves flag unchanged, so the same fragment stays.
				if (flag == 0) {
					if (Validationn()) {
						flag = 1;
						tabfunction(flag);
					}
				} else if (flag == 1) {
					if (ValidationnGender()) {
						flag = 2;
						tabfunction(flag);
					}
				} else if (flag == 2) {
					if (ValidationnActivity()) {
						flag = 3;
						// The label changes to Submit as the final step is entered; nothing in
						// this class sets it back.
						_text_next.setText("Submit");
						tabfunction(flag);
					}
				} else if (flag == 3) {
					if (ValidationnMap()) {
						// Submission happens only when KEY_STATUS is 1; otherwise the click does
						// nothing and shows no message.
						if (Personalfragment.KEY_STATUS==1) {
							ResponseUpdate();
						}
					}
				}
			}

		});

	}

	/**
	 * Multiplies WEIGHT by 2.204, takes 0.75 of that, divides by 16 with integer division, then
	 * adds 1 for a Daily or Weekly ACTIVITY and 1 for a Female GENDER; each int cast truncates
	 * toward zero. With WEIGHT "70": 154.28 becomes 154, 115.5 becomes 115, 115 / 16 = 7, and
	 * Daily plus Female gives "9". The result is also kept in totalglass. A WEIGHT that is not a
	 * whole-number string, such as "70.5", makes parseInt throw NumberFormatException.
	 */
	public String Calculation() {
		int ounces = 0;
		int totalwaterreqforBdy;
		int WeightinPound;
		WeightinPound = (int) (2.204 * Integer.parseInt(WEIGHT));
		ounces = (int) (0.75 * WeightinPound);
		totalwaterreqforBdy = ounces / 16;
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
		return Integer.toString(totalglass);

	}

	int totalglass;

	@Override
	public void connectionCheck() {

	}

	/**
	 * Replaces whatever fragment is in homepage_flyt with the one for step po and records the
	 * transaction on the back stack; values outside 0 to 3 commit nothing and leave the screen
	 * unchanged. Every step fragment is created with argument 0.
	 */
	public void tabfunction(int po) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();

		switch (po) {
		case 0:
			transaction.replace(R.id.homepage_flyt, Personalfragment.create(0));
			transaction.addToBackStack(null);
			transaction.commit();
			break;
		case 1:
			transaction.replace(R.id.homepage_flyt, Genderfragment.create(0));
			transaction.addToBackStack(null);
			transaction.commit();
			break;
		case 2:
			transaction.replace(R.id.homepage_flyt, Activityfragment.create(0));
			transaction.addToBackStack(null);
			transaction.commit();
			break;

		case 3:
			transaction.replace(R.id.homepage_flyt, Mapfragment.create(0));
			transaction.addToBackStack(null);
			transaction.commit();
			break;

		default:
			break;
		}

	}

	/**
	 * Maps pager positions 0 to 3 to the same four step fragments as tabfunction, but passes the
	 * position to create; any other position yields null.
	 */
	private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
		public ScreenSlidePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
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
	 * Back does not call super, so the fragments pushed by tabfunction are not popped one by one;
	 * the activity finishes and Homescreen is started with the slide animation.
	 */
	@Override
	public void onBackPressed() {
		finish();
		Intent i = new Intent(EditProfile.this, Homescreen.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

	}

	/**
	 * Checks the personal fields in a fixed order and stops at the first empty one, so only one
	 * toast appears per click; equalsIgnoreCase("") is true only for an empty string, so a value
	 * made of spaces passes.
	 */
	public boolean Validationn() {
		boolean state = true;
		if (USERNAME.equalsIgnoreCase("")) {
			state = false;
			CommonUtil.customToast(EditProfile.this, getLayoutInflater(),
					"Enter user Name");
		} else if (EMAILID.equalsIgnoreCase("")) {
			state = false;
			CommonUtil.customToast(EditProfile.this, getLayoutInflater(),
					"Enter Email");
		} else if (PHONENUMBER.equalsIgnoreCase("")) {
			state = false;
			CommonUtil.customToast(EditProfile.this, getLayoutInflater(),
					"Enter Phone number");
		} else if (PASSWORD.equalsIgnoreCase("")) {
			state = false;
			CommonUtil.customToast(EditProfile.this, getLayoutInflater(),
					"Enter Password");
		} else if (AGE.equalsIgnoreCase("")) {
			state = false;
			CommonUtil.customToast(EditProfile.this, getLayoutInflater(),
					"Enter Age");
		} else if (HEIGHT.equalsIgnoreCase("")) {
			state = false;
			CommonUtil.customToast(EditProfile.this, getLayoutInflater(),
					"Enter Height");
		} else if (WEIGHT.equalsIgnoreCase("")) {
			state = false;
			CommonUtil.customToast(EditProfile.this, getLayoutInflater(),
					"Enter Weight");
		}

		return state;

	}

	public boolean ValidationnGender() {
		boolean state = true;
		if (GENDER.equalsIgnoreCase("")) {
			state = false;
			CommonUtil.customToast(EditProfile.this, getLayoutInflater(),
					"Select Gender");
		}

		return state;

	}

	public boolean ValidationnActivity() {
		boolean state = true;
		if (ACTIVITY.equalsIgnoreCase("")) {
			state = false;
			CommonUtil.customToast(EditProfile.this, getLayoutInflater(),
					"Select Activity");
		}

		return state;

	}

	public boolean ValidationnMap() {
		boolean state = true;
		if (LOCATION.equalsIgnoreCase("")) {
			state = false;
			CommonUtil.customToast(EditProfile.this, getLayoutInflater(),
					"Select Location ");
		}

		return state;

	}

	public void clear() {

		HashMap<String, String> values;
		UserSessionManager pref = new UserSessionManager(
				getApplicationContext());
	
		 values = pref.getUserDetails();

	}

	/**
	 * The outer catch covers every step up to handing the request to the client and always shows
	 * the weight message, whichever step threw.
	 */
	private void ResponseUpdate() {
		System.out.println("UPDATE CALLED111");
		try {
			JSONObject j = new JSONObject();

			j.put("mds_name", USERNAME);
			j.put("mds_email", EMAILID);
			j.put("mds_phone", PHONENUMBER);
			j.put("mds_age", AGE);
			j.put("mds_height", HEIGHT);
			j.put("mds_weight", WEIGHT);
			j.put("mds_gender", GENDER); // Male or Female
			j.put("mds_activitytype", ACTIVITY);

			j.put("mds_location", LOCATION);
			j.put("mds_lattitude", LATITUDE);
			j.put("mds_longitude", LONGITUDE);
			j.put("mds_user_id", USERID);
			// Calculation runs before the dialog is shown. If it throws, the outer catch tells
			// the user and no request is sent.
			j.put("mds_intakewater_perhour", Calculation());

			UserSessionManager session = new UserSessionManager(
					EditProfile.this);

			Log.e("OBJECT", j.toString());

			AsyncHttpClient client = new AsyncHttpClient();
			client.setTimeout(30000);
			final ProgressDialog pDialog = new ProgressDialog(EditProfile.this);

			pDialog.show();
			StringEntity param = new StringEntity(j.toString(), "UTF-8");
			Log.e("Postdata", j.toString());
			System.out.println("^^^^^^^^^^^" + j + "^^^^^^^^^^^^^^^^");
			client.post(EditProfile.this, URLutil.editProfile(), param,
					"application/json", new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String arg) {
							System.out.println("Argxxxxxxx" + arg);
							super.onSuccess(arg);
							try {
								JSONObject json = new JSONObject(arg);
								System.out.println("Arg" + arg);
								Log.e("JSON Response",
										json.getString("status"));
								if (json.getString("status").equalsIgnoreCase(
										"success")) {
									pDialog.dismiss();

									RegistrationActivity.successDialog(
											EditProfile.this,
											"Success",
											json.getString("message")
													.toString(), true);

								} else {
									RegistrationActivity.submitDialog(
											EditProfile.this,
											"Failed",
											json.getString("message")
													.toString(), false);
								}
							} catch (Exception e) {
								RegistrationActivity.submitDialog(
										EditProfile.this, "Failed",
										"Error in Network", false);
							}

							// Closes the dialog on every path through onSuccess, including the
							// failed and unparseable ones that the branches above leave open.
							pDialog.dismiss();
						}

						@Override
						public void onFailure(Throwable arg0, String arg1) {
							super.onFailure(arg0, arg1);
							pDialog.dismiss();
							RegistrationActivity.submitDialog(EditProfile.this,
									"Failed", "Error in Network", false);
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
			RegistrationActivity.submitDialog(EditProfile.this, "Failed",
					"Enter a valid Weight", false);
		}
	}

}
