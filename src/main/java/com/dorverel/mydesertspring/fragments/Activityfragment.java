/*
 * Shows four activity-level choices and keeps the centre image, the static ACTIVITY fields of
 * RegistrationActivity and EditProfile, and the stored KEY_ACTIVITY preference in step.
 * onCreateView inflates the layout and runs initUI. When Personalfragment.KEY_STATUS is 1, initUI
 * restores the saved level into the image and both static fields. onResume then runs
 * clickFunction, which defaults an empty level to "Occasional" and attaches a click listener to
 * each choice. Both methods build a UserSessionManager first, because they use its static pref and
 * editor and only a constructor call sets those.
 */
package com.dorverel.mydesertspring.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorverel.mydesertspring.EditProfile;
import com.dorverel.mydesertspring.R;
import com.dorverel.mydesertspring.RegistrationActivity;
import com.dorverel.mydesertspring.Utility.UserSessionManager;
import com.dorverel.mydesertspring.interfacepackage.Baseinterface;

@SuppressLint("NewApi")
@TargetApi(11)
public class Activityfragment extends Fragment implements Baseinterface {
    public static final String ARG_PAGE = "page";

    private int mPageNumber;
    LinearLayout rare, occasional, weekly, daily;
    ImageView img_rare, img_occasional, img_weekly, img_daily;
    ImageView centre_image;
    /**
     * Root view from onCreateView; initUI looks up every child view through it, so initUI must not
     * run before it is set.
     */
    ViewGroup _view;

    @TargetApi(11)
    public static Activityfragment create(int pageNumber) {
        Activityfragment fragment = new Activityfragment();

        return fragment;
    }

    @SuppressLint("NewApi")
    public Activityfragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.activityreg_fragment, container, false);
        // Stored before initUI runs, because initUI dereferences _view for every lookup.
        _view = rootView;

        initUI();
        connectionCheck();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {

        // Runs on every resume, before super. setOnClickListener replaces any previous listener,
        // so repeating it does not stack handlers, and the empty-level default is checked again
        // each time.
        clickFunction();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Log.e("On Destroy ", "Activity 3");

        super.onDestroy();
    }

    @Override
    public void initUI() {

        rare = (LinearLayout) _view.findViewById(R.id.rare_a);
        occasional = (LinearLayout) _view.findViewById(R.id.occasional);
        weekly = (LinearLayout) _view.findViewById(R.id.weekly);
        daily = (LinearLayout) _view.findViewById(R.id.daily);
        img_rare = (ImageView) _view.findViewById(R.id.rare_image);
        img_occasional = (ImageView) _view.findViewById(R.id.occasional_image);
        img_weekly = (ImageView) _view.findViewById(R.id.weekly_image);
        img_daily = (ImageView) _view.findViewById(R.id.daily_image);
        centre_image = (ImageView) _view.findViewById(R.id.centre_image);

        // Default image, which matches "Occasional"; it stays when KEY_STATUS is not 1 or when the
        // stored level matches none of the four names.
        centre_image.setBackgroundDrawable(getResources().getDrawable(R.drawable.occasionally));

        // Initializes the shared preferences used below
        new UserSessionManager(getActivity());

        // The saved level is restored only in this case; otherwise both static ACTIVITY fields are
        // left as they were.
        if (Personalfragment.KEY_STATUS == 1) {

            // Matching ignores case, so a stored "daily" also selects Daily; an unset key reads as
            // "" and matches no branch. Each branch sets both static fields to the same value so
            // that either screen sees it.
            if (UserSessionManager.pref.getString(UserSessionManager.KEY_ACTIVITY, "").equalsIgnoreCase("Rare")) {
                centre_image.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.a_three));
                RegistrationActivity.ACTIVITY = "Rare";
                EditProfile.ACTIVITY = "Rare";
            } else if (UserSessionManager.pref.getString(UserSessionManager.KEY_ACTIVITY, "").equalsIgnoreCase("Occasional")) {
                centre_image.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.occasionally));
                RegistrationActivity.ACTIVITY = "Occasional";
                EditProfile.ACTIVITY = "Occasional";
            } else if (UserSessionManager.pref.getString(UserSessionManager.KEY_ACTIVITY, "").equalsIgnoreCase("Weekly")) {
                centre_image.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.a_one));
                RegistrationActivity.ACTIVITY = "Weekly";
                EditProfile.ACTIVITY = "Weekly";

            } else if (UserSessionManager.pref.getString(UserSessionManager.KEY_ACTIVITY, "").equalsIgnoreCase("Daily")) {
                centre_image.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.a_four));
                RegistrationActivity.ACTIVITY = "Daily";
                EditProfile.ACTIVITY = "Daily";
            }

        }


    }

    @Override
    public void clickFunction() {
        // Default the activity level to "Occasional" before any selection; onResume runs this
        // again, and a level picked or stored by then stays
        new UserSessionManager(getActivity());
        // Checks EditProfile.ACTIVITY when KEY_STATUS is 1 and RegistrationActivity.ACTIVITY
        // otherwise; TextUtils.isEmpty treats null and "" alike. For example, on a first
        // registration pass with the field still null, both fields become "Occasional" and that
        // value is committed, matching the image initUI already set.
        if (TextUtils.isEmpty(Personalfragment.KEY_STATUS == 1 ? EditProfile.ACTIVITY : RegistrationActivity.ACTIVITY)) {
            RegistrationActivity.ACTIVITY = "Occasional";
            EditProfile.ACTIVITY = "Occasional";
            // Writes through the static editor that the constructor call above has just set.
            UserSessionManager.editor.putString(UserSessionManager.KEY_ACTIVITY,"Occasional");
            UserSessionManager.editor.commit();
        }

        // Each listener does the same three steps for its level: swap the centre image, set both
        // static fields, and commit KEY_ACTIVITY so that initUI can restore it later. Rare uses
        // a_three, Occasional uses occasionally, Weekly uses a_one and Daily uses a_four.
        rare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                centre_image.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.a_three));
                RegistrationActivity.ACTIVITY = "Rare";
                EditProfile.ACTIVITY = "Rare";
                UserSessionManager.editor.putString(UserSessionManager.KEY_ACTIVITY,"Rare");
                UserSessionManager.editor.commit();

            }

        });
        occasional.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                centre_image.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.occasionally));
                RegistrationActivity.ACTIVITY = "Occasional";
                EditProfile.ACTIVITY = "Occasional";
                UserSessionManager.editor.putString(UserSessionManager.KEY_ACTIVITY,"Occasional");
                UserSessionManager.editor.commit();

            }

        });
        weekly.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                centre_image.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.a_one));
                RegistrationActivity.ACTIVITY = "Weekly";
                EditProfile.ACTIVITY = "Weekly";
                UserSessionManager.editor.putString(UserSessionManager.KEY_ACTIVITY,"Weekly");
                UserSessionManager.editor.commit();

            }

        });
        daily.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                centre_image.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.a_four));
                RegistrationActivity.ACTIVITY = "Daily";
                EditProfile.ACTIVITY = "Daily";
                UserSessionManager.editor.putString(UserSessionManager.KEY_ACTIVITY,"Daily");
                UserSessionManager.editor.commit();

            }

        });
    }

    /**
     * Does no work; onCreateView calls it right after initUI.
     */
    @Override
    public void connectionCheck() {

    }

}
