/*
 * Drives Homescreen and the screens it opens, under Robolectric against the test server. The tests
 * check that each item starts the right screen and sets Personalfragment.KEY_STATUS. They check
 * that logged-out users are kept out, and that the calculator shows its result or names the first
 * empty field. Drinking must raise the count and fill the water log, and a saved date from an
 * earlier day must restart the count at 0. Logout must confirm first, the instructions must stop
 * once dismissed, and the reminder toggle must schedule, fire and cancel the hourly alarm. Session
 * state is set up through AppTestBase's helpers before Homescreen starts, because Homescreen reads
 * the session in initUI.
 */
package com.dorverel.mydesertspring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.dorverel.mydesertspring.fragments.Personalfragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HomescreenTest extends AppTestBase {

	@Test
	public void homeOpensEachScreen() throws Exception {
		loggedIn();
		// Facebook-logged-in but not registered, so the register click below must carry the
		// "fblogin" extra.
		session.fbLogin(true, false);
		Homescreen home = start(Homescreen.class);
		int[] items = { R.id.home_calculator, R.id.home_products, R.id.home_water_log,
				R.id.home_contact_us, R.id.home_profile, R.id.home_edit_profile };
		Class<?>[] screens = { Calculator.class, Products.class, WaterLog.class, Contactus.class,
				ProfileActivity.class, EditProfile.class };
		// All clicks go to the same Homescreen, and each started intent is taken off the queue
		// before the next click.
		for (int i = 0; i < items.length; i++) {
			click(home, items[i]);
			assertEquals(screens[i].getName(),
					shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
		// Edit profile was clicked last, which leaves the edit-mode status at 1.
		assertEquals(1, Personalfragment.KEY_STATUS);

		click(home, R.id.home_register);
		Intent register = shadowOf(home).getNextStartedActivity();
		assertEquals(RegistrationActivity.class.getName(), register.getComponent().getClassName());
		assertEquals("fblogin", register.getStringExtra("fblogin"));
		// The register click resets the status to 0.
		assertEquals(0, Personalfragment.KEY_STATUS);
		assertEquals("Logout", text(home, R.id.home_login_txt));
	}

	@Test
	public void loggedOutHomeOpensLoginAndKeepsProfileClosed() throws Exception {
		// The session is empty here, so profile must be refused.
		Homescreen home = start(Homescreen.class);
		click(home, R.id.home_profile);
		assertEquals("Please login to continue!", toast());
		assertNull(shadowOf(home).getNextStartedActivity());

		click(home, R.id.home_login);
		next(home, LoginActivity.class);
	}

	@Test
	public void calculatorShowsGlassesOnResults() throws Exception {
		Calculator calculator = fromHome(R.id.home_calculator, Calculator.class);
		type(calculator, R.id.weight, "70");
		type(calculator, R.id.height, "165");
		type(calculator, R.id.age, "30");
		click(calculator, R.id.female);
		click(calculator, R.id.daily);
		click(calculator, R.id.Calculate);

		ResultsActivity results = next(calculator, ResultsActivity.class);
		// For 70 kg, 165 cm, age 30, female and daily activity, the calculator's result is "9".
		assertEquals("9", text(results, R.id.result_count));
		assertEquals("Activity: Daily", text(results, R.id.result_activity));
	}

	@Test
	public void calculatorAsksForEachEmptyField() throws Exception {
		Calculator calculator = start(Calculator.class);
		click(calculator, R.id.Calculate);
		assertEquals("Please Enter Weight", toast());
		type(calculator, R.id.weight, "70");
		click(calculator, R.id.Calculate);
		assertEquals("Please Enter Height", toast());
		type(calculator, R.id.height, "165");
		// Age is typed in the same step, so after height the next missing input is the activity.
		type(calculator, R.id.age, "30");
		click(calculator, R.id.Calculate);
		assertEquals("Please Select Activity", toast());
		assertNull(shadowOf(calculator).getNextStartedActivity());
	}

	@Test
	public void drinkingCountsTheGlassAndTheWaterLogListsIt() throws Exception {
		loggedIn();
		Homescreen home = start(Homescreen.class);
		// The logged-in user registered with an intake of "9", which becomes the target.
		assertEquals("0 / 9 glasses today", text(home, R.id.home_glasses));
		click(home, R.id.home_drink);
		click(home, R.id.home_drink);
		assertEquals("2 / 9 glasses today", text(home, R.id.home_glasses));

		click(home, R.id.home_water_log);
		WaterLog log = next(home, WaterLog.class);
		ListView list = (ListView) log.findViewById(R.id.waterlist);
		// Two drinks gave two database rows.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("1 glass", ((WaterLog.Customadapter) list.getAdapter()).getView(0, null, list)
				.<android.widget.TextView>findViewById(R.id.qty_txt).getText().toString());
		assertEquals("Sara", text(log, R.id.w_username));
		assertEquals(new SimpleDateFormat("EEEE").format(new Date()), text(log, R.id.w_day));
	}

	@Test
	public void facebookUserNotYetRegisteredOpensWaterLogAndEditProfile() throws Exception {
		// A Facebook session without registration counts as logged in, since the water log and
		// edit profile both pass loggedIn.
		session.addingFBuser("Lina", null, "lina@mail.test", "fb-200");
		WaterLog log = fromHome(R.id.home_water_log, WaterLog.class);
		assertEquals("Lina", text(log, R.id.w_username));

		EditProfile wizard = fromHome(R.id.home_edit_profile, EditProfile.class);
		for (int id : new int[] { R.id.phoneNumber, R.id.password, R.id.Age, R.id.height, R.id.weight }) {
			type(wizard, id, "60");
		}
		nextStep(wizard);
		click(wizard, R.id.female);
		nextStep(wizard);
		// After the gender step, the activity step starts at "Occasional".
		assertEquals("Occasional", EditProfile.ACTIVITY);
	}

	@Test
	public void aNewDayStartsTheCountAgain() throws Exception {
		// A stale date with five glasses: todayGlasses must reset the count and save today's date.
		session.saveDate("01-01-2000");
		session.AddingGlass("5");
		Homescreen home = start(Homescreen.class);
		// "-" because no user details give a target.
		assertEquals("0 / - glasses today", text(home, R.id.home_glasses));
		click(home, R.id.home_drink);
		assertEquals("1 / - glasses today", text(home, R.id.home_glasses));
		assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), session.getLocalDate());
	}

	@Test
	public void logoutAsksFirst() throws Exception {
		loggedIn();
		Homescreen home = start(Homescreen.class);
		click(home, R.id.home_login);
		// "no" closes the dialog and keeps the session.
		dialog().findViewById(R.id.no).performClick();
		assertFalse(dialog().isShowing());
		assertTrue(session.isUserLoggedIn());

		click(home, R.id.home_login);
		// "lyt" confirms the logout.
		dialog().findViewById(R.id.lyt).performClick();
		assertFalse(session.isUserLoggedIn());
		assertEquals("Logged out Successfully!", toast());
	}

	@Test
	public void instructionsShowUntilDontShow() throws Exception {
		start(Homescreen.class);
		ListView steps = (ListView) dialog().findViewById(R.id.dialog_list);
		// One entry per item of the instructions string array.
		assertEquals(4, steps.getAdapter().getCount());
		dialog().findViewById(R.id.dialog_lyt_dont_show).performClick();
		assertEquals("0", session.getInstDialog());

		start(Homescreen.class);
		// The second start shows no new dialog, so only the first one is recorded.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void reminderToggleSetsAndCancelsTheAlarm() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		Homescreen home = start(Homescreen.class);
		// The first click turns the toggle on, from an unset session.
		click(home, R.id.home_reminder);
		assertTrue(session.isNotificatnOn());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_HOUR, alarm.interval);

		// Firing the alarm's PendingIntent delivers the broadcast, and idle lets the receiver post
		// its notification.
		alarm.operation.send();
		idle();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());

		click(home, R.id.home_reminder);
		assertFalse(session.isNotificatnOn());
		// The cancel matched the scheduled alarm, so nothing is left in the queue.
		assertNull(alarms.getNextScheduledAlarm());
	}
}
