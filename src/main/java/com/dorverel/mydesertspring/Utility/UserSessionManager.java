/*
 * Keeps the signed-in user's profile, login flag, Facebook flags, notification switch and
 * water-tracking values in one private SharedPreferences file named "MDS". Each constructor call
 * opens that file and replaces the static pref and editor. Every instance, and any class that
 * reads those statics directly, therefore works on the same file through the newest editor, and a
 * constructor call must come before any static access. Each setter writes through the editor and
 * commits at once. Each getter reads pref with a fixed default, so keys never written come back as
 * null, false, 0f or an empty string.
 */
package com.dorverel.mydesertspring.Utility;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.dorverel.mydesertspring.LoginActivity;

import java.util.HashMap;

public class UserSessionManager {
    // Shared Preferences reference
    public static SharedPreferences pref;

    // Editor reference for Shared preferences
    public static SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // Sharedpref file name
    private static final String PREFER_NAME = "MDS";

    // All Shared Preferences Keys
    private static final String IS_USER_LOGIN = "IsUserLoggedIn";

    public static final String KEY_NAME = "Name";

    public static final String KEY_PASSWORD = "Password";

    public static final String KEY_ID = "CustomerId";

    public static final String KEY_GENDER = "Gender";

    public static final String KEY_PHONE = "Mobile";
    public static final String KEY_LOCATION = "Location";
    
    public static final String KEY_EMAIL="Email";
    public static final String KEY_AGE = "Age";
    public static final String KEY_HEIGHT = "Height";
    public static final String KEY_WEIGHT = "Weight";
    public static final String KEY_ACTIVITY = "Activity";
    public static final String KEY_STATUS = "Status";
    public static final String KEY_DATE = "Date";
    private static final String MARGIN_TOP = "Margintop";
    public static final String KEY_LATITUDE = "Latitude";
    public static final String KEY_LONGITUDE = "Longitude";
    public static final String KEY_COUNTRY = "Country";
    public static final String KEY_WATER_INTAKE = "waterintake";
    public static final String KEY_WATER_LEVEL="waterlevel";
    public static final String KEY_LOCAL_DATE="localdate";
    public static final String KEY_WATER_IN_BOTTLE = "waterinbottle";
    public static final String KEY_PHONE_NUM = "Phone";
    private static final String TOTAL_GLASS = "Totalglass";
    public static final String FB_ID = "fbid";

    public static final String FBLOGIN = "fblogin";
    
    private static final String IS_NOTFN = "Notification";
    
    public static final String FB_REG_STATUS = "fb_reg_status";

    /**
     * The key string itself is "0"; getInstDialog reads it with "1" as the default.
     */
    public static final String KEY_SHOW_DIALOG = "0";

