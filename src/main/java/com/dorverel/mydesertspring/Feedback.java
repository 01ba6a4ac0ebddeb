/*
 * Collects a text message and a one-of-four rating and posts them as JSON, with the stored
 * CustomerId, to the feedback endpoint. The four rating images behave as a single choice that a
 * second tap clears, animated in stages that onAnimationEnd chains while swapping drawables
 * between them. The fields currentImage, nextImage, Rating, prevRating and tick carry the
 * selection across those callbacks. Each image click sets prevRating and nextImage, starts an
 * animation through clickHandler, and only then sets Rating, so every end callback sees the new
 * rating. Submit runs validation and then Response.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorverel.mydesertspring.Utility.CommonUtil;
import com.dorverel.mydesertspring.Utility.URLutil;
import com.dorverel.mydesertspring.Utility.UserSessionManager;
import com.dorverel.mydesertspring.interfacepackage.Baseinterface;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.HashMap;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class Feedback extends Activity implements Baseinterface,
		Animation.AnimationListener, View.OnClickListener {

	EditText txtmsg;
	LinearLayout feedback_lyt, lytBack;
	ImageView Excelent, Good, Average, Poor;
	/**
	 * Rating is the text sent to the server, empty meaning none chosen; prevRating holds the value
	 * before the latest tap so the old image's face can be restored.
	 */
	String Rating = "", MSG = "";
	int id = 0;
	boolean thump = false;
	String prevRating = "";

	/**
	 * currentImage is the image shown as selected, null when none; nextImage is the most recently
	 * tapped one.
	 */
	ImageView currentImage;
	ImageView nextImage;
	private Animation animation1, animation2, animation3, animation4,
			animation5;
	private boolean isBackOfCardShowing = true;
	/**
	 * Decides which drawable the selected image gets when tapped again; clickHandler resets it to
	 * true whenever a different image is tapped.
	 */
	boolean tick = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initUI();
		clickFunction();
		connectionCheck();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.feedback, menu);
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

	/**
	 * The user id comes from the session's CustomerId entry. On a "success" status a toast shows,
	 * Homescreen starts and this activity finishes; any other status keeps the screen and clears
	 * the message box while the rating stays. onFailure only closes the dialog and shows nothing,
	 * and exceptions before the request is sent are only printed.
	 */
	private void Response() {
		try {
			JSONObject j = new JSONObject();
			UserSessionManager pref = new UserSessionManager(
					getApplicationContext());
			HashMap<String, String> values = pref.getUserDetails();
			String id = values.get("CustomerId");

			j.put("mds_user_id", id);
			j.put("mds_message", MSG);
			j.put("mds_rating", Rating);
			Log.e("OBJECT", j.toString());

			AsyncHttpClient client = new AsyncHttpClient();
			client.setTimeout(30000);
			final ProgressDialog pDialog = new ProgressDialog(Feedback.this);

			pDialog.show();
			StringEntity param = new StringEntity(j.toString(), "UTF-8");
			Log.e("Postdata", j.toString());
			System.out.println("^^^^^^^^^^^" + j + "^^^^^^^^^^^^^^^^");
			client.post(Feedback.this, URLutil.feedback(), param,
					"application/json", new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String arg) {
							System.out.println("Argxxxxxxx" + arg);
							super.onSuccess(arg);
							try {
								JSONObject json = new JSONObject(arg);
								System.out.println("Arg" + arg);
								Log.e("JSON Response",
										json.getString("status"));

								if (json.getString("status").equalsIgnoreCase(
										"success")) {
									pDialog.dismiss();
									CommonUtil.customToast(Feedback.this,
											getLayoutInflater(),
											"Feedback Sent!");
									Intent i = new Intent(getApplicationContext(), Homescreen.class);
									startActivity(i);
									overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
									finish();
								} else {
									CommonUtil.customToast(Feedback.this,
											getLayoutInflater(),
											"Error while sending feedback");
									txtmsg.setText("");

								}
							} catch (Exception e) {
								CommonUtil.customToast(Feedback.this,
										getLayoutInflater(),
										"Error while sending feedback");
							}

							pDialog.dismiss();
						}

						@Override
						public void onFailure(Throwable arg0, String arg1) {
							Log.e("Failure", "failure");
							System.out.println("Failure");
							super.onFailure(arg0, arg1);
							pDialog.dismiss();
						}
					});

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	// validation

	public boolean validation() {
		boolean flag = true;
		// The trimmed text is copied into MSG before checking, so Response sends the trimmed
		// message; the message is checked before the rating, so at most one toast shows.
		MSG = txtmsg.getText().toString().trim();
		if (txtmsg.getText().toString().trim().matches("")) {
			// Show alert message
			flag = false;

			Toast.makeText(getApplicationContext(), "Enter Feedback",
					Toast.LENGTH_SHORT).show();
		} else if (Rating.equalsIgnoreCase("")) {

			// Show alertmessage
			flag = false;
			Toast.makeText(getApplicationContext(), "Select Rating",
					Toast.LENGTH_SHORT).show();
		}

		return flag;

	}

	@Override
	public void initUI() {
		txtmsg = (EditText) findViewById(R.id.txtmsg);
		feedback_lyt = (LinearLayout) findViewById(R.id.feedback);
		Excelent = (ImageView) findViewById(R.id.Excelent);
		Good = (ImageView) findViewById(R.id.imageView2);
		Average = (ImageView) findViewById(R.id.imageView1);
		Poor = (ImageView) findViewById(R.id.imageView3);
		lytBack = (LinearLayout) findViewById(R.id.activity_feedback_lyt_back);
		// flip animation
		animation1 = AnimationUtils.loadAnimation(this, R.anim.to_middle);
		// animation1, 3, 4 and 5 are separate instances of the same to_middle animation, so
		// onAnimationEnd can tell by identity which stage finished; all five report to this
		// activity.
		animation3 = AnimationUtils.loadAnimation(this, R.anim.to_middle);
		animation4 = AnimationUtils.loadAnimation(this, R.anim.to_middle);
		animation5 = AnimationUtils.loadAnimation(this, R.anim.to_middle);
		animation1.setAnimationListener(this);
		animation3.setAnimationListener(this);
		animation4.setAnimationListener(this);
		animation5.setAnimationListener(this);

		animation2 = AnimationUtils.loadAnimation(this, R.anim.from_middle);
		animation2.setAnimationListener(this);

	}

	@Override
	public void clickFunction() {

		// submit
		feedback_lyt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (validation()) {
					Response();

				}
			}
		});

		// back button
		lytBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(Feedback.this, Contactus.class);
				startActivity(i);
				finish();
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});

		// Excellent
		Excelent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// prevRating must be taken before Rating changes, so the previous image can get
				// its face back when animation3 ends.
				prevRating = Rating;
				nextImage = Excelent;
				clickHandler();
				Rating = "Excellent";
			}
		});

		// Good
		Good.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				prevRating = Rating;
				nextImage = Good;
				clickHandler();
				Rating = "Good";
			}
		});

		// Average
		Average.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				prevRating = Rating;
				nextImage = Average;
				clickHandler();
				Rating = "Average";
			}
		});

		// Poor
		Poor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				prevRating = Rating;
				nextImage = Poor;
				clickHandler();
				Rating = "Poor";
			}
		});
	}

	/**
	 * super.onBackPressed already finishes the activity; Contactus is then started, the same
	 * target as the on-screen back panel.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		Intent i = new Intent(Feedback.this, Contactus.class);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	}

	@Override
	public void connectionCheck() {

	}

	/**
	 * Tapping the selected image skips the tick stage and goes straight to the restore stage
	 * (animation3); tapping any other image resets tick and starts the tick stage on it.
	 */
	private void clickHandler() {
		if (currentImage == nextImage) {
			startAnim(nextImage, animation3);
		} else {
			tick = true;

			startAnim(nextImage, animation1);
		}

	}

	public void startAnim(ImageView view, Animation anim) {
	
		view.clearAnimation();
		view.setAnimation(anim);
		view.startAnimation(anim);

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}

	/**
	 * Stages matched by identity: when animation1 ends, the tapped image shows the tick and runs
	 * animation2 while the old selection starts animation3; when animation3 ends, that image gets
	 * its face back and runs animation4; when animation4 ends, the selection moves or clears.
	 * Example: with Good selected, tapping Poor sets prevRating "Good"; Poor shows the tick, Good
	 * goes through animation3 and gets the good drawable back, and when animation4 ends
	 * currentImage becomes Poor.
	 */
	@Override
	public void onAnimationEnd(Animation arg0) {

		// card base to center
		if (arg0 == animation1) {
			nextImage.setImageResource(R.drawable.tick);

			if (currentImage != null)
				startAnim(currentImage, animation3);
			startAnim(nextImage, animation2);
		}

		// On center animation end
		if (arg0 == animation2) {
			// Only a first selection is recorded here; when one already exists, the switch happens
			// when animation4 ends.
			if (currentImage == null)
				currentImage = nextImage;
		}

		// On Base Animation done
		if (arg0 == animation4) {
			// Same image: selection and rating are cleared. Different image: the new one becomes
			// current.
			if (currentImage == nextImage) {
				currentImage = null;
				Rating = "";
			} else
				currentImage = nextImage;

		}

		// On center to base animation end
		if (arg0 == animation3) {
			// A null currentImage means nothing was selected, so no restore and no animation4
			// follow.
			if (currentImage != null) {
				if (currentImage == nextImage) {
					if (tick) {
						System.out.println("kkk");
						if (Rating.equalsIgnoreCase("Excellent"))
							currentImage.setImageResource(R.drawable.fed_exec);
						else if (Rating.equalsIgnoreCase("Good"))
							currentImage.setImageResource(R.drawable.good);
						else if (Rating.equalsIgnoreCase("Average"))
							currentImage.setImageResource(R.drawable.notbad);
						else if (Rating.equalsIgnoreCase("Poor"))
							currentImage.setImageResource(R.drawable.poor);
					} else

						currentImage.setImageResource(R.drawable.tick);
					tick = !tick;
				} else {
					if (prevRating.equalsIgnoreCase("Excellent"))
						currentImage.setImageResource(R.drawable.fed_exec);
					else if (prevRating.equalsIgnoreCase("Good"))
						currentImage.setImageResource(R.drawable.good);
					else if (prevRating.equalsIgnoreCase("Average"))
						currentImage.setImageResource(R.drawable.notbad);
					else if (prevRating.equalsIgnoreCase("Poor"))
						currentImage.setImageResource(R.drawable.poor);
				}
				startAnim(currentImage, animation4);
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onClick(View v) {
		// Disables whichever view this listener is attached to, so later taps on it are ignored.
		v.setEnabled(false);
	}

	/**
	 * get current shown image resource
	 * 
	 * @param iv
	 *            image view reference()
	 */
	public void getDrawable(ImageView iv) {
		// Reads the resource id from the view's tag, not from the displayed drawable, so it only
		// sees ids stored there with setTag; a missing tag counts as -1 and leaves tick unchanged,
		// and a non-Integer tag throws ClassCastException.
		int resourceId = -1;
		Object tagDrawable = iv.getTag();
		if (tagDrawable == null)
			resourceId = -1;
		else
			resourceId = (Integer) iv.getTag();
		switch (resourceId) {
		// if your image's resource is large set image resource while switching
		// rather than assign to tag

		case R.drawable.fed_exec:
			tick = false;
			System.out.println("from drawable method " + tick);
			break;
		case R.drawable.tick:
			tick = true;
			System.out.println("from drawable method " + tick);
			break;
		default:
			break;
		}
	}
}
