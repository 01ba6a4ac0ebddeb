package com.dorverel.mydesertspring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorverel.mydesertspring.Utility.UserSessionManager;

import com.google.android.gms.maps.SupportMapFragment;

import appserver.AppServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the server replacement, started on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	AppServer server;
	UserSessionManager session;

	@Before
	public void startServer() throws Exception {
		server = AppServer.start(0);
		System.setProperty("mds.server", "http://localhost:" + server.port());
		session = new UserSessionManager(RuntimeEnvironment.getApplication());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** A user registered on the server: the user_details it answers with. */
	JSONObject registered(String email, String fbId) throws Exception {
		JSONObject in = new JSONObject().put("reg_name", "Sara").put("reg_email", email)
				.put("reg_password", "secret1").put("reg_phone", "5550100").put("reg_age", "30")
				.put("reg_height", "165").put("reg_weight", "70").put("reg_gender", "Female")
				.put("reg_activitytype", "Daily").put("reg_location", "Deira, Dubai")
				.put("reg_intakewater_perhour", "9").put("reg_fb_id", fbId);
		return new JSONObject(server.answer("/register", in)).getJSONArray("user_details").getJSONObject(0);
	}

	/** A registered user, saved in the session as a login saves it. */
	void loggedIn() throws Exception {
		JSONObject u = registered("sara@mail.test", "0");
		session.addingUser(u.getString("name"), u.getString("password"), u.getString("user_id"),
				u.getString("gender"), u.getString("phone"), u.getString("location"),
				u.getString("email_id"), u.getString("age"), u.getString("height"),
				u.getString("weight"), u.getString("lattitude"), u.getString("longitude"),
				u.getString("activity"), u.getString("added"), u.getString("status"),
				u.getString("intake_water"), u.getString("fb_id"));
	}

	/** The user as the server keeps it, read back through a login with the given password. */
	JSONObject stored(String email, String password) throws Exception {
		JSONObject in = new JSONObject().put("log_email", email).put("log_password", password);
		return new JSONObject(server.answer("/login", in)).getJSONArray("user_details").getJSONObject(0);
	}

	static <T extends Activity> T start(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** The screen that from started, opened as Android would open it. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T next = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return next;
	}

	/** The screen that Homescreen's item opens. */
	static <T extends Activity> T fromHome(int item, Class<T> screen) {
		Homescreen home = start(Homescreen.class);
		click(home, item);
		return next(home, screen);
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits at most the app's own 30 s request timeout. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
			idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	/** The latest toast's text, plain or in the app's own toast layout. */
	static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null || toast.getView() == null) {
			return ShadowToast.getTextOfLatestToast();
		}
		return ((TextView) toast.getView().findViewById(R.id.txt)).getText().toString();
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The device's location, as its network provider last knew it; the app may read it. */
	static void located(double latitude, double longitude) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		shadowOf(manager).simulateLocation(location);
	}

	/** The wizard's Next (or Submit) at the foot of the screen. */
	static void nextStep(Activity wizard) {
		((View) wizard.findViewById(R.id.next_txt).getParent()).performClick();
		idle();
	}

	/** A long press on the map picks the place at its camera, and waits for its address. */
	static void pickOnMap(FragmentActivity wizard) throws InterruptedException {
		RegistrationActivity.LOCATION = "";
		View map = ((SupportMapFragment) wizard.getSupportFragmentManager()
				.findFragmentById(R.id.map_view)).getView();
		long now = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		map.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 10, 10, 0));
		waitFor(() -> !RegistrationActivity.LOCATION.isEmpty());
	}

	/** Waits for the app's message dialog and gives its heading and text. */
	static String dialogMessage() throws InterruptedException {
		waitFor(() -> dialog() != null && dialog().findViewById(R.id.txtview_text) != null);
		return ((TextView) dialog().findViewById(R.id.textView1)).getText() + ": "
				+ ((TextView) dialog().findViewById(R.id.txtview_text)).getText();
	}
}
