/*
 * Reads the device's last known location once at construction, trying the network provider first
 * and GPS second, and caches its latitude and longitude. canGetLocation is true when either
 * provider is enabled, even if neither has a fix. In that case getLocation returns null and the
 * getters keep their earlier values, or 0.0 if no location has been found yet. showSettingsAlert
 * offers to open the system location settings.
 */
package com.dorverel.mydesertspring.Utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * The device's last known location from the network or GPS provider.
 */
public class GPSTracker {

	private final Context mContext;
	boolean canGetLocation = false;
	Location location;
	double latitude, longitude;

	public GPSTracker(Context context) {
		this.mContext = context;
		getLocation();
	}

	public Location getLocation() {
		LocationManager locationManager = (LocationManager) mContext
				.getSystemService(Context.LOCATION_SERVICE);
		// These enabled flags are read again on each call, so calling getLocation again picks up a
		// provider the user has since turned on.
		boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		canGetLocation = isGPSEnabled || isNetworkEnabled;
		// Cleared first, so a call that finds no fix returns null rather than an older Location.
		location = null;
		try {
			if (isNetworkEnabled) {
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			// GPS is tried only when the network provider is off or has no last known fix.
			if (location == null && isGPSEnabled) {
				location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
		} catch (SecurityException e) {
			// location permission not granted
		}
		// Without a location, latitude and longitude keep their earlier values.
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}
		return location;
	}

	public boolean canGetLocation() {
		return canGetLocation;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Asks the user to turn location on, and opens the location settings on "Settings".
	 */
	public void showSettingsAlert() {
		// mContext has to be an Activity for an AlertDialog to show.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
		alertDialog.setTitle("GPS settings");
		alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");
		alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		});
		alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialog.show();
	}
}
