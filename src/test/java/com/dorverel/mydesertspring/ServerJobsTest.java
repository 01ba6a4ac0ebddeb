/*
 * Drives the app's screens as a user would, typing and clicking through helpers of AppTestBase,
 * then checks what is shown (toasts, dialog messages, field texts, the next activity) against what
 * was stored for the user and kept in the session. Each test first sets up its own state, such as
 * a registered account, a logged-in session or a device location. Answers that arrive later are
 * awaited with waitFor, which polls a condition, before anything is asserted on them.
 */
package com.dorverel.mydesertspring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dorverel.mydesertspring.Utility.UserSessionManager;

import org.json.JSONObject;
import org.junit.Test;

public class ServerJobsTest extends AppTestBase {

	@Test
	public void loginSavesTheProfileAndOpensHome() throws Exception {
		registered("sara@mail.test", "0");
		LoginActivity login = fromHome(R.id.home_login, LoginActivity.class);
		type(login, R.id.userName, "sara@mail.test");
		type(login, R.id.password, "secret1");
		click(login, R.id.login_btn);
		// The login answer arrives later, so the test waits until some activity has started before
		// checking that it is Home.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		next(login, Homescreen.class);
		assertTrue(session.isUserLoggedIn());
		assertEquals("Sara", session.getUserDetails().get(UserSessionManager.KEY_NAME));
		// The session keeps the profile but no password: the preference stays unset after logging
		// in.
		assertNull(UserSessionManager.pref.getString(UserSessionManager.KEY_PASSWORD, null));
	}

	@Test
	public void loginRefusesEmptyFieldsAndAWrongPassword() throws Exception {
		registered("sara@mail.test", "0");
		LoginActivity login = start(LoginActivity.class);
		// Fields are checked before anything is sent, user name first, so each click reports only
		// the first one that is missing.
		click(login, R.id.login_btn);
		assertEquals("Enter user name", toast());
		type(login, R.id.userName, "sara@mail.test");
		click(login, R.id.login_btn);
		assertEquals("Enter Password", toast());
		type(login, R.id.password, "secret2");
		click(login, R.id.login_btn);
		// Only the server's answer catches a wrong password, so this toast is awaited, and the
		// session stays logged out.
		waitFor(() -> "Invalid User".equals(toast()));
		assertFalse(session.isUserLoggedIn());
	}

	/**
	 * Overwrites all five fields on each call, so each validation step below starts from a full
	 * form and changes only the value under test.
	 */
	void typeForm(RegisterNew form, String email, String password, String confirm) {
		type(form, R.id.activity_reg_name, "Omar");
		type(form, R.id.activity_reg_mobile, "5550101");
		type(form, R.id.activity_reg_email, email);
		type(form, R.id.activity_reg_passowrd, password);
		type(form, R.id.activity_reg_confirm_password, confirm);
	}

	@Test
	public void registerFormTakesTheCurrentLocationAndLogsIn() throws Exception {
		located(25.33, 55.39);
		LoginActivity login = fromHome(R.id.home_login, LoginActivity.class);
		click(login, R.id.register);
		RegisterNew form = next(login, RegisterNew.class);
		// The current address arrives some time after the form opens; clicking the
		// current-location row before that would copy an empty address.
		waitFor(() -> !form.address.isEmpty());
		click(form, R.id.lyt_current_loc);
		assertEquals("Al Majaz, Sharjah", text(form, R.id.activity_reg_address));

		typeForm(form, "omar@mail.test", "secret1", "secret1");
		click(form, R.id.activity_reg_lyt_register);
		assertEquals("Success: Registration Successful!", dialogMessage());
		assertTrue(session.isUserLoggedIn());
		// The address copied into the form is what gets stored as the new user's location.
		assertEquals("Al Majaz, Sharjah", stored("omar@mail.test", "secret1").getString("location"));
		dialog().findViewById(R.id.lyt).performClick();
		next(form, Homescreen.class);
	}

