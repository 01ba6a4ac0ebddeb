package com.dorverel.mydesertspring;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.dorverel.mydesertspring.Utility.UserSessionManager;
import com.dorverel.mydesertspring.interfacepackage.Baseinterface;

public class Splashactivity extends Activity implements Baseinterface {
	private static int SPLASH_TIME_OUT = 3000;
	public static int spl = 0;
	UserSessionManager manager;
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splashactivity);
		initUI();

		handler.postDelayed(new Runnable() {

			/*
			 * Showing splash screen with a timer.
			 */
			@Override
			public void run() {
				// After SPLASH_TIME_OUT milliseconds redirect to the home screen

				if (manager.isUserLoggedIn()) {
					// Jump to main page
					Intent intent = new Intent(getApplicationContext(),
							Homescreen.class);
					intent.putExtra("splash", "splash");
					startActivity(intent);
					spl = 1;
					overridePendingTransition(R.anim.slide_out_front,
							R.anim.slide_in_front);
					// close this activity
					finish();
				}

				else {
					// Starting  the main activity
					Intent oIntent = new Intent(Splashactivity.this, Homescreen.class);
					oIntent.putExtra("splash", "splash");
					startActivity(oIntent);
					spl = 1;
					overridePendingTransition(R.anim.slide_out_front,
							R.anim.slide_in_front);
					finish();
				}
			}

		}, SPLASH_TIME_OUT);

	}

	@Override
	protected void onDestroy() {
		// left before the timer ran out: Homescreen is not opened
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void initUI() {
		manager = new UserSessionManager(getApplicationContext());

	}

	@Override
	public void clickFunction() {

	}

	@Override
	public void connectionCheck() {

	}
}
