/*
 * A fragment showing a personal-details form (name, email, phone, password, age, height and
 * weight) whose text is shared with RegistrationActivity and EditProfile through their static
 * fields. onCreateView inflates the layout, calls initUI to cache views, fills name and email from
 * the session on a Facebook login, and attaches a watcher to each field. It then calls
 * clickFunction, which runs set() when KEY_STATUS is 1 to load every field from the stored user
 * details. Most watchers also write the new value into the session preferences. initUI must run
 * before clickFunction and set(), because both read views through _view.
 */
package com.dorverel.mydesertspring.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorverel.mydesertspring.EditProfile;
import com.dorverel.mydesertspring.Homescreen;
import com.dorverel.mydesertspring.R;
import com.dorverel.mydesertspring.RegistrationActivity;
import com.dorverel.mydesertspring.Utility.UserSessionManager;
import com.dorverel.mydesertspring.interfacepackage.Baseinterface;

import java.util.HashMap;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Personalfragment extends Fragment implements Baseinterface{

	 // initialize the layout and related fields
	EditText userName;
	/**
	 * The next-button container, found in initUI and given its click listener in clickFunction.
	 */
	LinearLayout _next;
	/**
	 * Root view kept from onCreateView; initUI and set() look up their fields through it, so they
	 * work only after onCreateView has assigned it.
	 */
	ViewGroup _view;
	 public static final String ARG_PAGE = "page";
	   private int mPageNumber;
	   // when 1, the fields are filled from the saved session
	   public static int KEY_STATUS;

	   // Creates a new instance of Personalfragment; the page number is not used
	
	   public static Personalfragment create(int pageNumber) {
	      Personalfragment fragment = new Personalfragment();
	     
	      return fragment;
	   }


	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.personal_fragment, container, false);
		EditText u = (EditText)rootView.findViewById(R.id.userName);
		u.setHintTextColor(Color.parseColor("#FFFFFF"));
		EditText e = (EditText)rootView.findViewById(R.id.emailId);
		e.setHintTextColor(Color.parseColor("#FFFFFF"));
		EditText m = (EditText)rootView.findViewById(R.id.phoneNumber);
		m.setHintTextColor(Color.parseColor("#FFFFFF"));
		EditText p = (EditText)rootView.findViewById(R.id.password);
		p.setHintTextColor(Color.parseColor("#FFFFFF"));
		EditText a = (EditText)rootView.findViewById(R.id.Age);
		a.setHintTextColor(Color.parseColor("#FFFFFF"));
		EditText h = (EditText)rootView.findViewById(R.id.height);
		h.setHintTextColor(Color.parseColor("#FFFFFF"));
		EditText we = (EditText)rootView.findViewById(R.id.weight);
		we.setHintTextColor(Color.parseColor("#FFFFFF"));
		// Must be assigned before initUI, which dereferences _view.
		_view = rootView;
		
		 initUI();
	            
	            // A single manager is captured by every watcher below, so all of them write
	            // through the same preferences editor.
	            final UserSessionManager manager = new UserSessionManager(getActivity());
				 // With a Facebook login, name and email come from the saved session and are
				 // locked against typing, and the remaining registration and profile fields are
				 // reset to empty strings. This text is set before the watchers below are
				 // attached, so name and email are copied into the static fields here.
				 if(RegistrationActivity.fblogin.equalsIgnoreCase("fblogin"))
		          {
		        	 EditText email =	(EditText)rootView.findViewById(R.id.emailId);
		        	 email.setText(manager.pref.getString("Email", null));
		        	 email.setKeyListener(null);
		        	 EditText name =	(EditText)rootView.findViewById(R.id.userName);
		        	 name.setText(manager.pref.getString("Name", null));
		        	 name.setKeyListener(null);
		        	 RegistrationActivity.USERNAME = name.getText().toString();
		        	 RegistrationActivity.EMAILID = email.getText().toString();
	        	 	 RegistrationActivity.FBID = manager.pref.getString("fbid",null);
		        	 RegistrationActivity.PHONENUMBER ="";
		 			RegistrationActivity.PASSWORD = "";
		 			RegistrationActivity.AGE ="";
		 			RegistrationActivity.HEIGHT ="";
		 			RegistrationActivity.WEIGHT = "";
		 			EditProfile.PHONENUMBER = "";
		 			EditProfile.PASSWORD = "";
		 			EditProfile.AGE ="";
		 			EditProfile.HEIGHT ="";
		 			EditProfile.WEIGHT = "";
		          }
		          
			
	      
				 // Each watcher mirrors the field into both RegistrationActivity and EditProfile
				 // in onTextChanged, then afterTextChanged stores the EditProfile value and
				 // commits. For example, typing "Ann" fires three changes and three commits,
				 // leaving "Ann" in both static fields and under "Name" in the preferences.
				 EditText user = (EditText)rootView.findViewById(R.id.userName);
		         user.addTextChangedListener(new TextWatcher() {

			 		public void afterTextChanged(Editable s) {	
			 			manager.editor.putString("Name", EditProfile.USERNAME);
						manager.editor.commit();
			 		}
			 		
			 		public void beforeTextChanged(CharSequence s, int start, int count,
			 				int after) {

			 		}

			 		
			 		public void onTextChanged(CharSequence s, int start, int before,
			 				int count) {
			 			RegistrationActivity.USERNAME =	s.toString();
						EditProfile.USERNAME = s.toString();
			 		}
			 	});
				 
				 EditText email = (EditText)rootView.findViewById(R.id.emailId);
		         email.addTextChangedListener(new TextWatcher() {

			 		public void afterTextChanged(Editable s) {
			 			manager.editor.putString("Email", EditProfile.EMAILID);
						manager.editor.commit();
			 		}
			 		
			 		public void beforeTextChanged(CharSequence s, int start, int count,
			 				int after) {

			 		}

			 		
			 		public void onTextChanged(CharSequence s, int start, int before,
			 				int count) {
			 			RegistrationActivity.EMAILID =	s.toString();
						EditProfile.EMAILID = s.toString();
			 		}
			 	});
				 
				 EditText phone =	(EditText)rootView.findViewById(R.id.phoneNumber);
		         phone.addTextChangedListener(new TextWatcher() {

			 		public void afterTextChanged(Editable s) {
			 			manager.editor.putString("Mobile", EditProfile.PHONENUMBER);
						manager.editor.commit();
			 		}
			 		
			 		public void beforeTextChanged(CharSequence s, int start, int count,
			 				int after) {

			 		}

			 		
			 		public void onTextChanged(CharSequence s, int start, int before,
			 				int count) {
			 			RegistrationActivity.PHONENUMBER  =	s.toString();
						EditProfile.PHONENUMBER = s.toString();
			 		}
			 	});
				 
				 // The password watcher only mirrors the text into the two static fields and
				 // writes nothing to the preferences.
				 EditText pass = (EditText)rootView.findViewById(R.id.password);
		         pass.addTextChangedListener(new TextWatcher() {

			 		public void afterTextChanged(Editable s) {
			 			
			 		}
			 		
			 		public void beforeTextChanged(CharSequence s, int start, int count,
			 				int after) {

			 		}

			 		
			 		public void onTextChanged(CharSequence s, int start, int before,
			 				int count) {
			 			RegistrationActivity.PASSWORD =	s.toString();
						EditProfile.PASSWORD = s.toString();
			 		}
			 	});
				 
				
				 EditText age =	(EditText)rootView.findViewById(R.id.Age);
		         age.addTextChangedListener(new TextWatcher() {

			 		public void afterTextChanged(Editable s) {
			 			manager.editor.putString("Age", EditProfile.AGE);
						manager.editor.commit();
			 		}
			 		
			 		public void beforeTextChanged(CharSequence s, int start, int count,
			 				int after) {

			 		}

			 		
			 		public void onTextChanged(CharSequence s, int start, int before,
			 				int count) {
			 			RegistrationActivity.AGE  =	s.toString();
						EditProfile.AGE = s.toString();
			 		}
			 	});
				 
				 EditText height = (EditText)rootView.findViewById(R.id.height);
		         height.addTextChangedListener(new TextWatcher() {

			 		public void afterTextChanged(Editable s) {
			 			
			 			manager.editor.putString("Height", EditProfile.HEIGHT);
						manager.editor.commit();
			 		}
			 		
			 		public void beforeTextChanged(CharSequence s, int start, int count,
			 				int after) {

			 		}

			 		
			 		public void onTextChanged(CharSequence s, int start, int before,
			 				int count) {
			 			
			 			RegistrationActivity.HEIGHT	 =	s.toString();
						EditProfile.HEIGHT = s.toString();
						
			 		}
			 	});
				 
				 EditText weight = (EditText)rootView.findViewById(R.id.weight);
		         weight.addTextChangedListener(new TextWatcher() {

			 		public void afterTextChanged(Editable s) {
			 			
			 			manager.editor.putString("Weight", EditProfile.WEIGHT);
						manager.editor.commit();
			 		}
			 		
			 		public void beforeTextChanged(CharSequence s, int start, int count,
			 				int after) {

			 		}

			 		
			 		public void onTextChanged(CharSequence s, int start, int before,
			 				int count) {
			 		
			 			RegistrationActivity.WEIGHT 	=	s.toString();
						EditProfile.WEIGHT = s.toString();
			 		}
			 	});
				 
				  // Runs after every watcher is attached, so the setText calls in set() also fire
				  // them, which updates the RegistrationActivity fields and rewrites each
				  // preference.
				  clickFunction();

	 
		
		return rootView;
	}

	/**
	 * Caches the name field and the next button from _view; it reads _view, so it must be called
	 * after onCreateView assigns it.
	 */
	public void initUI() {
        userName = (EditText) _view.findViewById(R.id.userName);
        _next = (LinearLayout)  _view.findViewById(R.id.p_next);

    }
	 @Override
	    public void connectionCheck() {
	        
	        }  

	 @Override
	    public void clickFunction() {
		 _next.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

				}

			});
		 
		 // KEY_STATUS is static, so the value set for one instance applies to every later instance
		 // until it is changed.
		 if(KEY_STATUS==1)
		 {
			 set();
		 }

	}
	
	
	
	@SuppressLint("NewApi")
	@Override
	public void onStart() {
		
		super.onStart();
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onResume() {
		
	
		super.onResume();
	}

	@SuppressLint("NewApi")
	@Override
	public void onPause() {
		
		super.onPause();
		
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Fragment has no back-press callback, so this runs only when called explicitly; it opens
	 * Homescreen without finishing the current activity.
	 */
	public void onBackPressed() {
		Intent i = new Intent(getActivity(), Homescreen.class);
		startActivity(i);

	}
	
	/**
	 * Loads the saved user details into the form and EditProfile. For a key missing from the map,
	 * get returns null, setText(null) shows an empty field, and the EditProfile value becomes ""
	 * instead of null.
	 */
	public void set()
	{
		UserSessionManager manager = new UserSessionManager(getActivity());
		HashMap<String, String> map = manager.getUserDetails();
		EditText username = (EditText)_view.findViewById(R.id.userName);
		username.setText(map.get("Name"));
		EditProfile.USERNAME = username.getText().toString();
		
		EditText emailid = (EditText)_view.findViewById(R.id.emailId);
		emailid.setText(map.get("Email"));
		EditProfile.EMAILID = emailid.getText().toString();
		
		EditText phonenumber = (EditText)_view.findViewById(R.id.phoneNumber);
		phonenumber.setText(map.get("Mobile"));
		EditProfile.PHONENUMBER = phonenumber.getText().toString();
		
		EditText password = (EditText)_view.findViewById(R.id.password);
		password.setText(map.get("Password"));
		EditProfile.PASSWORD = password.getText().toString();
		
		EditText Age = (EditText)_view.findViewById(R.id.Age);
		System.out.println("from preferenceAge");
		Age.setText(map.get("Age"));
		EditProfile.AGE = Age.getText().toString();
		
		EditText height = (EditText)_view.findViewById(R.id.height);
		height.setText(map.get("Height"));
		EditProfile.HEIGHT = height.getText().toString();
		
		EditText weight = (EditText)_view.findViewById(R.id.weight);
		weight.setText(map.get("Weight"));
		EditProfile.WEIGHT = weight.getText().toString();
		
		// These values have no field on this form, so they are copied directly from the map and
		// stay null when the key is absent.
		EditProfile.GENDER =  map.get("Gender");
		EditProfile.ACTIVITY =  map.get("Activity");
		 EditProfile.USERID =  map.get("CustomerId");
		 EditProfile.LATITUDE = 	map.get("Latitude");
		    EditProfile.LONGITUDE=	map.get("Longitude"); 
	}
	}