	@Test
	public void registerFormChecksItsFieldsAndATakenEmail() throws Exception {
		registered("sara@mail.test", "0");
		RegisterNew form = start(RegisterNew.class);
		// Checks fire in this order: name, email format, password length, matching confirmation,
		// and last the server's taken-email answer.
		click(form, R.id.activity_reg_lyt_register);
		assertEquals("Enter Name", toast());
		typeForm(form, "sara@mail", "secret1", "secret1");
		click(form, R.id.activity_reg_lyt_register);
		assertEquals("Enter Valid Email", toast());
		// secre has five characters, one short of the six the form asks for.
		typeForm(form, "sara@mail.test", "secre", "secre");
		click(form, R.id.activity_reg_lyt_register);
		assertEquals("Password should contain 6 characters", toast());
		typeForm(form, "sara@mail.test", "secret1", "secret2");
		click(form, R.id.activity_reg_lyt_register);
		assertEquals("Password fields should be same", toast());
		typeForm(form, "sara@mail.test", "secret1", "secret1");
		click(form, R.id.activity_reg_lyt_register);
		assertEquals("Failed: Email already registered", dialogMessage());
		assertFalse(session.isUserLoggedIn());

		click(form, R.id.back);
		next(form, LoginActivity.class);
	}

	/** The wizard's first three steps for a woman of the given weight, daily active. */
	RegistrationActivity wizardAtTheMap(String weight) throws Exception {
		RegistrationActivity wizard = fromHome(R.id.home_register, RegistrationActivity.class);
		type(wizard, R.id.userName, "Omar");
		type(wizard, R.id.emailId, "omar@mail.test");
		type(wizard, R.id.phoneNumber, "5550101");
		type(wizard, R.id.password, "secret1");
		type(wizard, R.id.Age, "30");
		type(wizard, R.id.height, "165");
		type(wizard, R.id.weight, weight);
		// The steps run fields, gender, activity, map; nextStep leaves a step only when its checks
		// pass.
		nextStep(wizard);
		click(wizard, R.id.female);
		nextStep(wizard);
		click(wizard, R.id.daily);
		nextStep(wizard);
		pickOnMap(wizard);
		return wizard;
	}

	@Test
	public void wizardSubmitRegisters() throws Exception {
		located(25.27, 55.31);
		RegistrationActivity wizard = wizardAtTheMap("70");
		// Picking on the map fills the static LOCATION of both wizards, so the registration wizard
		// also leaves its address in EditProfile.
		assertEquals("Deira, Dubai", RegistrationActivity.LOCATION);
		assertEquals("Deira, Dubai", EditProfile.LOCATION);
		nextStep(wizard);
		assertEquals("Success: Registration Successful!", dialogMessage());
		JSONObject user = stored("omar@mail.test", "secret1");
		assertEquals("Female", user.getString("gender"));
		assertEquals("Daily", user.getString("activity"));
		assertEquals("9", user.getString("intake_water"));
		assertEquals("25.27", user.getString("lattitude"));
		assertTrue(session.isUserLoggedIn());
	}

	@Test
	public void wizardMapRegisterShowsTheGlassCount() throws Exception {
		located(25.27, 55.31);
		RegistrationActivity wizard = wizardAtTheMap("70");
		// The map step's register button is a second way out: it registers and then opens the
		// results screen with the glass count.
		click(wizard, R.id.register);
		waitFor(() -> shadowOf(wizard).peekNextStartedActivity() != null);
		ResultsActivity results = next(wizard, ResultsActivity.class);
		assertEquals("9", text(results, R.id.result_count));
		assertEquals("Deira, Dubai", stored("omar@mail.test", "secret1").getString("location"));
	}

	@Test
	public void wizardTellsOfAWeightItCannotCount() throws Exception {
		located(25.27, 55.31);
		RegistrationActivity wizard = wizardAtTheMap("70.5");
		nextStep(wizard);
		assertEquals("Failed: Enter a valid Weight", dialogMessage());
		// A weight of 70.5 is refused at submit, yet this button still stores the user with 70.5
		// and then shows a network error instead of the results.
		click(wizard, R.id.register);
		waitFor(() -> "Network Error".equals(toast()));
		assertEquals("70.5", stored("omar@mail.test", "secret1").getString("weight"));
	}

