// Stand-in for Google Maps' GoogleMap (a renderer, not to be had here): draws nothing; it keeps the
// camera and the long-click listener, which SupportMapFragment's view hands the camera's target.
package com.google.android.gms.maps;

import android.location.Location;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {
	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMapLongClickListener {
		void onMapLongClick(LatLng point);
	}

	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition camera = new CameraPosition.Builder().target(new LatLng(0, 0)).build();
	private OnMapLongClickListener longClickListener;

	public Marker addMarker(MarkerOptions options) {
		return new Marker(options.getPosition());
	}

	public void clear() {
	}

	public void setMapType(int type) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setOnMapLongClickListener(OnMapLongClickListener listener) {
		longClickListener = listener;
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	/** No location layer here: there is no fix to give. */
	public Location getMyLocation() {
		return null;
	}

	public Projection getProjection() {
		return new Projection();
	}

	public void animateCamera(CameraUpdate update) {
		camera = update.position;
	}

	void longClick() {
		if (longClickListener != null) {
			longClickListener.onMapLongClick(camera.target);
		}
	}
}
