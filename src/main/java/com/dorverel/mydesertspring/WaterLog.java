/*
 * Screen that lists every logged water entry under a header showing the user's name, today's date,
 * the weekday and a gender image. onCreate reads all Waterlog rows through Mydb.getcount; initUI
 * then binds the views, and clickFunction fills the list through Customadapter and the header from
 * UserSessionManager's user details. The list is read only once, so entries logged while the
 * screen is open appear only after it is created again. Both the back button and the system back
 * key open Homescreen and finish this screen.
 */
package com.dorverel.mydesertspring;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorverel.mydesertspring.Utility.Mydb;
import com.dorverel.mydesertspring.Utility.UserSessionManager;
import com.dorverel.mydesertspring.Utility.Waterlist;
import com.dorverel.mydesertspring.interfacepackage.Baseinterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class WaterLog extends Activity implements Baseinterface{

	ImageView userImage;
	TextView userName,date,day;
	List<Waterlist>list;
	ListView waterLog;
	LinearLayout back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_water_log);
		list=new ArrayList<Waterlist>();
		// The name and version passed here are Mydb's own constants.
		Mydb obj=new Mydb(getApplicationContext(), Mydb.DATABASE_NAME, null, Mydb.DATABASE_VERSION);
		list=obj.getcount();
		Log.e("List",list.toString());
		
		// initUI must run before clickFunction, which writes to the views that initUI finds.
		initUI();
		connectionCheck();
		clickFunction();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.water_log, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The settings item is consumed with no further action; all other items get the default
		// handling.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void initUI() {
		waterLog= (ListView)findViewById(R.id.waterlist);
		back= (LinearLayout)findViewById(R.id.back);
		userImage=(ImageView)findViewById(R.id.w_userimage);
		userName= (TextView)findViewById(R.id.w_username);
		date=(TextView)findViewById(R.id.w_userdate);
		day=(TextView)findViewById(R.id.w_day);
	}

	@Override
	public void clickFunction() {
		// The adapter keeps the list loaded in onCreate; each row shows the Time column (for
		// example "02:05 PM") as its date, next to the quantity text.
		Customadapter adapter=new Customadapter(list, getApplicationContext());
		waterLog.setAdapter(adapter);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent i = new Intent(getApplicationContext(), Homescreen.class);
				startActivity(i);
				finish();
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		
		UserSessionManager manager=new UserSessionManager(getApplicationContext());
		HashMap<String, String> userDetails=manager.getUserDetails();
		 // A missing "Name" entry gives null, which TextView shows as empty text.
		 String username=userDetails.get("Name");
		 userName.setText(username);
		 Calendar c = Calendar.getInstance();   
		 System.out.println("Current time => "+c.getTime());

		 // dd-MMM-yyyy uses the device's default locale for the month abbreviation, and EEEE below
		 // gives the full weekday name.
		 SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
		 String formattedDate = df.format(c.getTime());
		 date.setText(formattedDate);
		
	    SimpleDateFormat sdf = new SimpleDateFormat("EEEE"); 
	    Date d = new Date();
	    day.setText(sdf.format(d));
		 // Any value other than "male" (in any case), a missing "Gender" too, gets the female image.
		 if("male".equalsIgnoreCase(userDetails.get("Gender"))){
			 System.out.println("male");
			 userImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.log_male));
	    }
	    else{ 
	    	System.out.println("female");
			 userImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic__female));
	    }
	}

	@Override
	public void connectionCheck() {

	}
	
	public void setdata()
	{
		list=new ArrayList<Waterlist>();
		
		for(int i=0;i<10;i++)
		{
			Waterlist obj=new Waterlist();
			
			obj.setDate("12-04-2015");
			obj.setQuantity("34");
			list.add(obj);
		}
	}
	
	/**
	 * View holder stored as a row's tag, so recycled rows skip findViewById.
	 */
	public static class Singleclass
	{
		public TextView date,quantity;
	}
	
	public class  Customadapter extends BaseAdapter{
		
		Context _context;
		List<Waterlist>waterList;
		LayoutInflater inflater;
		
		public Customadapter(List<Waterlist>list,Context context) {
			this.waterList=list;
			this._context=context;
			inflater=(LayoutInflater)_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return waterList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Views are inflated only when the ListView has no recycled row to pass in.
			if(convertView==null)
			{
			convertView=inflater.inflate(R.layout.singlecell,null);
			Singleclass object=new Singleclass();
			
			object.date=(TextView)convertView.findViewById(R.id.date_txt);
			object.quantity=(TextView)convertView.findViewById(R.id.qty_txt);
			convertView.setTag(object);
			}
			// recycled rows must show the current position's data
			Singleclass object=(Singleclass)convertView.getTag();
			object.date.setText(waterList.get(position).getDate());
			object.quantity.setText(waterList.get(position).getQuantity());
			return convertView;
		}
		
	}

	/**
	 * Starts a new Homescreen instead of returning to the screen below, then finishes this one
	 * with the same slide animation as the back button.
	 */
	@Override
	public void onBackPressed() {
		Intent i = new Intent(getApplicationContext(), Homescreen.class);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	}
	
	private void unbindDrawables(View view) {
	    if (view.getBackground() != null) {
	    view.getBackground().setCallback(null);
	    }
	    if (view instanceof ViewGroup) {
	    for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
	    unbindDrawables(((ViewGroup) view).getChildAt(i));}
	    ((ViewGroup) view).removeAllViews();
	    }
	    }
	    @Override
	    public void onDestroy() {
	    super.onDestroy();
	    System.gc();
	}
}