	@Test
	public void wizardStepsCheckTheirFields() throws Exception {
		RegistrationActivity wizard = fromHome(R.id.home_register, RegistrationActivity.class);
		nextStep(wizard);
		assertEquals("Enter user Name", toast());
		type(wizard, R.id.userName, "Omar");
		type(wizard, R.id.emailId, "omar@mail");
		nextStep(wizard);
		assertEquals("Enter a valid Email", toast());
		type(wizard, R.id.emailId, "omar@mail.test");
		nextStep(wizard);
		assertEquals("Enter Phone Number", toast());
		// Every field gets 70 and the first step still passes, so that step does not ask for a
		// six-character password as RegisterNew does.
		for (int id : new int[] { R.id.phoneNumber, R.id.password, R.id.Age, R.id.height, R.id.weight }) {
			type(wizard, id, "70");
		}
		nextStep(wizard);
		nextStep(wizard);
		assertEquals("Select Gender", toast());
		click(wizard, R.id.male);
		nextStep(wizard);
		// The activity step is passed with nothing chosen; the map step then refuses with a toast
		// whose text ends in a space.
		nextStep(wizard);
		nextStep(wizard);
		assertEquals("Select Location ", toast());
	}

	/** The edit wizard from Home, its password and weight typed, at the map with a place picked. */
	EditProfile editWizardAtTheMap(String weight) throws Exception {
		EditProfile wizard = fromHome(R.id.home_edit_profile, EditProfile.class);
		assertEquals(session.getUserDetails().get(UserSessionManager.KEY_NAME), text(wizard, R.id.userName));
		type(wizard, R.id.userName, "سارة");
		type(wizard, R.id.password, "secret1");
		type(wizard, R.id.weight, weight);
		// Gender and activity are passed without a click, so the static GENDER and ACTIVITY must
		// already hold Female and Daily.
		nextStep(wizard);
		assertEquals("Female", EditProfile.GENDER);
		nextStep(wizard);
		assertEquals("Daily", EditProfile.ACTIVITY);
		nextStep(wizard);
		pickOnMap(wizard);
		return wizard;
	}

	@Test
	public void editProfileWizardUpdatesTheServer() throws Exception {
		loggedIn();
		located(25.20, 55.24);
		assertEquals("Sara", session.getUserDetails().get(UserSessionManager.KEY_NAME));
		EditProfile wizard = editWizardAtTheMap("80");
		nextStep(wizard);
		assertEquals("Success: Profile updated successfully", dialogMessage());
		JSONObject user = stored("sara@mail.test", "secret1");
		assertEquals("سارة", user.getString("name"));
		assertEquals("80", user.getString("weight"));
		assertEquals("Daily", user.getString("activity"));
		assertEquals("Jumeirah, Dubai", user.getString("location"));

		// A second walk from Home with weight 70.5 is refused at submit, as in the registration
		// wizard.
		nextStep(editWizardAtTheMap("70.5"));
		assertEquals("Failed: Enter a valid Weight", dialogMessage());
	}

	@Test
	public void profileEditSubmitsAndSavesTheSession() throws Exception {
		loggedIn();
		ProfileActivity profile = fromHome(R.id.home_profile, ProfileActivity.class);
		assertEquals("Sara", text(profile, R.id.activity_reg_name));
		// The form opens read-only; the first click on the register row unlocks it and relabels
		// its button Submit, and the second click sends.
		assertFalse(profile.findViewById(R.id.activity_reg_name).isEnabled());
		click(profile, R.id.activity_reg_lyt_register);
		assertEquals("Submit", text(profile, R.id.activity_profile_edit_btn));
		type(profile, R.id.activity_reg_name, "Sara Ali");
		type(profile, R.id.activity_reg_passowrd, "secret1");
		type(profile, R.id.activity_reg_confirm_password, "secret1");
		click(profile, R.id.activity_reg_lyt_register);
		assertEquals("Success: Profile updated successfully", dialogMessage());
		assertEquals("Sara Ali", session.getUserDetails().get(UserSessionManager.KEY_NAME));
		JSONObject user = stored("sara@mail.test", "secret1");
		assertEquals("Sara Ali", user.getString("name"));
		// Each row holds the stored key, the session key and the value both must keep, since
		// changing only the name must leave these fields as they were.
		for (String[] field : new String[][] { { "gender", UserSessionManager.KEY_GENDER, "Female" },
				{ "weight", UserSessionManager.KEY_WEIGHT, "70" },
				{ "intake_water", UserSessionManager.KEY_WATER_INTAKE, "9" } }) {
			assertEquals(field[2], user.getString(field[0]));
			assertEquals(field[2], session.getUserDetails().get(field[1]));
		}
	}

