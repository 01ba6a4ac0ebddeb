/*
 * Posts a Facebook login check to the server and routes the user to Homescreen according to the
 * answer. The request body is JSON holding only the email and the Facebook id. A ProgressDialog is
 * shown while the request runs and is dismissed from the failure, finish and success callbacks. A
 * "success" reply copies the server's stored profile into UserSessionManager. A "Failed!" reply
 * instead stores the Facebook name, gender, email and id that the caller passed in.
 */
package com.dorverel.mydesertspring.Utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.dorverel.mydesertspring.Homescreen;
import com.dorverel.mydesertspring.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginCheckFB {

	/**
	 * context must be an Activity, because both reply branches cast it to set the transition;
	 * fb_name and fb_gender are used only when the server answers "Failed!".
	 */
	public static void getFBloginREesponse(final Context context,final String fb_email,final String fb_id,
			final String fb_name,final String fb_gender) {

		JSONObject obj = new JSONObject();
		try {
			obj.put("reg_email", fb_email);
			obj.put("reg_fb_id", fb_id);

			AsyncHttpClient client = new AsyncHttpClient();
			// Requests time out after 30000 ms, that is, 30 seconds.
			client.setTimeout(30000);
			
			final ProgressDialog pDialog = new ProgressDialog(context);
			pDialog.show();
			String streamStr = obj.toString();

			// StringEntity can throw UnsupportedEncodingException, which is caught at the end of
			// the method, and in that case no request is posted.
			StringEntity entity = new StringEntity(streamStr);

			client.post(context, URLutil.fbLogin(),
					entity, "application/json",
					new AsyncHttpResponseHandler() {
						@Override
						public void onFailure(Throwable arg0, String arg1) {
							super.onFailure(arg0, arg1);
							pDialog.dismiss();

						};

						@Override
						public void onFinish() {
							super.onFinish();
							pDialog.dismiss();

						};

						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							pDialog.dismiss();
							System.out.println("loginFBresponse");

							try {
								JSONObject jsonObject = new JSONObject(content);

								System.out.println("lll");

								
								// The status comparison ignores case, so "SUCCESS" also matches;
								// any status other than success or Failed! leaves the user on the
								// current screen.
								if((jsonObject.get("status").toString()).equalsIgnoreCase("success"))
								{
									// Every field comes from the first element of user_details;
									// getString throws JSONException for a missing key, which
									// skips the rest of this branch, so nothing is saved and no
									// screen opens.
									JSONArray array=jsonObject.getJSONArray("user_details");
									String user_id= array.getJSONObject(0).getString("user_id");
			        				String user_name= array.getJSONObject(0).getString("name");
			        				String email_id= array.getJSONObject(0).getString("email_id");
			        				String password= array.getJSONObject(0).getString("password");
			        				String phone= array.getJSONObject(0).getString("phone");
			        				String age= array.getJSONObject(0).getString("age");
			        				String height= array.getJSONObject(0).getString("height");
			        				String weight= array.getJSONObject(0).getString("weight");
			        				String gender= array.getJSONObject(0).getString("gender");
			        				String activity= array.getJSONObject(0).getString("activity");
			        				String location= array.getJSONObject(0).getString("location");
			        				String lattitude= array.getJSONObject(0).getString("lattitude");
			        				String longitude= array.getJSONObject(0).getString("longitude");
			        				String status= array.getJSONObject(0).getString("status");
			        				String  added=array.getJSONObject(0).getString("added");
			        				String intake_water=array.getJSONObject(0).getString("intake_water");
			        				String user_fb_id=array.getJSONObject(0).getString("fb_id");
			        				UserSessionManager userDetails = new UserSessionManager(context);
			        				userDetails.addingUser(user_name, password, user_id, gender, phone, location,
			        						email_id, age, height, weight, lattitude, longitude, activity, added, status,intake_water,user_fb_id);
			        				// The second fbLogin argument is true here and false in the
			        				// Failed! branch, which is what tells the two outcomes apart
			        				// in the session.
			        				userDetails.fbLogin(true, true);
			        				
			        				// Here the calling screen is finished after Homescreen starts,
			        				// unlike in the Failed! branch, which leaves it on the back
			        				// stack.
			        				Intent i=new Intent(context, Homescreen.class);
									context.startActivity(i);
									((Activity) context).overridePendingTransition(R.anim.slide_out_front, R.anim.slide_in_front);
									((Activity) context).finish();

							}
								else if((jsonObject.get("status").toString()).equalsIgnoreCase("Failed!"))
								{
									UserSessionManager userDetails = new UserSessionManager(context);
									userDetails.fbLogin(true, false);
									userDetails.addingFBuser(fb_name, fb_gender, fb_email, fb_id);
									Intent i=new Intent(context, Homescreen.class);
									context.startActivity(i);
									((Activity) context).overridePendingTransition(R.anim.slide_out_front, R.anim.slide_in_front);
								}
							}catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

}
