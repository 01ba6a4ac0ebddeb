// Stand-in for Facebook SDK 3's Session (a sign-in service, not to be had here): Facebook's login
// result reaches the app as onActivityResult, and the session opens from that result's extras
// (id, name, email, gender).
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.model.GraphUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Session {
	private static Session activeSession;
	private Map<String, Object> user;

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class OpenRequest {
		public OpenRequest(Activity activity) {
		}

		public OpenRequest setPermissions(List<String> permissions) {
			return this;
		}

		public OpenRequest setCallback(StatusCallback callback) {
			return this;
		}
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	/**
	 * This stub opens nothing here, unlike the SDK, whose openForRead starts the Facebook login
	 * and then calls the request's callback; this session opens only in onActivityResult.
	 */
	public void openForRead(OpenRequest request) {
	}

	public boolean isOpened() {
		return user != null;
	}

	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("id") == null) {
			return false;
		}
		user = new HashMap<String, Object>();
		for (String key : new String[] { "id", "name", "email", "gender" }) {
			user.put(key, data.getStringExtra(key));
		}
		return true;
	}

	GraphUser getUser() {
		if (user == null) {
			return null;
		}
		return new GraphUser() {
			public String getId() {
				return (String) user.get("id");
			}

			public String getName() {
				return (String) user.get("name");
			}

			public Object getProperty(String name) {
				return user.get(name);
			}

			public Map<String, Object> asMap() {
				return user;
			}
		};
	}
}
