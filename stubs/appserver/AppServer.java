// Replacement for the app's server, running on this machine: it keeps users, feedback and orders
// while it runs and answers every address of Utility.URLutil from them. Its settings (port, price)
// are in server.properties and the places of the address lookup in places.txt, both beside it.
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppServer {
	static final String DIR = "stubs/appserver/";
	// the posted key's ending (after "reg_" or "mds_") and the user's field it fills
	static final String[][] FIELDS = { { "name", "name" }, { "email", "email_id" },
			{ "password", "password" }, { "phone", "phone" }, { "age", "age" },
			{ "height", "height" }, { "weight", "weight" }, { "gender", "gender" },
			{ "activitytype", "activity" }, { "location", "location" },
			{ "lattitude", "lattitude" }, { "longitude", "longitude" },
			{ "intakewater_perhour", "intake_water" }, { "fb_id", "fb_id" } };

	final List<JSONObject> users = new ArrayList<JSONObject>();
	final List<JSONObject> feedback = new ArrayList<JSONObject>();
	final List<JSONObject> orders = new ArrayList<JSONObject>();
	final List<String[]> places = new ArrayList<String[]>();
	final int price;
	HttpServer http;

	AppServer(Properties settings) throws IOException {
		price = Integer.parseInt(settings.getProperty("price").trim());
		for (String line : Files.readAllLines(Paths.get(DIR + "places.txt"))) {
			if (!line.startsWith("#") && !line.trim().isEmpty()) {
				places.add(line.split(";"));
			}
		}
	}

	static Properties settings() throws IOException {
		Properties settings = new Properties();
		try (FileReader reader = new FileReader(DIR + "server.properties")) {
			settings.load(reader);
		}
		return settings;
	}

	/** Starts on this machine's loopback address; port 0 takes a free one. */
	public static AppServer start(int port) throws IOException {
		final AppServer server = new AppServer(settings());
		server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.http.createContext("/", exchange -> server.handle(exchange));
		server.http.start();
		return server;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		AppServer server = start(Integer.parseInt(settings().getProperty("port").trim()));
		System.out.println("App server listening on http://localhost:" + server.port());
	}

	synchronized void handle(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String path = exchange.getRequestURI().getPath();
		int code = 200;
		String answer;
		try {
			if (path.equals("/address")) {
				answer = nearestPlace(query(exchange.getRequestURI().getRawQuery()));
			} else {
				answer = answer(path, body.isEmpty() ? new JSONObject() : new JSONObject(body));
			}
		} catch (JSONException | RuntimeException e) {
			code = 400;
			answer = "Bad request: " + e.getMessage();
		}
		if (answer == null) {
			code = 404;
			answer = "Not found";
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type",
				answer.startsWith("{") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public String answer(String path, JSONObject in) throws JSONException {
		switch (path) {
		case "/login": {
			JSONObject user = find("email_id", in.optString("log_email"));
			if (user != null && user.getString("password").equals(in.optString("log_password"))) {
				return details(user);
			}
			return status("failed", "Invalid email or password");
		}
		case "/register": {
			if (find("email_id", in.optString("reg_email")) != null) {
				return status("failed", "Email already registered");
			}
			JSONObject user = new JSONObject();
			user.put("user_id", Integer.toString(users.size() + 1));
			for (String[] field : FIELDS) {
				user.put(field[1], in.optString("reg_" + field[0]));
			}
			if (user.getString("fb_id").isEmpty()) {
				user.put("fb_id", "0");
			}
			user.put("status", "1");
			user.put("added", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
			users.add(user);
			return details(user);
		}
		case "/fblogin": {
			String fbId = in.optString("reg_fb_id");
			JSONObject user = fbId.isEmpty() || fbId.equals("0") ? null : find("fb_id", fbId);
			if (user == null) {
				user = find("email_id", in.optString("reg_email"));
			}
			return user != null ? details(user) : new JSONObject().put("status", "Failed!").toString();
		}
		case "/editprofile": {
			JSONObject user = find("user_id", in.optString("mds_user_id"));
			if (user == null) {
				return status("failed", "User not found");
			}
			for (String[] field : FIELDS) {
				if (in.has("mds_" + field[0])) {
					user.put(field[1], in.getString("mds_" + field[0]));
				}
			}
			return status("success", "Profile updated successfully");
		}
		case "/feedback": {
			if (find("user_id", in.optString("mds_user_id")) == null) {
				return status("failed", "User not found");
			}
			if (in.optString("mds_message").trim().isEmpty() || in.optString("mds_rating").isEmpty()) {
				return status("failed", "Message and rating are needed");
			}
			feedback.add(in);
			return status("success", "Thank you for your feedback");
		}
		case "/booking": {
			int quantity = Integer.parseInt(in.optString("mds_quantity", "0"));
			if (find("user_id", in.optString("mds_user_id")) == null || quantity < 1
					|| Integer.parseInt(in.optString("mds_amount", "0")) != quantity * price) {
				return status("failed", "Order refused");
			}
			orders.add(in);
			return status("success", "Order placed");
		}
		case "/price":
			return new JSONObject().put("price", price).toString();
		default:
			return null;
		}
	}

	JSONObject find(String field, String value) throws JSONException {
		for (JSONObject user : users) {
			if (!value.isEmpty() && user.getString(field).equalsIgnoreCase(value)) {
				return user;
			}
		}
		return null;
	}

	static String details(JSONObject user) throws JSONException {
		return new JSONObject().put("status", "success")
				.put("user_details", new JSONArray().put(user)).toString();
	}

	static String status(String status, String message) throws JSONException {
		return new JSONObject().put("status", status).put("message", message).toString();
	}

	static Map<String, String> query(String raw) {
		Map<String, String> query = new HashMap<String, String>();
		for (String pair : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return query;
	}

	String nearestPlace(Map<String, String> query) {
		double lat = Double.parseDouble(query.get("lat"));
		double lng = Double.parseDouble(query.get("lng"));
		String nearest = null;
		double best = Double.MAX_VALUE;
		for (String[] place : places) {
			double dLat = Double.parseDouble(place[1]) - lat;
			double dLng = (Double.parseDouble(place[2]) - lng) * Math.cos(Math.toRadians(lat));
			if (dLat * dLat + dLng * dLng < best) {
				best = dLat * dLat + dLng * dLng;
				nearest = place[0];
			}
		}
		return nearest;
	}
}
