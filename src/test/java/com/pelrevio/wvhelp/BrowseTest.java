/*
 * Drives the app's screens through the helpers it inherits and checks the rows, texts, icons and
 * started intents they show. Each test launches the app once with its contacts. Favourites are
 * written straight to the database with RepoFav after launch, so a list opened afterwards reads
 * them.
 */
package com.pelrevio.wvhelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelrevio.wvhelp.county.ContactDetail;
import com.pelrevio.wvhelp.db.Repo;
import com.pelrevio.wvhelp.dbbean.RepoFav;
import com.pelrevio.wvhelp.dbbean.ZContacts;
import com.pelrevio.wvhelp.dbbean.Zfavorite;
import com.pelrevio.wvhelp.favorites.FavoriteContactDetails;
import com.pelrevio.wvhelp.federal.FedrealDetails;
import com.pelrevio.wvhelp.state.OtherContactDetail;

import org.junit.Test;

/**
 * The lists, the detail screens and their actions, favourites and swipe to delete, on contacts
 * that the sync put in place.
 */
public class BrowseTest extends WithContactsServer {

	/**
	 * Name "Full " + group, with phone, fax, mailing and physical address all set. These give the
	 * texts the detail tests expect, such as "PO Box 1\nSuite 2\nElkins, WV 26241".
	 */
	private static ZContacts full(int id, String group) {
		return new ZContacts(0, 0, 0, id, "Full " + group, group, "304-555-0102", group, "Elkins", "WV",
				"PO Box 1", "Suite 2", "26241", "304-555-0101", "Elkins", "WV", "12 Oak St", "", "26241", false);
	}

	/**
	 * Only the name and group are set and every other text is empty, so the optional parts of a
	 * detail screen have nothing to show.
	 */
	private static ZContacts blank(int id, String group) {
		return new ZContacts(0, 0, 0, id, "Blank " + group, group, "", group, "", "", "", "", "", "", "",
				"", "", "", "", false);
	}

