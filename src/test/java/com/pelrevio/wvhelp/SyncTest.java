/*
 * Checks that Dashboard fetches contact changes from the local test server each time it resumes
 * while online. Each test launches or resumes the activity, then calls Launcher.settle to let the
 * sync finish. It then inspects the requested paths, the progress-dialog or toast text, the shared
 * preferences and the contact and favourite tables. The update time in each path moves forward
 * only after a reply that is a list.
 */
package com.pelrevio.wvhelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.SharedPreferences;

import com.pelrevio.wvhelp.db.Repo;
import com.pelrevio.wvhelp.dbbean.RepoCounty;
import com.pelrevio.wvhelp.dbbean.RepoFav;
import com.pelrevio.wvhelp.dbbean.ZContacts;
import com.pelrevio.wvhelp.dbbean.Zfavorite;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The sync of the contact table on each resume while online.
 */
public class SyncTest extends WithContactsServer {

	// 2014-06-18 16:00 local wall-clock time in .NET ticks.
	private static final String FIRST_LAUNCH = "/pai/cjtf/api/updates/635387040000000000?format=json";

	private SharedPreferences preferences() {
		// Reads the preferences file named "WVHelp" in private mode (0), where the tests find the
		// firstTime and time keys.
		return activity.getSharedPreferences("WVHelp", 0);
	}

	@Test
	public void syncSavesUpdatesAndDeletesContactsAndTheirFavourites() throws Exception {
		launch(contact(1, "Ann", "Barbour", "304-555-0101", ""), contact(2, "Bob", "Barbour", "304-555-0102", ""));
		assertEquals(FIRST_LAUNCH, requests.get(0));
		assertEquals("Downloading Contacts.........Please wait!",
				shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertFalse(preferences().getBoolean("firstTime", true));
		String time = preferences().getString("time", "");
		RepoCounty<ZContacts> contacts = new RepoCounty<ZContacts>(new Repo<ZContacts>(activity).getDb());
		RepoFav<Zfavorite> favourites = new RepoFav<Zfavorite>(new Repo<Zfavorite>(activity).getDb());
		assertEquals(2, contacts.getContactTypeList("Barbour").size());
		// Favourites for contact ids 1 and 2, so the sync must delete Bob's favourite along with
		// him.
		new Zfavorite(0, 0, 0, 1, "Barbour", "Ann").save(favourites);
		new Zfavorite(0, 0, 0, 2, "Barbour", "Bob").save(favourites);

		ZContacts bob = contact(2, "Bob", "Barbour", "", "");
		bob.setDeleted(true);
		// The next reply renames Ann, changes her phone and flags Bob as deleted.
		reply = json(contact(1, "Ann Lee", "Barbour", "304-555-0199", ""), bob);
		controller.pause().resume();
		Launcher.settle();

		// The stored time is read as milliseconds since 1970; times 10000 gives 100-nanosecond
		// ticks, plus the tick count at 1970-01-01. For example, "0" becomes 621355968000000000.
		long ticks = Long.parseLong(time) * 10000 + 621355968000000000L;
		assertEquals("/pai/cjtf/api/updates/" + ticks + "?format=json", requests.get(1));
		assertEquals("Checking for Update.........Please wait!",
				shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		ZContacts ann = contacts.getContactTypeList("Barbour").get(0);
		assertEquals(1, contacts.getContactTypeList("Barbour").size());
		assertEquals("Ann Lee", ann.getZcontactname());
		assertEquals("304-555-0199", ann.getZphonenumber());
		assertEquals(1, favourites.getContactTypeList("Barbour").size());
		// The remaining favourite's identifier follows the contact's new name.
		assertEquals("Ann Lee", favourites.getContactTypeList("Barbour").get(0).getZIDENTIFIER());
		assertEquals("Favorites", text(R.id.txtTitle));
	}

	@Test
	public void aReplyThatIsNotAListOrNoReplyIsToastedAndKeepsTheOldTime() throws Exception {
		// A 400 status with a plain-text body, whose text becomes the toast.
		status = 400;
		reply = "The update time must be a number of ticks.";
		controller = Robolectric.buildActivity(Dashboard.class).setup();
		activity = controller.get();
		Launcher.settle();
		assertEquals(reply, ShadowToast.getTextOfLatestToast());
		// No firstTime is saved, so the next resume asks again from the first-launch time.
		assertFalse(preferences().contains("firstTime"));
		controller.pause().resume();
		Launcher.settle();
		assertEquals(FIRST_LAUNCH, requests.get(1));
		// With the server stopped the request fails, and the fixed message is toasted.
		server.stop(0);
		controller.pause().resume();
		Launcher.settle();
		assertEquals("No Responce from server", ShadowToast.getTextOfLatestToast());
		assertFalse(preferences().contains("firstTime"));
	}

	@Test
	public void offlineMakesNoRequest() throws Exception {
		Launcher.goOffline(RuntimeEnvironment.getApplication());
		launch(contact(1, "Ann", "Barbour", "304-555-0101", ""));
		assertTrue(requests.isEmpty());
		// Offline, the sync never starts, so Dashboard does not mark itself running.
		assertFalse(Dashboard.isRunning);
	}

	@Test
	public void aSyncAfterTheBackKeyReloadsTheTabNotTheDetail() throws Exception {
		launch(contact(1, "Fay", "Federal", "304-555-0101", ""));
		press(R.id.btnFdrlCntcts);
		tapRow(0);
		assertEquals("Fay", text(R.id.txtData));
		// Back from the detail row returns to the Federal list, which the following sync must keep
		// on screen.
		Launcher.pressBack(activity);
		controller.pause().resume();
		Launcher.settle();
		assertEquals("Federal Contacts", text(R.id.txtTitle));
	}
}
