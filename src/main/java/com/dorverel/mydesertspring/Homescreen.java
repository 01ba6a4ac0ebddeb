/*
 * Builds the app's home screen from the session: the Login or Logout label, today's glass count
 * against the stored water-intake target, and the reminder toggle's state. Clicks lead to other
 * screens through start(), which launches the screen and finishes this activity; the water log,
 * profile and edit-profile items first require a login. Drinking a glass writes a "1 glass" row to
 * Mydb and raises the session's daily counter, which todayGlasses resets to 0 whenever the saved
 * date is not today. The reminder toggle sets or cancels the hourly alarm and records that choice
 * in the session.
 */
package com.dorverel.mydesertspring;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dorverel.mydesertspring.Utility.AlarmManagerBroadcastReceiver;
import com.dorverel.mydesertspring.Utility.CommonUtil;
import com.dorverel.mydesertspring.Utility.Mydb;
import com.dorverel.mydesertspring.Utility.UserSessionManager;
import com.dorverel.mydesertspring.fragments.Personalfragment;
import com.dorverel.mydesertspring.interfacepackage.AlarmInterface;
import com.dorverel.mydesertspring.interfacepackage.Baseinterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * The app's hub: today's glasses against the daily target, drinking a glass, drink reminders, and
 * the way to every other screen.
 */
public class Homescreen extends Activity implements Baseinterface, AlarmInterface {