    // Constructor
    public UserSessionManager(Context context) {
        this._context = context;
        // Overwrites the static pref and editor shared by all instances, so the handles from the
        // newest context are the ones every caller uses.
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Create login session
     */
    public void createUserLoginSession() {
        // Storing login value as TRUE

        editor.putBoolean(IS_USER_LOGIN, true);
        // commit writes synchronously before returning, so a read made right after sees the flag.
        editor.commit();

    }

    /**
     * Stores a full profile and sets the login flag in a single commit, then reads the profile
     * back through getUserDetails for the log. Values are kept as the Strings given; a null
     * argument to putString removes that key, so getUserDetails later returns null for it.
     */
    public void addingUser(String name, String password, String id, String gender, String mobile, String location, String emails, String age,
                           String height, String weight, String latitude, String longitude, String activity, String date,
                           String status, String wat_intake, String fb_id) {
        System.out.println(" pref called");
        // Storing login value as TRUE
        editor.putBoolean(IS_USER_LOGIN, true);
        // Storing name in pref
        editor.putString(KEY_NAME, name);
        // the password is not kept on the device; a value an older version stored is dropped
        editor.remove(KEY_PASSWORD);
        editor.putString(KEY_ID, id);
        editor.putString(KEY_GENDER, gender);
        editor.putString(KEY_PHONE, mobile);
        editor.putString(KEY_LOCATION, location);
        editor.putString(KEY_EMAIL,emails);
        System.out.println("manager" + age);
        editor.putString(KEY_AGE, age);
        editor.putString(KEY_HEIGHT, height);
        editor.putString(KEY_WEIGHT, weight);
        editor.putString(KEY_LATITUDE, mobile);
        editor.putString(KEY_LONGITUDE, longitude);
        editor.putString(KEY_LATITUDE, latitude);
        editor.putString(KEY_ACTIVITY, activity);
        editor.putString(KEY_DATE, date);
        editor.putString(KEY_STATUS, status);
        editor.putString(KEY_WATER_INTAKE,wat_intake);
        editor.putString(FB_ID, fb_id);

        // commit changes
        editor.commit();

        // Log the stored details without the password
        HashMap<String, String> user = getUserDetails();
        // getUserDetails always includes a KEY_PASSWORD entry, which is null after the removal
        // above; dropping it keeps the key out of the log line.
        user.remove(KEY_PASSWORD);
        Log.e("User details", user.toString());
    }

    /**
     * Facebook sign-up path: sets the login flag plus only name, gender, email and Facebook id,
     * leaving any earlier id, phone, body and location values as they were.
     */
    public void addingFBuser(String name, String gender, String emails, String fb_id) {
        // Storing login value as TRUE
        editor.putBoolean(IS_USER_LOGIN, true);
        // Storing name in pref
        editor.putString(KEY_NAME, name);
         editor.putString(KEY_GENDER, gender);
        editor.putString(KEY_EMAIL,emails);
        editor.putString(FB_ID, fb_id);

        // commit changes
        editor.commit();


    }
    /**
     * setNotif and offNotif write the same key that isNotificatnOn and getNot read; if neither has
     * been called, both getters return false.
     */
    public void setNotif() {
        editor.putBoolean(IS_NOTFN, true);

        // commit changes
        editor.commit();
    }
    public void offNotif() {
        editor.putBoolean(IS_NOTFN, false);

        // commit changes
        editor.commit();
    }
    /**
     * Stores the string under "Margintop", which getHeight returns; it does not touch KEY_HEIGHT
     * from the profile.
     */
    public void AddingHeight(String Value){

        editor.putString(MARGIN_TOP,Value);
        editor.commit();
    }
    /**
     * Both flags go out in one commit; getfbLogin and getfbRegStatus read them back, each false
     * until first written.
     */
    public void fbLogin(boolean fblog,boolean status) {
        editor.putBoolean(FBLOGIN, fblog);
        editor.putBoolean(FB_REG_STATUS, status);
        editor.commit();

    }
    public boolean getfbLogin() {
        return pref.getBoolean(FBLOGIN, false);
        

    }
    public boolean getfbRegStatus() {
       
        return pref.getBoolean(FB_REG_STATUS, false);

    }

    /**
     * Read back by getWaterLevelInBottle, which returns 0f before the first write.
     */
    public void WaterLevelInBottle(float Value){

        editor.putFloat(KEY_WATER_IN_BOTTLE, Value);
        editor.commit();
    }
    public float getWaterLevelInBottle() {

        return pref.getFloat(KEY_WATER_IN_BOTTLE,0f);

    }
    /**
     * Stored as a String; getTotalglass returns null until this has run.
     */
    public void AddingGlass(String Value){

        editor.putString(TOTAL_GLASS,Value);
        editor.commit();
    }
    /**
     * Read back by getwaterLevel, which returns 0f when nothing was stored.
     */
    public void localwaterLevel(float level){


        editor.putFloat(KEY_WATER_LEVEL,level);
        editor.commit();
    }
    public float getwaterLevel(){


       return( pref.getFloat(KEY_WATER_LEVEL, 0f));

    }

    /**
     * getLocalDate returns an empty string rather than null when no date was saved, so callers can
     * compare it without a null check.
     */
    public void saveDate(String date){
        editor.putString(KEY_LOCAL_DATE, date);
        editor.commit();
    }
    public String getLocalDate(){

        return pref.getString(KEY_LOCAL_DATE,"");

    }
    /**
     * Returns true when the user is not logged in, after starting LoginActivity; returns false and
     * does nothing else when the flag is set. FLAG_ACTIVITY_NEW_TASK is needed when the stored
     * context is not an Activity, and CLEAR_TOP removes activities above an existing
     * LoginActivity.
     */
    public boolean checkLogin() {
        // Check login status
        boolean useris = false;
        if (!this.isUserLoggedIn()) {
            useris = true;

            // user is not logged in redirect him to Login Activity
            Intent i = new Intent(_context, LoginActivity.class);

            // Closing all the Activities
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Add new Flag to start new Activity
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Staring Login Activity
            _context.startActivity(i);
        }
        return useris;
    }

    /**
     * Builds a fresh map of 17 entries on each call; keys never written map to null, and numeric
     * fields such as age, height and latitude come back as the Strings they were stored as.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));
        user.put(KEY_PASSWORD, pref.getString(KEY_PASSWORD, null));
        user.put(KEY_ID, pref.getString(KEY_ID, null));
        user.put(KEY_GENDER, pref.getString(KEY_GENDER, null));
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        user.put(KEY_AGE, pref.getString(KEY_AGE, null));
        user.put(KEY_LOCATION, pref.getString(KEY_LOCATION, null));
        user.put(KEY_LATITUDE, pref.getString(KEY_LATITUDE, null));
        user.put(KEY_LONGITUDE, pref.getString(KEY_LONGITUDE, null));
        user.put(KEY_HEIGHT, pref.getString(KEY_HEIGHT, null));
        user.put(KEY_WEIGHT, pref.getString(KEY_WEIGHT, null));
        user.put(KEY_STATUS, pref.getString(KEY_STATUS, null));
        user.put(KEY_ACTIVITY, pref.getString(KEY_ACTIVITY, null));
        user.put(KEY_DATE, pref.getString(KEY_DATE, null));
        user.put(KEY_PHONE, pref.getString(KEY_PHONE, null));
        user.put(KEY_WATER_INTAKE,pref.getString(KEY_WATER_INTAKE,null));
        user.put(FB_ID, pref.getString(FB_ID, null));


        return user;
    }

    /**
     * Mark the user as logged out
     */
    public void logoutUser() {
        // Only clears the login flag; profile, Facebook and water values stay in the file, so
        // getUserDetails still returns them after logout.
        editor.putBoolean(IS_USER_LOGIN, false);
        editor.commit();


    }

    public void setInstDialog(String status) {

        editor.putString(KEY_SHOW_DIALOG, status);
        editor.commit();
    }

    public String getInstDialog() {

        // Returns "1" until setInstDialog has stored a value.
        return pref.getString(KEY_SHOW_DIALOG, "1");
    }
    /**
     * Quick check for login
     **/
    // Get Login State
    public boolean isUserLoggedIn() {
        return pref.getBoolean(IS_USER_LOGIN, false);
    }

    // Get Notification  State
    public boolean isNotificatnOn() {
        return pref.getBoolean(IS_NOTFN, false);
    }
    /**
     * Reads the same key with the same default as isNotificatnOn, so the two always agree.
     */
    public boolean getNot() {
        return pref.getBoolean(IS_NOTFN, false);
    }

    public String getHeight() {

        return pref.getString(MARGIN_TOP,null);
    }

    public String getTotalglass(){
        return pref.getString(TOTAL_GLASS,null);
    }
}
