/*
 * Starts the app on its shipped database and checks the tab bar, the titles and back navigation
 * across list and detail screens. assertHighlighted checks all four tabs at once, so a tab left
 * highlighted fails as surely as a wrong one.
 */
package com.pelrevio.wvhelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import com.pelrevio.wvhelp.favorites.Favorites;

import org.junit.Test;

/**
 * The start, the tabs and back.
 */
public class DashboardTest extends WithContactsServer {

	private static final int[] TABS = { R.id.btnFav, R.id.btnCuntyCntcts, R.id.btnStateCntcts, R.id.btnFdrlCntcts };
	private static final int[] ACTIVE = { R.drawable.favorites_active, R.drawable.county_active,
			R.drawable.state_active, R.drawable.feadrel_active };
	private static final int[] PLAIN = { R.drawable.favorites, R.drawable.county, R.drawable.state, R.drawable.feadrel };

	/**
	 * TABS, ACTIVE and PLAIN share indexes. The chosen tab has text 0xFF189AF7 and its active top
	 * drawable, and every other tab has black text and its plain drawable.
	 */
	private void assertHighlighted(int tab) {
		for (int i = 0; i < TABS.length; i++) {
			Button button = (Button) activity.findViewById(TABS[i]);
			assertEquals(i == tab ? 0xFF189AF7 : 0xFF000000, button.getCurrentTextColor());
			assertEquals(i == tab ? ACTIVE[i] : PLAIN[i],
					shadowOf(button.getCompoundDrawables()[1]).getCreatedFromResId());
		}
	}

	@Test
	public void startShowsFavoritesHighlightedOnTheShippedDatabase() throws Exception {
		launch();
		assertHighlighted(0);
		assertEquals("Favorites", text(R.id.txtTitle));
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof Favorites);
		assertTrue(activity.getDatabasePath("WVHelp.sqlite").exists());
	}

	@Test
	public void eachTabOpensItsScreenAndHighlightsOnlyItself() throws Exception {
		launch();
		String[] titles = { "Favorites", "County Contacts", "State Contacts", "Federal Contacts" };
		// Tab 0 comes last, so returning to Favorites after leaving it is checked too.
		for (int tab : new int[] { 1, 2, 3, 0 }) {
			press(TABS[tab]);
			assertEquals(titles[tab], text(R.id.txtTitle));
			assertHighlighted(tab);
		}
	}

	@Test
	public void backReturnsToTheScreenBeforeAndClosesTheAppOnATab() throws Exception {
		// txtBack goes from the detail to Barbour's contacts, and imgBack goes up to the county
		// groups. The back key from a detail returns to County Contacts, and back on a tab
		// finishes the activity.
		launch(contact(1, "Ann", "Barbour", "304-555-0101", ""));
		press(R.id.btnCuntyCntcts);
		tapRow(0);
		tapRow(0);
		assertEquals("Ann", text(R.id.txtData));
		press(R.id.txtBack);
		assertEquals("[Ann]", rows().toString());
		press(R.id.imgBack);
		assertEquals("County Contacts", text(R.id.txtTitle));
		tapRow(0);
		Launcher.pressBack(activity);
		Launcher.settle();
		assertEquals("County Contacts", text(R.id.txtTitle));
		Launcher.pressBack(activity);
		assertTrue(activity.isFinishing());
	}
}
