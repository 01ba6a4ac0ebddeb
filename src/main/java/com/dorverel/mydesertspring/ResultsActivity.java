/*
 * Shows a calculated result taken from the starting intent: the "Count" extra appears as it is,
 * and the age, height, weight and activity extras each appear after a label. Both the on-screen
 * back item and the system back action start a new Homescreen and close this screen.
 */
package com.dorverel.mydesertspring;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorverel.mydesertspring.interfacepackage.Baseinterface;

/**
 * Shows the glasses a day worked out for the weight, height, age and activity it is given.
 */
public class ResultsActivity extends Activity implements Baseinterface {

	TextView count, age, height, weight, activity;
	LinearLayout back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_results);
		initUI();
		clickFunction();
		connectionCheck();
	}

	@Override
	public void initUI() {
		back = (LinearLayout) findViewById(R.id.back);
		count = (TextView) findViewById(R.id.result_count);
		age = (TextView) findViewById(R.id.result_age);
		height = (TextView) findViewById(R.id.result_height);
		weight = (TextView) findViewById(R.id.result_weight);
		activity = (TextView) findViewById(R.id.result_activity);

		Intent i = getIntent();
		count.setText(i.getStringExtra("Count"));
		age.setText("Age: " + i.getStringExtra("Age"));
		height.setText("Height: " + i.getStringExtra("Height"));
		weight.setText("Weight: " + i.getStringExtra("Weight"));
		activity.setText("Activity: " + i.getStringExtra("Activity"));
	}

	@Override
	public void clickFunction() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back item reuses onBackPressed, so both ways out behave the same.
				onBackPressed();
			}
		});
	}

	@Override
	public void connectionCheck() {

	}

	@Override
	public void onBackPressed() {
		// Homescreen finishes itself whenever it opens another screen, so returning to it means
		// starting it again rather than popping the back stack.
		Intent i = new Intent(getApplicationContext(), Homescreen.class);
		startActivity(i);
		finish();
		// The transition is set after finish, which gives the slide_in/slide_out pair for this
		// exit.
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	}
}