	LinearLayout calculator, products, waterLog, contactUs, profile, editProfile, register,
			login, drink;
	TextView txtLogin, txtGlasses;
	ToggleButton reminder;
	UserSessionManager manager;
	/**
	 * Used here only to schedule and cancel the reminder alarm.
	 */
	AlarmManagerBroadcastReceiver alarm = new AlarmManagerBroadcastReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homescreen);
		// initUI must run first, because it creates manager, which the listeners and the
		// instruction check below both read.
		initUI();
		clickFunction();
		connectionCheck();

		// The instructions show only while the session flag is exactly "1"; HomescreenTest sees it
		// become "0" after "don't show".
		if (manager.getInstDialog().equals("1")) {
			CommonUtil.instructionDialog(this, new ArrayList<String>(
					Arrays.asList(getResources().getStringArray(R.array.instructions))));
		}
	}

	@Override
	public void initUI() {
		calculator = (LinearLayout) findViewById(R.id.home_calculator);
		products = (LinearLayout) findViewById(R.id.home_products);
		waterLog = (LinearLayout) findViewById(R.id.home_water_log);
		contactUs = (LinearLayout) findViewById(R.id.home_contact_us);
		profile = (LinearLayout) findViewById(R.id.home_profile);
		editProfile = (LinearLayout) findViewById(R.id.home_edit_profile);
		register = (LinearLayout) findViewById(R.id.home_register);
		login = (LinearLayout) findViewById(R.id.home_login);
		drink = (LinearLayout) findViewById(R.id.home_drink);
		txtLogin = (TextView) findViewById(R.id.home_login_txt);
		txtGlasses = (TextView) findViewById(R.id.home_glasses);
		reminder = (ToggleButton) findViewById(R.id.home_reminder);

		manager = new UserSessionManager(getApplicationContext());
		// Restores the toggle from the stored flag, so it matches what notifyAlarmset or
		// notifyAlarmcancel last recorded.
		reminder.setChecked(manager.isNotificatnOn());
		showLogin();
		showGlasses();
	}

	@Override
	public void clickFunction() {
		// Calculator, products and contact open for anyone; water log and profile pass through
		// loggedIn, which shows a toast and opens nothing when logged out.
		open(calculator, Calculator.class, false);
		open(products, Products.class, false);
		open(contactUs, Contactus.class, false);
		open(waterLog, WaterLog.class, true);
		open(profile, ProfileActivity.class, true);

		editProfile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (loggedIn()) {
					// Status 1 puts the wizard fragments in edit mode; Genderfragment, for one,
					// then preselects the saved gender.
					Personalfragment.KEY_STATUS = 1;
					start(new Intent(Homescreen.this, EditProfile.class));
				}
			}
		});

		register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Status 0 means a fresh registration, so the fragments do not prefill from the
				// session.
				Personalfragment.KEY_STATUS = 0;
				Intent i = new Intent(Homescreen.this, RegistrationActivity.class);
				// an unregistered Facebook user gets the wizard with name and email filled in
				i.putExtra("fblogin", manager.getfbLogin() && !manager.getfbRegStatus() ? "fblogin" : "");
				start(i);
			}
		});

		login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When logged in, this item works as logout and opens a confirmation dialog
				// instead of a screen; onWindowFocusChanged updates the label once that dialog
				// closes.
				if (manager.isUserLoggedIn()) {
					CommonUtil.ErrorDialogue2(Homescreen.this);
				} else {
					start(new Intent(Homescreen.this, LoginActivity.class));
				}
			}
		});

		drink.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each drink adds one "1 glass" row, and the water log lists these rows.
				new Mydb(getApplicationContext(), Mydb.DATABASE_NAME, null, Mydb.DATABASE_VERSION)
						.Adding("1 glass");
				// todayGlasses runs first, so a count left from an earlier day resets: a stale "5"
				// becomes 0, and this writes "1".
				manager.AddingGlass(Integer.toString(todayGlasses() + 1));
				showGlasses();
			}
		});

		reminder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A ToggleButton flips its checked state before the click listener runs, so
				// isChecked is already the new state.
				if (reminder.isChecked()) {
					notifyAlarmset();
				} else {
					notifyAlarmcancel();
				}
			}
		});
	}

	@Override
	public void connectionCheck() {

	}

	@Override
	public void notifyAlarmset() {
		alarm.SetAlarm(getApplicationContext());
		manager.setNotif();
	}

	@Override
	public void notifyAlarmcancel() {
		alarm.CancelAlarm(getApplicationContext());
		manager.offNotif();
	}

	/**
	 * The glasses drunk today. On a new day the count starts again from 0.
	 */
	int todayGlasses() {
		// The day key is day-month-year in the device's time zone, so the saved date and today are
		// compared as plain strings.
		String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
		if (!today.equals(manager.getLocalDate())) {
			manager.saveDate(today);
			manager.AddingGlass("0");
		}
		// parseInt needs the stored total to be a decimal integer string.
		return Integer.parseInt(manager.getTotalglass());
	}

	void showGlasses() {
		// With a target of "9" and two glasses drunk, this shows "2 / 9 glasses today"; an empty
		// or null target shows "-".
		String target = manager.getUserDetails().get(UserSessionManager.KEY_WATER_INTAKE);
		txtGlasses.setText(todayGlasses() + " / " + (TextUtils.isEmpty(target) ? "-" : target)
				+ " glasses today");
	}

	void showLogin() {
		txtLogin.setText(manager.isUserLoggedIn() ? "Logout" : "Login");
	}

	boolean loggedIn() {
		if (!manager.isUserLoggedIn()) {
			CommonUtil.customToast(this, getLayoutInflater(), "Please login to continue!");
		}
		// Returns false when logged out, after the toast above has been shown.
		return manager.isUserLoggedIn();
	}

	/**
	 * Gives an item a click listener; when needsLogin is false, the screen opens without a session
	 * check.
	 */
	private void open(LinearLayout item, final Class<?> screen, final boolean needsLogin) {
		item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!needsLogin || loggedIn()) {
					start(new Intent(Homescreen.this, screen));
				}
			}
		});
	}

	private void start(Intent i) {
		startActivity(i);
		overridePendingTransition(R.anim.slide_out_front, R.anim.slide_in_front);
		// Home finishes itself, so screens such as ResultsActivity go back by starting a new
		// Homescreen.
		finish();
	}

	/**
	 * The log out dialog closes back onto this screen: the login item follows the session.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Acting only when focus is gained, this refreshes the label after the logout dialog
		// closes, whether the user confirmed or cancelled.
		if (hasFocus) {
			showLogin();
		}
	}
}