	/**
	 * The fragment now in frame_container, which tells which detail screen a tap opened.
	 */
	private Fragment screen() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
	}

	/**
	 * The resource the star image was loaded from, so a test can tell star from favorites_active.
	 */
	private int favouriteIcon() {
		return shadowOf(((ImageView) Launcher.visible(activity, R.id.imgFav)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Presses the tab route[0], then taps the rows that follow it in turn.
	 */
	private void open(int[] route) throws Exception {
		press(route[0]);
		for (int i = 1; i < route.length; i++) {
			tapRow(route[i]);
		}
	}

	/**
	 * Stores a favourite with this contact id, group and name without pressing the star.
	 */
	private void saveFavourite(int id, String group, String name) {
		new Zfavorite(0, 0, 0, id, group, name).save(new RepoFav<Zfavorite>(new Repo<Zfavorite>(activity).getDb()));
	}

	@Test
	public void countyListsEachGroupOnceThenItsContactsByName() throws Exception {
		launch(contact(1, "Zed", "Barbour", "1", ""), contact(2, "Amy", "Barbour", "2", ""),
				contact(3, "Kay", "Kanawha", "3", ""));
		press(R.id.btnCuntyCntcts);
		assertEquals("[Barbour, Kanawha]", rows().toString());
		tapRow(0);
		assertEquals("[Amy, Zed]", rows().toString());
		tapRow(1);
		assertTrue(screen() instanceof ContactDetail);
		assertEquals("Zed", text(R.id.txtData));
	}

	@Test
	public void stateAndFederalListTheirGroupByName() throws Exception {
		launch(contact(1, "Sue", "State", "1", ""), contact(2, "Abe", "State", "2", ""),
				contact(3, "Fay", "Federal", "3", ""), contact(4, "Kim", "Barbour", "4", ""));
		press(R.id.btnStateCntcts);
		assertEquals("[Abe, Sue]", rows().toString());
		tapRow(1);
		assertTrue(screen() instanceof OtherContactDetail);
		assertEquals("Sue", text(R.id.txtData));
		press(R.id.btnFdrlCntcts);
		assertEquals("[Fay]", rows().toString());
		tapRow(0);
		assertTrue(screen() instanceof FedrealDetails);
		assertEquals("Fay", text(R.id.txtData));
	}

	@Test
	public void everyDetailScreenShowsTheContactAndHidesBlankParts() throws Exception {
		launch(full(1, "Barbour"), blank(2, "Barbour"), full(3, "State"), blank(4, "State"), full(5, "Federal"),
				blank(6, "Federal"));
		saveFavourite(1, "Barbour", "Full Barbour");
		saveFavourite(2, "Barbour", "Blank Barbour");
		// State and Federal need no group tap. Favorites holds only the two Barbour favourites
		// saved above.
		int[][] routes = { { R.id.btnCuntyCntcts, 0 }, { R.id.btnStateCntcts }, { R.id.btnFdrlCntcts },
				{ R.id.btnFav } };
		for (int[] route : routes) {
			// Blank rows sort before full ones; on Favorites a group header comes first.
			int first = route[0] == R.id.btnFav ? 1 : 0;
			// Each route is opened afresh for each row, since a tap leaves the detail screen on
			// top. Row first is the blank contact and first+1 the full one.
			for (int row = first; row < first + 2; row++) {
				open(route);
				tapRow(row);
				boolean isFull = row > first;
				assertEquals(isFull, text(R.id.txtData).startsWith("Full"));
				// The phone and fax rows and both address blocks are hidden for the blank contact
				// and shown for the full one.
				for (int part : new int[] { R.id.tblRow1, R.id.tblRow2, R.id.llMail, R.id.llPhy }) {
					assertEquals(isFull, shown(part));
				}
				if (isFull) {
					assertEquals("304-555-0101", text(R.id.txtPhone));
					assertEquals("304-555-0102", text(R.id.txtFax));
					// The two mailing street lines come first, then city, state and zip on one
					// line.
					assertEquals("PO Box 1\nSuite 2\nElkins, WV 26241", text(R.id.txtMailAdd));
					assertEquals("12 Oak St\nElkins, WV 26241", text(R.id.txtPhyAdd));
				}
			}
		}
	}

	@Test
	public void callOpensTheDialerAndMapSearchesTheAddress() throws Exception {
		ZContacts[] contacts = { full(1, "Barbour"), full(2, "State"), full(3, "Federal") };
		for (ZContacts contact : contacts) {
			// The street carries a "#", which the map URI must not read as the start of a
			// fragment; otherwise the scheme-specific part compared below would stop before "#4".
			contact.setZphysicalstreet("12 Oak St #4");
		}
		launch(contacts);
		saveFavourite(1, "Barbour", "Full Barbour");
		// Each tab holds one contact. County needs the group and then the contact; on Favorites,
		// row 1 follows the BARBOUR header.
		int[][] routes = { { R.id.btnCuntyCntcts, 0, 0 }, { R.id.btnStateCntcts, 0 }, { R.id.btnFdrlCntcts, 0 },
				{ R.id.btnFav, 1 } };
		for (int[] route : routes) {
			open(route);
			press(R.id.btnCall);
			// getNextStartedActivity takes the intent off the queue, so the next call reads the
			// map intent.
			Intent dial = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_DIAL, dial.getAction());
			assertEquals("tel:304-555-0101", dial.getDataString());
			press(R.id.btnMap);
			Intent map = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, map.getAction());
			assertEquals("geo:0,0?q=12 Oak St #4\nElkins, WV 26241", map.getData().getScheme() + ":"
					+ map.getData().getSchemeSpecificPart());
		}
	}

	@Test
	public void theStarAddsAndRemovesTheFavourite() throws Exception {
		launch(full(1, "Federal"));
		press(R.id.btnFdrlCntcts);
		tapRow(0);
		assertEquals(R.drawable.star, favouriteIcon());
		press(R.id.imgFav);
		assertEquals(R.drawable.favorites_active, favouriteIcon());
		press(R.id.btnFav);
		assertEquals("[FEDERAL, Full Federal]", rows().toString());
		tapRow(1);
		assertTrue(screen() instanceof FavoriteContactDetails);
		assertEquals(R.drawable.favorites_active, favouriteIcon());
		press(R.id.imgFav);
		assertEquals(R.drawable.star, favouriteIcon());
		press(R.id.btnFav);
		assertEquals("[]", rows().toString());
	}

	@Test
	public void favoritesListsSortedGroupsUnderUpperCaseHeaders() throws Exception {
		launch(contact(1, "Zed", "Barbour", "1", ""), contact(2, "Amy", "Barbour", "2", ""),
				contact(3, "Kay", "Kanawha", "3", ""));
		saveFavourite(3, "Kanawha", "Kay");
		saveFavourite(1, "Barbour", "Zed");
		saveFavourite(2, "Barbour", "Amy");
		press(R.id.btnFav);
		assertEquals("[BARBOUR, Amy, Zed, KANAWHA, Kay]", rows().toString());
		tapRow(0);
		assertEquals("Favorites", text(R.id.txtTitle));
		tapRow(4);
		assertTrue(screen() instanceof FavoriteContactDetails);
		assertEquals("Kay", text(R.id.txtData));
	}

	@Test
	public void swipingAFavouriteDeletesItButNotAHeaderOrAShortMove() throws Exception {
		launch(contact(1, "Amy", "Barbour", "1", ""), contact(2, "Bo", "Barbour", "2", ""));
		saveFavourite(1, "Barbour", "Amy");
		saveFavourite(2, "Barbour", "Bo");
		press(R.id.btnFav);
		Launcher.swipeRow(activity, 1, 0.7f);
		Launcher.settle();
		assertEquals("[BARBOUR, Bo]", rows().toString());
		RepoFav<Zfavorite> favourites = new RepoFav<Zfavorite>(new Repo<Zfavorite>(activity).getDb());
		// The favourite is gone from the database too, not only from the list.
		assertEquals(1, favourites.getContactTypeList("Barbour").size());
		Launcher.swipeRow(activity, 0, 0.7f);
		Launcher.settle();
		assertEquals("[BARBOUR, Bo]", rows().toString());
		Launcher.swipeRow(activity, 1, 0.2f);
		Launcher.settle();
		assertEquals("[BARBOUR, Bo]", rows().toString());
		assertEquals(0f, ((ListView) Launcher.visible(activity, R.id.listFav)).getChildAt(1).getTranslationX(), 0f);
		assertFalse(screen() instanceof FavoriteContactDetails);
	}
}
