/*
 * Shows a single product whose unit price is fetched from the price endpoint while the screen is
 * built, lets the user change the quantity with plus and minus buttons, and posts an order for the
 * logged-in user. getPrice stores the price as text in the shared price field. The plus and minus
 * handlers parse that text and write count times price into the total view. Response then sends
 * the quantity and total text exactly as displayed, with the user id from UserSessionManager, and
 * reports the outcome through successDialog.
 */
package com.dorverel.mydesertspring;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorverel.mydesertspring.Utility.CommonUtil;
import com.dorverel.mydesertspring.Utility.URLutil;
import com.dorverel.mydesertspring.Utility.UserSessionManager;
import com.dorverel.mydesertspring.interfacepackage.Baseinterface;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class Products extends Activity implements Baseinterface {

	LinearLayout back, order, cancel, plusbyttn, minusbtn, lytmain;
	TextView total, countText, txtPrice;
	/**
	 * Unit price as text from the server; it stays empty until getPrice succeeds, and while it
	 * cannot be parsed as an integer the quantity buttons change nothing.
	 */
	String price = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_products);

		initUI();
		clickFunction();
		connectionCheck();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.products, menu);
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
		order = (LinearLayout) findViewById(R.id.orderNow);
		cancel = (LinearLayout) findViewById(R.id.cancel);
		plusbyttn = (LinearLayout) findViewById(R.id.plusBtn);
		minusbtn = (LinearLayout) findViewById(R.id.minusBtn);
		countText = (TextView) findViewById(R.id.countText);
		total = (TextView) findViewById(R.id.tottal);
		txtPrice = (TextView) findViewById(R.id.textView2);
		lytmain = (LinearLayout) findViewById(R.id.mds_products_main_lyt);

		// The price request starts as soon as the views are found, so the quantity buttons can be
		// pressed before price is set.
		getPrice(URLutil.priceURL());
	}

	@Override
	public void clickFunction() {

		// Final so the order listener can read it; an order is sent only while the session reports
		// a logged-in user.
		final UserSessionManager mSession = new UserSessionManager(
				getApplicationContext());

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Products.this , Homescreen.class);
				startActivity(i);
				finish();
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

			}
		});

		order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mSession.isUserLoggedIn()) {
					Response();
				} else {

					CommonUtil.customToast(Products.this,
							getLayoutInflater(),
							"Please Login to Order");
				}

			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), Homescreen.class);
				startActivity(i);
				finish();
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

			}
		});

		plusbyttn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// A count of 0 never increases, so the counter only works from a starting
					// value of at least 1. Example: count 2 with price "50" becomes 3 and the
					// total shows 150.
					int c = Integer.parseInt(countText.getText().toString());
					if (c != 0) {
						// an unknown price leaves the count as it is
						int b = Integer.parseInt(price);
						c++;
						countText.setText(Integer.toString(c));

						// Reads back the text just written, so txtvalue equals c.
						int txtvalue = Integer.parseInt(countText.getText()
								.toString());

						int total = txtvalue * b;
						System.out.println("COUNT " + txtvalue + "  PRICE " + b
								+ " TOTAL " + total);
						Products.this.total.setText(Integer.toString(total));

					}
				} catch (Exception e) {

				}

			}
		});

		minusbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					int c = Integer.parseInt(countText.getText().toString());
					// The count never drops below 1. Example: count 3 with price "50" becomes 2
					// and the total shows 100, while a count of 1 stays 1.
					if (c != 0 && c != 1) {

						int b = Integer.parseInt(price);
						c--;
						countText.setText(Integer.toString(c));

						int txtvalue = Integer.parseInt(countText.getText()
								.toString());

						int total = txtvalue * b;
						System.out.println("COUNT " + txtvalue + "  PRICE " + b
								+ " TOTAL " + total);
						Products.this.total.setText(Integer.toString(total));

					}
				} catch (Exception e) {

				}

			}
		});

	}

	@Override
	public void connectionCheck() {

	}

	// ---- Calling Order API -------
	private void Response() {

		try {

			JSONObject object = new JSONObject();

			// Both values are the displayed text, so the amount sent is whatever the total view
			// last showed.
			String mds_quantity = countText.getText().toString();
			String mds_amount = total.getText().toString();

			UserSessionManager mSession = new UserSessionManager(
					getApplicationContext());

			// The user id comes from the CustomerId entry of the stored session details.
			object.put("mds_user_id", mSession.getUserDetails().get(
					"CustomerId"));
			object.put("mds_quantity", mds_quantity);
			object.put("mds_amount", mds_amount);

			Log.e("OBJECT", object.toString());

			AsyncHttpClient client = new AsyncHttpClient();
			client.setTimeout(30000);
			ProgressDialog pDialog = new ProgressDialog(Products.this);
			pDialog.show();
			StringEntity entity = new StringEntity(object.toString());
			Log.e("Postdata", object.toString());
			System.out.println("^^^^^^^^^^^" + object + "^^^^^^^^^^^^^^^^");

			client.post(Products.this, URLutil.booking(), entity,
					"application/json", new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String content) {

							System.out.println("Argxxxxxxx" + content);

							super.onSuccess(content);
							try {

								JSONObject jsonObject = new JSONObject(content);

								System.out.println("Arg" + content);

								Log.e("JSON Response", jsonObject
										.getString("status"));

								// A success status shows Order placed successfully; any other
								// status becomes the dialog title with Order failed, and a reply
								// that is not JSON or lacks status shows the title failed.
								if (jsonObject.getString("status")
										.equalsIgnoreCase("success")) {
									pDialog.dismiss();

									successDialog(
											Products.this,
											jsonObject.getString("status"),
											"Order placed successfully.");

								} else {
									
									successDialog(
											Products.this,
											jsonObject.getString("status"),
											"Order failed.");

								}

							} catch (Exception e) {
								successDialog(Products.this, "failed",
										"Order failed.");
							}
							pDialog.dismiss();
						}

						@Override
						public void onFailure(Throwable error, String content) {
							Log.e("Failure", "failure");
							System.out.println("Failure");
							super.onFailure(error, content);
							// A transport failure only closes the progress dialog; no dialog
							// reports it.
							pDialog.dismiss();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity, and Homescreen is started afterwards.
		super.onBackPressed();
		Intent i = new Intent(Products.this, Homescreen.class);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	}

	public void getPrice(String URL) {

		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(30000);
		// Final so the anonymous handler can reach it; onFinish dismisses it as well, so it closes
		// after success and after failure.
		final ProgressDialog pDialog = new ProgressDialog(this);
		pDialog.show();

		client.get(URL, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				pDialog.dismiss();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				pDialog.dismiss();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				pDialog.dismiss();

				System.out.println(content + "@@@@@@@@@@@@@@@@");

				try {

					JSONObject object = new JSONObject(content);

					// A missing price key throws JSONException, which leaves price as before and
					// shows Price not available.
					price = object.getString("price");

					System.out.println(price + "   PRICE");

					txtPrice.setText("Price: " + price);
					// The total is reset to the price of one unit, whatever the count view shows.
					total.setText(price);

				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(Products.this, "Price not available",
							Toast.LENGTH_LONG).show();
				}
			}

		});

	}
	
	
	/**
	 * Shows a custom dialog with the given title and text; it closes from its OK area, from back,
	 * or from a touch outside it.
	 */
	public void successDialog(Context _context, String title, String text) {

		final Dialog dialog1 = new Dialog(_context,R.style.DialogSlideAnim);
		dialog1.setContentView(R.layout.dialog_success);

		dialog1.setCancelable(true);
		dialog1.setCanceledOnTouchOutside(true);

		// A transparent window background leaves only the layout's own drawing visible.
		dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		LinearLayout btnok = (LinearLayout) dialog1.findViewById(R.id.lyt);
		TextView txtHeading = (TextView) dialog1.findViewById(R.id.textView1);
		TextView txtStatement = (TextView) dialog1
				.findViewById(R.id.txtview_text);

		txtHeading.setText(title);
		txtStatement.setText(text);

		btnok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog1.dismiss();

			}
		});

		dialog1.show();

	}
	
	/**
	 * Walks the tree depth first, clearing each background drawable's callback, then removes a
	 * ViewGroup's children only after all of them have been visited.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy on the main layout found by id; System.gc only requests a
		// collection.
		unbindDrawables(findViewById(R.id.mds_products_main_lyt));
		System.gc();
	}

}
