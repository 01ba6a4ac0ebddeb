/*
 * Signs a user in either with a username and password posted as JSON to the login endpoint, or
 * through a Facebook session. A successful password login copies the first user_details record
 * from the reply into UserSessionManager and opens Homescreen. A Facebook login ends in
 * onActivityResult, which fetches the Graph me-record and passes its email, id, name and gender to
 * LoginCheckFB. The Facebook session is tracked by a UiLifecycleHelper, so onCreate, onResume,
 * onPause, onDestroy, onSaveInstanceState and onActivityResult all forward to it. The static fbID
 * holds the last Graph user id returned.
 */
package com.dorverel.mydesertspring;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorverel.mydesertspring.Utility.AlarmManagerBroadcastReceiver;
import com.dorverel.mydesertspring.Utility.LoginCheckFB;
import com.dorverel.mydesertspring.Utility.URLutil;
import com.dorverel.mydesertspring.Utility.UserSessionManager;
import com.dorverel.mydesertspring.interfacepackage.Baseinterface;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Arrays;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

public class LoginActivity extends Activity implements Baseinterface {

	LinearLayout loginBtn, Register;
	EditText edt_userName, edt_password;
	private AlarmManagerBroadcastReceiver alarm;

	/**
	 * Hold the last values read by Validation; Response sends these fields, so Validation must run
	 * first on each login attempt.
	 */
	String userName = "", passWord = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		// initUI must run before clickFunction, because clickFunction attaches listeners to the
		// views that initUI looks up; connectionCheck does nothing here.
		initUI();
		clickFunction();
		connectionCheck();
		
