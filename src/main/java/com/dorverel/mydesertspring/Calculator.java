/*
 * Collects weight, height, age, gender and an activity level on one screen. It turns them into a
 * daily glass count and hands the inputs and the result to ResultsActivity. onCreate binds the
 * views in initUI before clickFunction attaches listeners to them, so that order is required.
 * Gender and activity taps only update the GENDER and ACTIVITY strings and the highlight images.
 * The Calculate tap runs Validation, which fills the height, weight and age fields that
 * Calculation then reads, so Validation must run first; back and the back key both return to
 * Homescreen.
 */
package com.dorverel.mydesertspring;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorverel.mydesertspring.Utility.UserSessionManager;
import com.dorverel.mydesertspring.interfacepackage.Baseinterface;

public class Calculator extends Activity implements Baseinterface {

LinearLayout back,weekly,Daily,Occasional,Rare,Calculate;
ImageView male,female,img_weekly,img_daily,img_occasional,img_rare;

/**
 * An empty string means the value has not been entered or chosen yet, and Validation treats any
 * empty value as missing.
 */
String ACTIVITY = "",GENDER = "",height= "",weight = "",age = "";
EditText edt_height,edt_weight,edt_age;

/**
 * Set only by Calculation and read when the result intent is built.
 */
int totalglass;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calculator);
		initUI();
		clickFunction();
		connectionCheck();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.calculator, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void initUI() {
		back = (LinearLayout) findViewById(R.id.back);

		male = (ImageView) findViewById(R.id.male);
		female = (ImageView) findViewById(R.id.female);

		weekly = (LinearLayout) findViewById(R.id.weekly);
		img_weekly = (ImageView) findViewById(R.id.imageWeekly);

		img_daily = (ImageView) findViewById(R.id.img_daily);
		img_occasional = (ImageView) findViewById(R.id.imagoccasionaly);
		img_rare = (ImageView) findViewById(R.id.imgrare);

		Daily = (LinearLayout) findViewById(R.id.daily);

		Occasional = (LinearLayout) findViewById(R.id.Occasional);

		Rare = (LinearLayout) findViewById(R.id.rare);

		Calculate = (LinearLayout) findViewById(R.id.Calculate);

		edt_height = (EditText) findViewById(R.id.height);
		edt_weight = (EditText) findViewById(R.id.weight);
		edt_age = (EditText) findViewById(R.id.age);
		// Male is preselected here, and later taps only switch GENDER between Male and Female, so
		// GENDER is never empty after initUI and the gender check in Validation never fails.
		GENDER = "Male";

		new UserSessionManager(
				Calculator.this);
	}

	@Override
	public void clickFunction() {
		Calculate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// On a failed check nothing happens beyond the toast that Validation shows. All
				// five extras are sent as strings, with the count converted by Integer.toString.
				if (Validation()) {
					Calculation();
					Intent i = new Intent(getApplicationContext(),ResultsActivity.class);
					i.putExtra("Count", Integer.toString(totalglass));
					i.putExtra("Age", age);
					i.putExtra("Height", height);
					i.putExtra("Weight", weight);
					i.putExtra("Activity", ACTIVITY);
					startActivity(i);
					overridePendingTransition(R.anim.slide_out_front, R.anim.slide_in_front);
				}
				
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i= new Intent(getApplicationContext(),Homescreen.class);
				startActivity(i);
				finish();
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				
			}
		});
		male.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.e("Male", "d");
				// Male and female behave as a two-way radio pair: each tap marks the tapped image
				// selected and the other unselected, then records the choice.
				male.setBackgroundDrawable(getResources().getDrawable(R.drawable.cal_radio_btn_sel));
				female.setBackgroundDrawable(getResources().getDrawable(R.drawable.cal_radio_btn_unsel));
				GENDER = "Male";
			
				
			}
		});
		
		
		female.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				female.setBackgroundDrawable(getResources().getDrawable(R.drawable.cal_radio_btn_sel));
				male.setBackgroundDrawable(getResources().getDrawable(R.drawable.cal_radio_btn_unsel));
				GENDER = "Female";
				Log.e("FEMale", "d");
				
			}
		});

		weekly.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing all four images first keeps exactly one activity highlighted. ACTIVITY
				// stores the label that Calculation compares without regard to case.
				unselectedActivity();
					img_weekly.setBackgroundDrawable(getResources().getDrawable(R.drawable.cal_sel_imag));
					ACTIVITY = "Weekly";
				
			}
		});
		
		Daily.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				unselectedActivity();
					img_daily.setBackgroundDrawable(getResources().getDrawable(R.drawable.cal_sel_imag));
					ACTIVITY = "Daily";
				
			}
		});
		
		Occasional.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				unselectedActivity();
					img_occasional.setBackgroundDrawable(getResources().getDrawable(R.drawable.cal_sel_imag));
					ACTIVITY = "Occasional";
				
			}
		});
		
		Rare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				unselectedActivity();
					img_rare.setBackgroundDrawable(getResources().getDrawable(R.drawable.cal_sel_imag));
					ACTIVITY = "Rare";
			}
		});
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity by default, and then Homescreen is started
		// explicitly with the reverse slide animation.
		super.onBackPressed();
		Intent i = new Intent(getApplicationContext(),
				Homescreen.class);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		
	}
	
	/**
	 * Resets every activity image to the same plain background colour, which replaces any
	 * selection drawable set by an earlier tap.
	 */
	public void unselectedActivity(){
		img_weekly.setBackgroundColor(Color.parseColor("#819FF7"));
		img_daily.setBackgroundColor(Color.parseColor("#819FF7"));
		img_occasional.setBackgroundColor(Color.parseColor("#819FF7"));
		img_rare.setBackgroundColor(Color.parseColor("#819FF7"));
		
	}

	@Override
	public void connectionCheck() {
		
	}
	
	/**
	 * Copies the three text fields into height, weight and age, then checks them in a fixed order:
	 * weight, height, age, gender, activity. It stops at the first empty value and shows a toast
	 * for it, except for gender. It returns true only when all five are non-empty; their content
	 * is not checked, so weight need not be numeric here.
	 */
	public boolean Validation(){
		boolean flag;
		height 		= edt_height.getText().toString();
		weight 		= edt_weight.getText().toString();
		age    		= edt_age.getText().toString();
		if (weight.equalsIgnoreCase("")) {
			flag = false;
			Toast.makeText(getApplicationContext(), "Please Enter Weight", Toast.LENGTH_SHORT).show();
		}else if (height.equalsIgnoreCase("")) {
			flag = false;
			Toast.makeText(getApplicationContext(), "Please Enter Height", Toast.LENGTH_SHORT).show();
		}else if (age.equalsIgnoreCase("")) {
			flag = false;
			Toast.makeText(getApplicationContext(), "Please Enter Age", Toast.LENGTH_SHORT).show();
		}else if (GENDER.equalsIgnoreCase("")) {
			flag = false;
		}else if (ACTIVITY.equalsIgnoreCase("")) {
			flag = false;
			Toast.makeText(getApplicationContext(), "Please Select Activity", Toast.LENGTH_SHORT).show();
		}else{
			flag = true;
		}	
		return flag;
	}
	/**
	 * Converts kilograms to pounds (times 2.204), takes three quarters of the pounds as ounces and
	 * divides by 16 ounces per glass, truncating to int at each step. Daily or Weekly activity
	 * adds one glass and Female adds one more. Example: weight 70 gives 154 pounds, 115 ounces and
	 * 7 glasses; with Daily and Female it becomes 9.
	 */
	public void Calculation(){
		int kilograms = Integer.parseInt(weight);
		int pounds = (int) (kilograms * 2.204);
		int ounces = (int) (0.75 * pounds);
		int totalglass1 = ounces / 16;
		Log.e("Weight", weight);
		if (ACTIVITY.equalsIgnoreCase("Daily") || ACTIVITY.equalsIgnoreCase("Weekly")) {
			totalglass1 = totalglass1+1;
		}
		if (GENDER.equalsIgnoreCase("Female")) {
			totalglass1 = totalglass1 +1;
		}
		this.totalglass = totalglass1;
		Log.e("Total", Integer.toString(totalglass));
		
	}

}