	@Test
	public void productsOrderAtTheServersPrice() throws Exception {
		loggedIn();
		Products products = fromHome(R.id.home_products, Products.class);
		// The price is fetched after the screen opens, so the test waits for Price: 5; one item
		// then totals 5.
		waitFor(() -> text(products, R.id.textView2).equals("Price: 5"));
		assertEquals("5", text(products, R.id.tottal));
		// Two clicks on plus take the count from 1 to 3, one minus brings it to 2, and the total
		// becomes 2 × 5 = 10.
		click(products, R.id.plusBtn);
		click(products, R.id.plusBtn);
		assertEquals("3", text(products, R.id.countText));
		click(products, R.id.minusBtn);
		assertEquals("2", text(products, R.id.countText));
		assertEquals("10", text(products, R.id.tottal));
		click(products, R.id.orderNow);
		assertEquals("success: Order placed successfully.", dialogMessage());
	}

	@Test
	public void productsKeepOneAtLeastAndAskToLogIn() throws Exception {
		Products products = start(Products.class);
		waitFor(() -> text(products, R.id.textView2).equals("Price: 5"));
		// At one item minus has no effect, so the count stays at 1.
		click(products, R.id.minusBtn);
		assertEquals("1", text(products, R.id.countText));
		click(products, R.id.orderNow);
		// With nobody logged in, ordering stops in the app with a toast rather than a server
		// dialog.
		assertEquals("Please Login to Order", toast());
	}

	@Test
	public void feedbackIsSent() throws Exception {
		loggedIn();
		Contactus contact = fromHome(R.id.home_contact_us, Contactus.class);
		click(contact, R.id.feedBack);
		Feedback feedback = next(contact, Feedback.class);
		click(feedback, R.id.Excelent);
		type(feedback, R.id.txtmsg, "Clean water, quick delivery");
		click(feedback, R.id.feedback);
		waitFor(() -> "Feedback Sent!".equals(toast()));
		next(feedback, Homescreen.class);
	}

	@Test
	public void feedbackNeedsAMessageAndARating() throws Exception {
		loggedIn();
		Feedback feedback = start(Feedback.class);
		// The message is checked before the rating, so an empty form reports only the message.
		click(feedback, R.id.feedback);
		assertEquals("Enter Feedback", toast());
		type(feedback, R.id.txtmsg, "Clean water");
		click(feedback, R.id.feedback);
		assertEquals("Select Rating", toast());
	}

	@Test
	public void serverRefusalsAreShown() throws Exception {
		loggedIn();
		// Sets the stored user id to 99, which the server answers as unknown, so the order, the
		// feedback and the profile edit below are each refused.
		UserSessionManager.editor.putString(UserSessionManager.KEY_ID, "99").commit();

		Products products = start(Products.class);
		waitFor(() -> text(products, R.id.textView2).equals("Price: 5"));
		click(products, R.id.orderNow);
		assertEquals("failed: Order failed.", dialogMessage());

		Feedback feedback = start(Feedback.class);
		// This image picks a rating, so the feedback passes both local checks and is sent.
		click(feedback, R.id.imageView3);
		type(feedback, R.id.txtmsg, "Late");
		click(feedback, R.id.feedback);
		waitFor(() -> "Error while sending feedback".equals(toast()));

		ProfileActivity profile = start(ProfileActivity.class);
		click(profile, R.id.activity_reg_lyt_register);
		type(profile, R.id.activity_reg_passowrd, "secret1");
		type(profile, R.id.activity_reg_confirm_password, "secret1");
		click(profile, R.id.activity_reg_lyt_register);
		assertEquals("Failed: User not found", dialogMessage());
	}
}