		// FACEBOOK LOGIN
		uiHelper = new UiLifecycleHelper(this, callback);
	    uiHelper.onCreate(savedInstanceState);
	}
	
	/**
	 * Static, so it keeps its value across instances of this activity; it stays "0" until a Graph
	 * me-request returns a user.
	 */
	public static String fbID = "0";

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.login, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed without any action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void initUI() {
		loginBtn = (LinearLayout) findViewById(R.id.login_btn);
		edt_userName = (EditText) findViewById(R.id.userName);
		edt_password = (EditText) findViewById(R.id.password);
		Register = (LinearLayout) findViewById(R.id.register);

		loginButton = (LoginButton) findViewById(R.id.login_button);
		// A click assigns a new StatusCallback to the callback field; it routes to
		// onSessionStateChange like the original and also prints a trace line.
		loginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callback = new Session.StatusCallback() {
					@Override
					public void call(Session session, SessionState state,
							Exception exception) {
						onSessionStateChange(session, state, exception);
						System.out.println("onclick");
					}
				};
			}
		});
		

	}

	@Override
	public void clickFunction() {
		loginBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Response runs only when both fields are non-empty; Validation also copies the
				// typed text into userName and passWord.
				if (Validation()) {
					Response();
				}
			}
		});

		Register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), RegisterNew.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_out_front,
						R.anim.slide_in_front);
				// finish removes this activity from the back stack once registration is started.
				finish();

			}
		});

	}

	@Override
	public void connectionCheck() {

	}

	// ---- Validation For Login Page -------
	private boolean Validation() {
		// Checks the username before the password, so with both empty only the username toast
		// appears. The text is not trimmed, so a field holding only spaces passes.
		boolean falg = true;

		userName = edt_userName.getText().toString();
		passWord = edt_password.getText().toString();

		if (userName.equalsIgnoreCase("")) {
			Toast.makeText(LoginActivity.this, "Enter user name",
					Toast.LENGTH_SHORT).show();
			falg = false;
		} else if (passWord.equalsIgnoreCase("")) {
			Toast.makeText(LoginActivity.this, "Enter Password",
					Toast.LENGTH_SHORT).show();
			falg = false;
		}
		return falg;
	}

	// ---- Calling Login API -------
	private void Response() {

		try {

			JSONObject object = new JSONObject();
			// The server expects the typed username under the log_email key; both values are sent
			// exactly as typed.
			object.put("log_email", userName);
			object.put("log_password", passWord);

			UserSessionManager mSession = new UserSessionManager(
					getApplicationContext());

			AsyncHttpClient client = new AsyncHttpClient();
			// Requests give up after 30000 ms, i.e. 30 seconds.
			client.setTimeout(30000);
			ProgressDialog pDialog = new ProgressDialog(LoginActivity.this);
			pDialog.show();
			// The body is encoded as UTF-8 and posted with content type application/json.
			StringEntity entity = new StringEntity(object.toString(), "UTF-8");
			client.post(LoginActivity.this, URLutil.loginURLGenerator(),
					entity, "application/json", new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String content) {

							super.onSuccess(content);
							try {

								JSONObject jsonObject = new JSONObject(content);

								Log.e("JSON Response", jsonObject
										.getString("status"));

								// Only a status of success, in any letter case, counts as a login;
								// any other status shows Invalid User.
								if (jsonObject.getString("status")
										.equalsIgnoreCase("success")) {
									pDialog.dismiss();

									// All fields come from the first user_details entry. A missing
									// array, an empty array or any absent key throws
									// JSONException, which lands in the catch below and shows
									// Network Error instead of logging in.
									JSONArray userdetails = jsonObject
											.getJSONArray("user_details");

									String userId = userdetails
											.getJSONObject(0).getString(
													"user_id");
									// This local userName shadows the field, so the stored name is
									// the server's name value, not the text typed into the form.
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
									String userAge = userdetails
											.getJSONObject(0).getString("age");
									String userHeight = userdetails
											.getJSONObject(0).getString("height");
									String userWeight = userdetails
											.getJSONObject(0).getString("weight");
									String userGender = userdetails
											.getJSONObject(0)
											.getString("gender");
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
											.getJSONObject(0).getString("status");
									String added = userdetails.getJSONObject(0)
											.getString("added");
									
									String intake_water = userdetails.getJSONObject(0)
											.getString("intake_water");
									
									String fb_id = userdetails.getJSONObject(0).getString("fb_id");

									Log.e("DEBUG", userName);

									System.out.println(userdetails
											.getJSONObject(0).getString("age")
											+ "zzzzzzz");
									// Saves the server's copy of the user, including fb_id and
									// intake_water, in UserSessionManager before the home screen
									// opens.
									mSession.addingUser(userName, userPassword,
											userId, userGender, userPhone,
											userLocation, userEmail, userAge,
											userHeight, userWeight,
											userLattitude, userLongitude,
											userActivity, added, userstatus,intake_water,fb_id);

								

									Intent i = new Intent(
											LoginActivity.this.getApplicationContext(),
											Homescreen.class);
									
									startActivity(i);
									overridePendingTransition(
											R.anim.slide_out_front,
											R.anim.slide_in_front);
									finish();
								} else {
									Toast.makeText(getApplicationContext(),
											"Invalid User", Toast.LENGTH_SHORT)
											.show();
								}

							} catch (Exception e) {
								Toast.makeText(getApplicationContext(),
										"Network Error", Toast.LENGTH_SHORT)
										.show();
							}
							// Reached on every path through onSuccess, including the Invalid User
							// and exception cases, so the progress dialog always closes.
							pDialog.dismiss();
						}

						@Override
						public void onFailure(Throwable error, String content) {
							Log.e("Failure", "failure");
							System.out.println("Failure");
							super.onFailure(error, content);
							// A transport failure only closes the progress dialog; no message is
							// shown to the user.
							pDialog.dismiss();
						}
					});
		} catch (Exception e) {
			// Errors while building the JSON body or entity are only printed.
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {

		// Back always leads to Homescreen rather than to the previous screen, and finish removes
		// the login screen.
		Intent i = new Intent(getApplicationContext(), Homescreen.class);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

	}
	
	private static final String TAG = "MainActivity";
	private UiLifecycleHelper uiHelper;
	Session currentSession;
	/**
	 * Every session state change reported through this handler is routed to onSessionStateChange.
	 */
	Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};
	private LoginButton loginButton;
	String email = "";

	
	
	/**
	 * Records the session and, once its state is open, requests the Graph me-record with the
	 * fields id, email, gender and name, storing the returned id in fbID; a closed state only
	 * logs.
	 */
	private void onSessionStateChange(final Session session, SessionState state,
			Exception exception) {
		this.currentSession = session;
		if (state.isOpened()) {
			Log.i(TAG, "Logged in...");
			
			String[] PERMISSION_ARRAY_READ = new String[] {"email","user_birthday"};
			email = PERMISSION_ARRAY_READ[0];
			List<String> PERMISSION_LIST = Arrays.asList(PERMISSION_ARRAY_READ);
			
			
			// an opened session can't be opened again
			if (!session.isOpened())
				session.openForRead(new Session.OpenRequest(LoginActivity.this).setPermissions(PERMISSION_LIST).setCallback(callback));
			
			
			
			 Request request = Request.newMeRequest(session, new Request.GraphUserCallback() {
					
				 @Override
					public void onCompleted(GraphUser user, Response response) {
						// user is null when the request fails, so fbID keeps its previous value.
						if (user != null) {
							
							fbID = user.getId();
							
							System.out.println(response
									.getGraphObject().getProperty("email")+" FFFFFFF");
							
						}
					}
				});
				Bundle bundle = new Bundle();
				// Restricts the me-request to the id, email, gender and name fields.
				bundle.putString("fields", "id,email,gender,name");
				request.setParameters(bundle);
				request.executeAsync();
			
		} else if (state.isClosed()) {
			Log.i(TAG, "Logged out...");
		}
	}
	
	

	/**
	 * Forwards the login result to the helper and to the active session so the session can finish
	 * opening; once it is open, a me-request passes the Facebook profile to LoginCheckFB.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		uiHelper.onActivityResult(requestCode, resultCode, data);
		Log.i(TAG, "OnActivityResult...");

		Session.getActiveSession().onActivityResult(LoginActivity.this, requestCode, resultCode, data);

		if (Session.getActiveSession().isOpened()) {

			String[] PERMISSION_ARRAY_READ = new String[] {"email","user_birthday"};
			email = PERMISSION_ARRAY_READ[0];
			
			
			Request request = Request.newMeRequest(
					Session.getActiveSession(), new Request.GraphUserCallback() {

						@SuppressWarnings("deprecation")
						@Override
						public void onCompleted(GraphUser user, Response response) {
							if (user != null) {

								System.out.println("UserID : "+ user.getId()+ "   name  "+user.getName());
								

								System.out.println(response
										.getGraphObject().getProperty("email")+" EEEEEEEEEEE");
								
								System.out.println(" Gender "+user.getProperty("gender"));
								
								System.out.println( user.asMap().get("gender")+" KKKKKKKKK");
								fbID = user.getId();
								// When Graph returns no email, an empty string is passed instead,
								// so LoginCheckFB is still called with the id, name and gender.
								if (response.getGraphObject().getProperty("email") != null) {
									
									LoginCheckFB.getFBloginREesponse(LoginActivity.this,
											(String) response.getGraphObject().getProperty("email"),
											user.getId(),user.getName(),(String)user.getProperty("gender"));
									
								}else{
									LoginCheckFB.getFBloginREesponse(LoginActivity.this,
											"",
											user.getId(),user.getName(),(String)user.getProperty("gender"));
								}

							}
						}
					});
			Bundle bundle = new Bundle();
			bundle.putString("fields", "id,email,gender,name");
			request.setParameters(bundle);
			request.executeAsync();
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// Each lifecycle call is forwarded to uiHelper so it follows the activity's state.
		uiHelper.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets the helper save its session state into the bundle that onCreate later passes to
		// uiHelper.onCreate.
		uiHelper.onSaveInstanceState(outState);
	}

}
