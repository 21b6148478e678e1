package com.pelrevio.wvhelp;

import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.pelrevio.wvhelp.dbbean.ZContacts;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the app against a contacts server on 127.0.0.1 that answers every request with status and
 * reply, and keeps the paths asked for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WithContactsServer {

	protected HttpServer server;
	protected volatile String reply = "[]";
	protected volatile int status = 200;
	protected List<String> requests = new ArrayList<String>();
	protected ActivityController<Dashboard> controller;
	protected Dashboard activity;

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests.add(exchange.getRequestURI().toString());
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty("wvhelp.host", "http://127.0.0.1:" + server.getAddress().getPort() + "/pai");
	}

	@After
	public void stopServer() throws Exception {
		server.stop(0);
		System.clearProperty("wvhelp.host");
		// ORMLite keeps its helper in a static that outlives this test's database.
		Field count = OpenHelperManager.class.getDeclaredField("instanceCount");
		count.setAccessible(true);
		if ((Integer) count.get(null) > 0) {
			count.set(null, 1);
			OpenHelperManager.releaseHelper();
		}
	}

	/**
	 * Starts Dashboard as the phone does, with the server's reply set to these contacts, and waits
	 * for its sync.
	 */
	protected void launch(ZContacts... contacts) throws Exception {
		reply = json(contacts);
		controller = Robolectric.buildActivity(Dashboard.class).setup();
		activity = controller.get();
		Launcher.settle();
	}

	protected static String json(ZContacts... contacts) {
		return new Gson().toJson(Arrays.asList(contacts));
	}

	/**
	 * A contact with both addresses at "12 Oak St", Elkins, WV 26241.
	 */
	protected static ZContacts contact(int id, String name, String group, String phone, String fax) {
		return new ZContacts(0, 0, 0, id, name, group, fax, group, "Elkins", "WV", "12 Oak St", "",
				"26241", phone, "Elkins", "WV", "12 Oak St", "", "26241", false);
	}

	protected void press(int id) throws Exception {
		Launcher.visible(activity, id).performClick();
		Launcher.settle();
	}

	protected void tapRow(int row) throws Exception {
		Launcher.tapRow(activity, row);
		Launcher.settle();
	}

	protected String text(int id) {
		return ((TextView) Launcher.visible(activity, id)).getText().toString();
	}

	protected boolean shown(int id) {
		return Launcher.visible(activity, id) != null;
	}

	/**
	 * The texts of the rows of the list on screen.
	 */
	protected List<String> rows() {
		return Launcher.rows((ListView) Launcher.visible(activity, R.id.listFav));
	}
}
