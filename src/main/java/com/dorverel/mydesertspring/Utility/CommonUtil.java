/*
 * Static helpers that build the app's pop-up dialogs and custom toasts. ErrorDialogue2 shows a
 * confirm pop-up whose accept button logs the user out through UserSessionManager and reports it
 * with customToast. instructionDialog fills a list dialog through the nested ListAdapter, and one
 * of its buttons saves a flag through setInstDialog. The toast helpers cast their Context to
 * Activity, so callers must pass an Activity.
 */
package com.dorverel.mydesertspring.Utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorverel.mydesertspring.R;
import com.dorverel.mydesertspring.fragments.Personalfragment;

import java.util.ArrayList;

public class CommonUtil {
	public Double La;
	public Double Lon;
	GPSTracker gps;
	RelativeLayout view;
	public static Dialog dialog;
	static ProgressBar progress_bar;
	static String regno;
	static UserSessionManager manager;
	static Context co;
	static String la;
	static String lo;

	/**
	 * Builds and shows the logout confirmation; the Context passed in is also kept in the static
	 * co field, which goes on referencing it after the dialog closes.
	 */
	public static void ErrorDialogue2(final Context _context) {
		final Dialog errorDialog = new Dialog(_context, R.style.DialogSlideAnim);
		co = _context;
		errorDialog.setContentView(R.layout.popup_dialog);
		errorDialog.setCancelable(true);
		errorDialog.setCanceledOnTouchOutside(true);

		errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// R.id.lyt acts as the confirm button and R.id.no as the cancel button; both views must
		// exist in popup_dialog, or setting their listeners throws a NullPointerException.
		LinearLayout btnok = (LinearLayout) errorDialog.findViewById(R.id.lyt);
		LinearLayout btnno = (LinearLayout) errorDialog.findViewById(R.id.no);
		btnno.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				errorDialog.dismiss();

			}
		});

		// On confirm, logoutUser runs first, then IsUserLoggedIn is written as false and committed
		// on a fresh session object, and Personalfragment.KEY_STATUS is reset to 0.
		btnok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserSessionManager manager = new UserSessionManager(_context);
				errorDialog.dismiss();

				manager.getTotalglass();
				manager.logoutUser();
				errorDialog.dismiss();
				UserSessionManager session = new UserSessionManager(_context);
				session.editor.putBoolean("IsUserLoggedIn", false);
				session.editor.commit();
				Personalfragment.KEY_STATUS = 0;
				// The toast uses the dialog's inflater but the caller's Context, so _context must
				// be an Activity here as well.
				customToast(_context, errorDialog.getLayoutInflater(), "Logged out Successfully!");

			}
		});

		errorDialog.show();
	}

	/**
	 * Shows txt1 in a short custom toast centred vertically; Toast.setView is deprecated, hence
	 * the suppression, and casting the Context to Activity throws ClassCastException for any other
	 * Context.
	 */
	@SuppressWarnings("deprecation")
	public static void customToast(Context context, LayoutInflater inflater, String txt1) {

		View layout = inflater.inflate(R.layout.alert_dialog,
				(ViewGroup) ((Activity) context).findViewById(R.id.custom_toast_layout));
		TextView txt = (TextView) layout.findViewById(R.id.txt);

		txt.setText(txt1);

		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setView(layout);
		toast.show();
	}

	/**
	 * Same centred short toast as customToast, but it inflates dialog_toast_loc, and again needs
	 * an Activity as the Context.
	 */
	public static void customToastTwo(Context context, LayoutInflater inflater, String text) {

		View layout = inflater.inflate(R.layout.dialog_toast_loc,
				(ViewGroup) ((Activity) context).findViewById(R.id.custom_toast_layout));
		TextView txt = (TextView) layout.findViewById(R.id.txt);

		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setView(layout);
		toast.show();
	}

	/**
	 * Shows arrInst as a numbered list; an empty list gives a dialog with no rows.
	 */
	public static void instructionDialog(final Context _context,
			ArrayList<String> arrInst) {
		
		final Dialog box = new Dialog(_context, R.style.DialogSlideAnim);
		box.setContentView(R.layout.dialog_instruction_box);

		box.setCancelable(true);
		box.setCanceledOnTouchOutside(true);

		box.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		ListView lv = (ListView) box.findViewById(R.id.dialog_list);
		ListAdapter adapter = new ListAdapter(_context,arrInst);
		lv.setAdapter(adapter);
		LinearLayout lytGotit = (LinearLayout) box.findViewById(R.id.dialog_lyt_gotit);
		LinearLayout lytDontShow = (LinearLayout) box.findViewById(R.id.dialog_lyt_dont_show);
		lytGotit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				box.dismiss();
			}
		});
		// Saves "0" through setInstDialog and only then closes the dialog.
		lytDontShow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UserSessionManager manager = new UserSessionManager(_context);
				manager.setInstDialog("0");
				box.dismiss();
			}
		});
		box.show();
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so getCount follows later changes to
	 * that list; each getView call inflates a new row instead of reusing convertView.
	 */
	public static class ListAdapter extends BaseAdapter {

		Context con;
		ArrayList<String> instructions;
		LayoutInflater inflater;

		public ListAdapter(Context c, ArrayList<String> inst) {
			con = c;
			instructions = inst;
			inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return instructions.size();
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
			View row = inflater.inflate(R.layout.adapter_instructionbox, null);
			TextView tv = (TextView) row.findViewById(R.id.txt_instruction);
			TextView num = (TextView) row.findViewById(R.id.txt_number);
			// instructions are numbered from 1
			num.setText(String.valueOf(position + 1));
			tv.setText(instructions.get(position).toString());
			return row;
		}
	}

}
