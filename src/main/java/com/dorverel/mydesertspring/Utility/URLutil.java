package com.dorverel.mydesertspring.Utility;

/**
 * Addresses of the app's server. The base address is the setting "mds.server" (a system
 * property); without it, the server on this machine at port 8080.
 */
public class URLutil {

	public static String base() {
		return System.getProperty("mds.server", "http://localhost:8080");
	}

	public static String loginURLGenerator() {
		return base() + "/login";
	}

	public static String Register() {
		return base() + "/register";
	}

	public static String fbLogin() {
		return base() + "/fblogin";
	}

	public static String editProfile() {
		return base() + "/editprofile";
	}

	public static String feedback() {
		return base() + "/feedback";
	}

	public static String priceURL() {
		return base() + "/price";
	}

	public static String booking() {
		return base() + "/booking";
	}

	public static String getAdress(String lat, String lng) {
		return base() + "/address?lat=" + lat + "&lng=" + lng;
	}
}
