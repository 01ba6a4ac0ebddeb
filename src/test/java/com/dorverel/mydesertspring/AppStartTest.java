/*
 * Starts the app as Android would, using the launch intent the package manager resolves for this
 * package, and prints the text of every visible view on each screen. After the splash activity is
 * set up, the main looper is advanced three seconds so the splash's delayed step runs. The test
 * then asserts that the splash's next started activity is Homescreen, builds it from that same
 * intent, and prints it too. When the latest dialog is still showing, print lists its texts as
 * well, such as the instruction dialog on a first start.
 */
package com.dorverel.mydesertspring;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The start: launches the app as Android would, from the manifest's launcher activity, lets the
 * splash run out and prints each screen it reaches with its visible texts.
 * Run it alone with: mvn test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void splashOpensHomescreen() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup drives the activity through create, start and resume, as a real launch would.
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		print(splash);

		// Robolectric's main looper is paused, so nothing scheduled with a delay runs until the
		// clock is advanced like this.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Homescreen.class.getName(), next.getComponent().getClassName());
		// Building Homescreen from the splash's own intent keeps any extras the splash passed.
		Activity home = Robolectric.buildActivity(Homescreen.class, next).setup().get();
		print(home);
	}

	static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView(), "  ");
		// The latest dialog may belong to an earlier screen, so it is printed only while it is
		// still showing.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("  -- dialog");
			print(dialog.getWindow().getDecorView(), "    ");
		}
	}

	static void print(View view, String indent) {
		// An invisible view is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Shows the text, or the hint in brackets when the text is empty, or nothing at all;
			// empty results are not printed.
			String shown = text.getText().length() > 0 ? text.getText().toString()
					: text.getHint() != null ? "[" + text.getHint() + "]" : "";
			if (!shown.isEmpty()) {
				System.out.println(indent + shown);
			}
		}
		// Children are printed at the same indent, so nesting does not show in the output.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
