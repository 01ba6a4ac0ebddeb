/*
 * Covers Facebook login and the map screens against the test server. facebookLogin clicks the
 * login button, feeds LoginActivity a result with the given id and profile, and polls until the
 * activity starts its next screen. A known Facebook id logs in with the stored account. An unknown
 * id logs in unregistered; the home screen's register item then opens the wizard with name and
 * email prefilled and the email locked. The remaining fields are typed, female is chosen, the
 * activity step is passed, and a place is picked on the map. The test then checks the success
 * dialog and that the server stored the id. A third test checks the contact map's office position,
 * the intents from the phone, call, mail and website items, and that feedback needs a login.
 */
package com.dorverel.mydesertspring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dorverel.mydesertspring.Utility.UserSessionManager;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;

public class FacebookAndMapsTest extends AppTestBase {

	/** Facebook's login result, as it reaches the app. */
	static void facebookLogin(LoginActivity login, String id) throws InterruptedException {
		click(login, R.id.login_button);
		// The request code and extras stand for what the login flow returns, and they go straight
		// to LoginActivity's result handler.
		login.onActivityResult(64206, Activity.RESULT_OK, new Intent().putExtra("id", id)
				.putExtra("name", "Lina").putExtra("email", "lina@mail.test").putExtra("gender", "female"));
		// Handling may finish off the main thread, so this polls, idling the looper each time,
		// until LoginActivity has started a screen.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
	}

	@Test
	public void facebookLogsInAKnownUser() throws Exception {
		// Registering with this Facebook id first is what lets the login below find an existing
		// account.
		registered("sara@mail.test", "fb-100");
		LoginActivity login = fromHome(R.id.home_login, LoginActivity.class);
		facebookLogin(login, "fb-100");
		next(login, Homescreen.class);
		// The session gets the server's name "Sara", not the "Lina" from the login result.
		assertEquals("Sara", session.getUserDetails().get(UserSessionManager.KEY_NAME));
		assertTrue(session.getfbRegStatus());
	}

	@Test
	public void facebookNewUserRegistersThroughTheWizard() throws Exception {
		// The location is set before the wizard opens, so the map step has a place.
		located(25.30, 55.37);
		LoginActivity login = fromHome(R.id.home_login, LoginActivity.class);
		facebookLogin(login, "fb-200");
		Homescreen home = next(login, Homescreen.class);
		// An unknown id still reaches Homescreen, with the registration status false.
		assertFalse(session.getfbRegStatus());

		// With Facebook login on and registration off, Homescreen adds the "fblogin" extra that
		// makes the wizard prefill.
		click(home, R.id.home_register);
		RegistrationActivity wizard = next(home, RegistrationActivity.class);
		assertEquals("Lina", text(wizard, R.id.userName));
		assertEquals("lina@mail.test", text(wizard, R.id.emailId));
		// A null key listener means the email field cannot be edited.
		assertNull(((EditText) wizard.findViewById(R.id.emailId)).getKeyListener());
		type(wizard, R.id.phoneNumber, "5550102");
		type(wizard, R.id.password, "secret1");
		type(wizard, R.id.Age, "28");
		type(wizard, R.id.height, "160");
		type(wizard, R.id.weight, "60");
		nextStep(wizard);
		click(wizard, R.id.female);
		nextStep(wizard);
		// Leaves the activity step at its default before moving on to the map.
		nextStep(wizard);
		pickOnMap(wizard);
		assertEquals("Al Nahda, Sharjah", RegistrationActivity.LOCATION);
		nextStep(wizard);
		assertEquals("Success: Registration Successful!", dialogMessage());
		// Reading the account back through /login shows the Facebook id was stored with it.
		assertEquals("fb-200", stored("lina@mail.test", "secret1").getString("fb_id"));
	}

	@Test
	public void contactUsShowsTheOfficeAndStartsItsIntents() throws Exception {
		Contactus contact = fromHome(R.id.home_contact_us, Contactus.class);
		LatLng office = ((SupportMapFragment) contact.getSupportFragmentManager()
				.findFragmentById(R.id.map_view)).getMap().getCameraPosition().target;
		assertEquals(25.2879467, office.latitude, 1e-9);
		assertEquals(55.4099487, office.longitude, 1e-9);

		// Each contact item must start its own intent: a dial, a direct call, a mail chooser
		// wrapping a send, and the website.
		click(contact, R.id.textView5);
		assertEquals("tel:15550100100", shadowOf(contact).getNextStartedActivity().getDataString());
		click(contact, R.id.eight);
		Intent call = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:555000", call.getDataString());
		click(contact, R.id.textView7);
		Intent mail = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
		assertEquals(Intent.ACTION_SEND, mail.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
		click(contact, R.id.contact_us_website);
		assertEquals("http://www.company.example", shadowOf(contact).getNextStartedActivity().getDataString());

		// Feedback checks the login like Homescreen does: it shows a toast and starts nothing.
		click(contact, R.id.feedBack);
		assertEquals("Please login to continue!", toast());
		assertNull(shadowOf(contact).getNextStartedActivity());
	}
}
