/*
 * The gender step of both the registration and the edit-profile wizards. initUI finds the male and
 * female images and, in edit mode (Personalfragment.KEY_STATUS == 1), preselects the gender saved
 * in the session. Each tap goes through select, which writes the choice to this class's GENDER, to
 * RegistrationActivity.GENDER and EditProfile.GENDER, and to the session, then highlights the
 * chosen image and clears the other. Whichever wizard is open reads its own static field.
 */
package com.dorverel.mydesertspring.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorverel.mydesertspring.EditProfile;
import com.dorverel.mydesertspring.R;
import com.dorverel.mydesertspring.RegistrationActivity;
import com.dorverel.mydesertspring.Utility.UserSessionManager;
import com.dorverel.mydesertspring.interfacepackage.Baseinterface;

/**
 * Gender step of the registration and edit-profile wizards. The choice goes into GENDER, both
 * wizards' GENDER fields and the session.
 */
public class Genderfragment extends Fragment implements Baseinterface {

	public static String GENDER = "";
	ImageView male, female;
	ViewGroup _view;

	public static Genderfragment create(int pageNumber) {
		return new Genderfragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		_view = (ViewGroup) inflater.inflate(R.layout.genderreg_fragment, container, false);
		initUI();
		clickFunction();
		return _view;
	}

	@Override
	public void initUI() {
		male = (ImageView) _view.findViewById(R.id.male);
		female = (ImageView) _view.findViewById(R.id.female);

		// The instance itself is discarded; the lines below and select work through the static
		// pref and editor, which this construction is relied on to set up.
		new UserSessionManager(getActivity());
		if (Personalfragment.KEY_STATUS == 1) {
			// A missing saved gender passes "", so both images are left unselected and all three
			// GENDER fields become "".
			select(UserSessionManager.pref.getString(UserSessionManager.KEY_GENDER, ""));
		}
	}

	@Override
	public void clickFunction() {
		male.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				select("Male");
			}
		});
		female.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				select("Female");
			}
		});
	}

	@Override
	public void connectionCheck() {

	}

	void select(String gender) {
		GENDER = gender;
		RegistrationActivity.GENDER = gender;
		EditProfile.GENDER = gender;
		UserSessionManager.editor.putString(UserSessionManager.KEY_GENDER, gender);
		// commit writes synchronously, so the session holds the choice before any later step reads
		// it.
		UserSessionManager.editor.commit();
		// equalsIgnoreCase also highlights a saved value such as "female".
		male.setBackgroundResource(gender.equalsIgnoreCase("Male") ? R.drawable.cal_radio_btn_sel
				: R.drawable.cal_radio_btn_unsel);
		female.setBackgroundResource(gender.equalsIgnoreCase("Female") ? R.drawable.cal_radio_btn_sel
				: R.drawable.cal_radio_btn_unsel);
	}
}
