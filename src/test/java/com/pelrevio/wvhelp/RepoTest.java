/*
 * Exercises RepoCounty and RepoFav directly on the copied shipped database, with no screen
 * launched. openDatabase runs before each test and must copy the database before the repositories
 * open it, because DatabaseHelper creates no tables.
 */
package com.pelrevio.wvhelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pelrevio.wvhelp.db.DatabaseHelper1;
import com.pelrevio.wvhelp.db.Repo;
import com.pelrevio.wvhelp.dbbean.RepoCounty;
import com.pelrevio.wvhelp.dbbean.RepoFav;
import com.pelrevio.wvhelp.dbbean.ZContacts;
import com.pelrevio.wvhelp.dbbean.Zfavorite;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the sync and the detail screens rest on: the "id,group" lookup, save as insert or
 * update, and the favourite check.
 */
public class RepoTest extends WithContactsServer {

	private RepoCounty<ZContacts> contacts;
	private RepoFav<Zfavorite> favourites;

	@Before
	public void openDatabase() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		new DatabaseHelper1(app).createDataBase();
		contacts = new RepoCounty<ZContacts>(new Repo<ZContacts>(app).getDb());
		favourites = new RepoFav<Zfavorite>(new Repo<Zfavorite>(app).getDb());
	}

	@Test
	public void aContactIsKeyedByItsIdAndGroupTogether() {
		// save returns 1 for each row written. Id 7 in two groups makes two rows, and the
		// "id,group" key finds each one apart.
		assertEquals(1, contact(7, "Ann", "Barbour", "1", "").save(contacts));
		assertEquals(1, contact(7, "Kay", "Kanawha", "2", "").save(contacts));
		assertEquals("Kay", contacts.getContactIDCounty("7,Kanawha").get(0).getZcontactname());
		assertEquals(1, contacts.getContactIDCounty("7,Barbour").size());
		assertTrue(contacts.getContactIDCounty("8,Barbour").isEmpty());
	}

	@Test
	public void saveInsertsANewContactAndUpdatesAKnownOneInPlace() {
		contact(7, "Ann", "Barbour", "1", "").save(contacts);
		// Z_pk is the stored row's key. Finding the same key after the second save shows it
		// updated in place rather than inserting.
		int row = contacts.getContactIDCounty("7,Barbour").get(0).getZ_pk();
		assertEquals(1, contact(7, "Ann Lee", "Barbour", "2", "").save(contacts));
		assertEquals(1, contacts.getContactTypeList("Barbour").size());
		ZContacts saved = contacts.getContactIDCounty("7,Barbour").get(0);
		assertEquals(row, saved.getZ_pk());
		assertEquals("Ann Lee", saved.getZcontactname());
		// Deleting a contact that was never stored changes no rows and returns 0.
		assertEquals(0, contact(8, "Bob", "Barbour", "", "").delete(contacts));
		// A group containing a comma still works in the "id,group" key, and a second save updates
		// the row rather than adding one.
		contact(9, "Cy", "Kanawha, Charleston", "3", "").save(contacts);
		contact(9, "Cy Lee", "Kanawha, Charleston", "3", "").save(contacts);
		assertEquals(1, contacts.getContactTypeList("Kanawha, Charleston").size());
		assertEquals("Cy Lee", contacts.getContactIDCounty("9,Kanawha, Charleston").get(0).getZcontactname());
	}

	@Test
	public void theFavouriteCheckMatchesIdAndGroup() {
		Zfavorite ann = new Zfavorite(0, 0, 0, 7, "Barbour", "Ann");
		// isNotSaved stays true until a favourite with the same id and group is stored, and update
		// on an unstored favourite returns 0.
		assertTrue(ann.isNotSaved(favourites));
		assertEquals(0, ann.update(favourites));
		ann.save(favourites);
		assertFalse(ann.isNotSaved(favourites));
		assertTrue(new Zfavorite(0, 0, 0, 7, "Kanawha", "Ann").isNotSaved(favourites));
		// update matches on id and group, not name, so the new name replaces the stored one.
		assertEquals(1, new Zfavorite(0, 0, 0, 7, "Barbour", "Ann Lee").update(favourites));
		assertEquals("Ann Lee", favourites.getContactTypeList("Barbour").get(0).getZIDENTIFIER());
	}
}
