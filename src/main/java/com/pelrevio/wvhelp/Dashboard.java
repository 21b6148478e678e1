/*
 * Hosts a four-tab contact browser and keeps its contact database in step with a server. Each
 * resume with a network connection runs LoginAsyc, which sends the last sync time, applies the
 * returned contact changes to the county and favorite tables, and then replays the last navigation
 * stored in SharedPreferences. Tab buttons go through onClick, which rebuilds the back stack
 * around one tagged root fragment, while detail screens arrive through selected from child
 * fragments and are stacked on top. The keys selected and clicked record which of those two paths
 * to replay, and tag tells onBackPressed which tab is current.
 */
package com.pelrevio.wvhelp;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrevio.wvhelp.county.ContactDetail;
import com.pelrevio.wvhelp.county.CountyContactDetail;
import com.pelrevio.wvhelp.county.CountyContacts;
import com.pelrevio.wvhelp.db.DatabaseHelper1;
import com.pelrevio.wvhelp.db.Repo;
import com.pelrevio.wvhelp.dbbean.RepoCounty;
import com.pelrevio.wvhelp.dbbean.RepoFav;
import com.pelrevio.wvhelp.dbbean.ZContacts;
import com.pelrevio.wvhelp.dbbean.Zfavorite;
import com.pelrevio.wvhelp.favorites.FavoriteContactDetails;
import com.pelrevio.wvhelp.favorites.Favorites;
import com.pelrevio.wvhelp.federal.Federal;
import com.pelrevio.wvhelp.federal.FedrealDetails;
import com.pelrevio.wvhelp.helper.Connection;
import com.pelrevio.wvhelp.helper.FunctionHelper;
import com.pelrevio.wvhelp.state.OtherContactDetail;
import com.pelrevio.wvhelp.state.State;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class Dashboard extends FragmentActivity implements
		OnHeadlineSelectedListener, View.OnClickListener {

	private Button btnFav, btnCuntyCntcts, btnStateCntcts, btnFdrlCntcts;
	/**
	 * Single progress dialog shown while LoginAsyc runs, and dismissed both when the task finishes
	 * and in onPause.
	 */
	private ProgressDialog pd;
	private SharedPreferences sherPref;
	/**
	 * Copy of the firstTime flag taken in onResume; LoginAsyc reads it for its dialog text and to
	 * clear the flag after a successful sync.
	 */
	private boolean isFrist;
	/**
	 * Tag and back-stack name of the current tab's root fragment. It starts as base to match the
	 * Favorites fragment added in onCreate, and onBackPressed looks it up.
	 */
	private String tag = "base";
	ArrayList<ZContacts> contactsList1;
	/**
	 * True from LoginAsyc.onPreExecute until its onPostExecute; being static, it is shared by
	 * every Dashboard instance.
	 */
	public static boolean isRunning;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashbord);
		// A failure to create the database is only logged, and setup carries on.
		try {
			new DatabaseHelper1(this).createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		pd = new ProgressDialog(Dashboard.this);
		btnFav = (Button) findViewById(R.id.btnFav);
		btnCuntyCntcts = (Button) findViewById(R.id.btnCuntyCntcts);
		btnStateCntcts = (Button) findViewById(R.id.btnStateCntcts);
		btnFdrlCntcts = (Button) findViewById(R.id.btnFdrlCntcts);

		btnFav.setOnClickListener(this);
		btnCuntyCntcts.setOnClickListener(this);
		btnStateCntcts.setOnClickListener(this);
		btnFdrlCntcts.setOnClickListener(this);
		// Highlights the Favorites button to match the fragment added below.
		ButtonPress(R.id.btnFav);

		// This store holds firstTime, time, selected, clicked, group and id for the whole activity.
		sherPref = getApplicationContext().getSharedPreferences("WVHelp", MODE_PRIVATE);
		// Favorites is the initial root, added under the tag and back-stack name base so that
		// onClick and getFregmentByName can find it.
		Favorites mFragment1 = new Favorites();
		mFragment1.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction()
				.add(R.id.frame_container, mFragment1, "base")
				.addToBackStack("base").commit();

	}

	@Override
	protected void onResume() {
		// sherPref was set in onCreate, which always runs before the first onResume.
		isFrist = sherPref.getBoolean("firstTime", true);
		if (isFrist) {
			// On first launch, fetch every update since this fixed start date
			Calendar c = Calendar.getInstance();
			c.set(Calendar.MILLISECOND, 0);
			c.set(2014, Calendar.JUNE, 18, 16, 0, 0);
			SharedPreferences.Editor editor = sherPref.edit();
			 // The stored value is the start time in UTC milliseconds plus the default zone's
			 // offset at that instant; for a zone at +1 hour, 3,600,000 is added.
			 TimeZone myZone = TimeZone.getDefault();
		        long timeInMilliseconds = c.getTime().getTime();
		        int offsetFromUTC = myZone.getOffset(timeInMilliseconds);
				timeInMilliseconds += offsetFromUTC;
			editor.putString("time", timeInMilliseconds+"");
			editor.commit();
		}
		FunctionHelper helper = new FunctionHelper(this);
		boolean isInternet = helper.checkInternetConnection();
		// Without a connection no sync runs and the screen stays as it is; with one, a sync starts
		// on every resume, not only the first.
		if (isInternet) {
			new LoginAsyc().execute();
		}
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Opens detail screen 1 to 5 on top of the current one, called through
	 * OnHeadlineSelectedListener. It records selected as the position and clicked as 0, so
	 * LoginAsyc's replay comes back through this method rather than onClick. For any other
	 * position no fragment is placed, yet the transaction is still committed.
	 */
	@Override
	public void selected(int positioion, String data) {
		sherPref.edit().putInt("selected", positioion).commit();
		sherPref.edit().putInt("clicked", 0).commit();
		Log.v("In selected", data);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		Bundle bndle = new Bundle();

		switch (positioion) {
		case 1:
			CountyContactDetail cd = new CountyContactDetail();
			bndle.putString("group", data);
			// Empty data keeps the previously stored group instead of overwriting it; positions 2
			// to 5 do the same with id.
			if (!data.equals("")) {
				sherPref.edit().putString("group", data).commit();
			}
			cd.setArguments(bndle);
			transaction.replace(R.id.frame_container, cd);

			break;
		case 2:
			ContactDetail contactDetail = new ContactDetail();
			bndle.putString("id", data);
			if (!data.equals("")) {
				sherPref.edit().putString("id", data).commit();
			}
			contactDetail.setArguments(bndle);
			transaction.replace(R.id.frame_container, contactDetail);

			break;
		case 3:
			OtherContactDetail otherContactDetail = new OtherContactDetail();
			bndle.putString("id", data);
			if (!data.equals("")) {
				sherPref.edit().putString("id", data).commit();
			}
			otherContactDetail.setArguments(bndle);
			transaction.replace(R.id.frame_container, otherContactDetail);

			break;

		case 4:
			FavoriteContactDetails favoriteContactDetails = new FavoriteContactDetails();
			// Positions 4 and 5 pass data under the bundle key fav but persist it under id, the
			// same key as positions 2 and 3.
			bndle.putString("fav", data);
			if (!data.equals("")) {
				sherPref.edit().putString("id", data).commit();
			}
			favoriteContactDetails.setArguments(bndle);
			transaction.replace(R.id.frame_container, favoriteContactDetails);

			break;

		case 5:
			FedrealDetails federalContactDetail = new FedrealDetails();
			bndle.putString("fav", data);
			if (!data.equals("")) {
				sherPref.edit().putString("id", data).commit();
			}
			federalContactDetail.setArguments(bndle);
			transaction.replace(R.id.frame_container, federalContactDetail);

			break;
		}
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * Switches tabs: records the clicked view's id as selected with clicked set to 1, empties the
	 * back stack, highlights the button and adds the tab's root fragment, tagged and named after
	 * the tab. A view with any other id only has its id recorded.
	 */
	@Override
	public void onClick(View v) {

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();

		int id = v.getId();
		sherPref.edit().putInt("selected", id).commit();
		sherPref.edit().putInt("clicked", 1).commit();
		switch (id) {
		case R.id.btnFav:

			// popBackStack is asynchronous, so the entry count does not fall during this loop and
			// one pop is queued for each current entry.
			for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); ++i) {
				getSupportFragmentManager().popBackStack();
			}
			// Also pops this tab's named entry, if any, together with everything above it.
			getSupportFragmentManager().popBackStack("base",
					FragmentManager.POP_BACK_STACK_INCLUSIVE);
			ButtonPress(id);
			// tag must change along with the fragment, since onBackPressed uses it to choose
			// between popping and finishing.
			tag = "base";
			Favorites favorites = new Favorites();
			favorites.setArguments(getIntent().getExtras());
			transaction.add(R.id.frame_container, favorites, "base")
					.addToBackStack("base").commit();
			break;
		case R.id.btnCuntyCntcts:

			for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); ++i) {
				getSupportFragmentManager().popBackStack();
			}
			getSupportFragmentManager().popBackStack("county",
					FragmentManager.POP_BACK_STACK_INCLUSIVE);
			ButtonPress(id);
			tag = "county";
			CountyContacts cntCnts = new CountyContacts();
			cntCnts.setArguments(getIntent().getExtras());
			transaction.add(R.id.frame_container, cntCnts, "county")
					.addToBackStack("county").commit();
			break;
		case R.id.btnStateCntcts:

			for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); ++i) {
				getSupportFragmentManager().popBackStack();
			}
			getSupportFragmentManager().popBackStack("state",
					FragmentManager.POP_BACK_STACK_INCLUSIVE);
			ButtonPress(id);
			tag = "state";
			State state = new State();
			state.setArguments(getIntent().getExtras());
			transaction.add(R.id.frame_container, state, "state")
					.addToBackStack("state").commit();
			break;
		case R.id.btnFdrlCntcts:

			for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); ++i) {
				getSupportFragmentManager().popBackStack();
			}
			getSupportFragmentManager().popBackStack("federal",
					FragmentManager.POP_BACK_STACK_INCLUSIVE);
			ButtonPress(id);
			tag = "federal";
			Federal federal = new Federal();
			federal.setArguments(getIntent().getExtras());
			transaction.add(R.id.frame_container, federal, "federal")
					.addToBackStack("federal").commit();

			break;
		}
	}

	/**
	 * Returns false only when a fragment with this tag exists and is visible, meaning the tab's
	 * root is on screen. If no such fragment exists, all four named tab entries are popped and
	 * true is returned; an existing but hidden fragment also gives true.
	 */
	public boolean getFregmentByName(String tag) {
		Fragment myFragment = getSupportFragmentManager().findFragmentByTag(tag);
		boolean isTrue = true;
		if (myFragment == null) {
			getSupportFragmentManager().popBackStack("base",
					FragmentManager.POP_BACK_STACK_INCLUSIVE);
			getSupportFragmentManager().popBackStack("county",
					FragmentManager.POP_BACK_STACK_INCLUSIVE);
			getSupportFragmentManager().popBackStack("state",
					FragmentManager.POP_BACK_STACK_INCLUSIVE);
			getSupportFragmentManager().popBackStack("federal",
					FragmentManager.POP_BACK_STACK_INCLUSIVE);
		} else {
			if (myFragment.isVisible())

				isTrue = false;
			else
				isTrue = true;
		}

		return isTrue;
	}

	@Override
	protected void onPause() {
		pd.dismiss();
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// True means a detail screen covers the tab root or the root is missing, so back pops one
		// entry; false means the root is showing, so back leaves the activity.
		boolean isFregment = getFregmentByName(tag);

		if (isFregment) {
			getSupportFragmentManager().popBackStack();
			if (tag.equals("county")) {
				// On the county tab, selected equal to 1 is what selected() stores for a county
				// group detail, so the replay target becomes the county tab itself. Otherwise
				// selected is set to 1 and clicked is left as it was, so a replay through selected
				// targets the group detail.
				if (sherPref.getInt("selected", 1) == 1) {

					sherPref.edit().putInt("clicked", 1)
							.putInt("selected", R.id.btnCuntyCntcts).commit();

				} else {
					sherPref.edit().putInt("selected", 1).commit();
				}
			} else if (tag.equals("base")) {
				// These tabs have one level of detail, so back always lands on the tab itself.
				sherPref.edit().putInt("clicked", 1)
						.putInt("selected", R.id.btnFav).commit();

			} else if (tag.equals("state")) {
				sherPref.edit().putInt("clicked", 1)
						.putInt("selected", R.id.btnStateCntcts).commit();
			} else if (tag.equals("federal")) {
				sherPref.edit().putInt("clicked", 1)
						.putInt("selected", R.id.btnFdrlCntcts).commit();
			}

		} else {
			// Before finishing, the Favorites tab is recorded as the replay target.
			sherPref.edit().putInt("selected", R.id.btnFav).putInt("clicked", 1)
					.commit();
			finish();

		}

	}

	/**
	 * Gives the button with this id the active icon and the color #189AF7, and every other tab
	 * button its plain icon and black text; any other id changes nothing.
	 */
	private void ButtonPress(int id) {
		switch (id) {
		case R.id.btnFav:
			btnCuntyCntcts.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.county, 0, 0);
			btnCuntyCntcts.setTextColor(Color.parseColor("#000000"));
			btnFav.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.favorites_active, 0, 0);
			btnFav.setTextColor(Color.parseColor("#189AF7"));
			btnStateCntcts.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.state, 0, 0);
			btnStateCntcts.setTextColor(Color.parseColor("#000000"));
			btnFdrlCntcts.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.feadrel, 0, 0);
			btnFdrlCntcts.setTextColor(Color.parseColor("#000000"));
			break;
		case R.id.btnCuntyCntcts:
			btnCuntyCntcts.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.county_active, 0, 0);
			btnCuntyCntcts.setTextColor(Color.parseColor("#189AF7"));
			btnFav.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.favorites, 0, 0);
			btnFav.setTextColor(Color.parseColor("#000000"));
			btnStateCntcts.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.state, 0, 0);
			btnStateCntcts.setTextColor(Color.parseColor("#000000"));
			btnFdrlCntcts.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.feadrel, 0, 0);
			btnFdrlCntcts.setTextColor(Color.parseColor("#000000"));
			break;
		case R.id.btnStateCntcts:
			btnCuntyCntcts.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.county, 0, 0);
			btnCuntyCntcts.setTextColor(Color.parseColor("#000000"));
			btnFav.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.favorites, 0, 0);
			btnFav.setTextColor(Color.parseColor("#000000"));
			btnStateCntcts.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.state_active, 0, 0);
			btnStateCntcts.setTextColor(Color.parseColor("#189AF7"));
			btnFdrlCntcts.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.feadrel, 0, 0);
			btnFdrlCntcts.setTextColor(Color.parseColor("#000000"));
			break;
		case R.id.btnFdrlCntcts:
			btnCuntyCntcts.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.county, 0, 0);
			btnCuntyCntcts.setTextColor(Color.parseColor("#000000"));
			btnFav.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.favorites, 0, 0);
			btnFav.setTextColor(Color.parseColor("#000000"));
			btnStateCntcts.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.state, 0, 0);
			btnStateCntcts.setTextColor(Color.parseColor("#000000"));
			btnFdrlCntcts.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.feadrel_active, 0, 0);
			btnFdrlCntcts.setTextColor(Color.parseColor("#189AF7"));
			break;
		}
	}

	/**
	 * Downloads contact changes since the stored time and applies them on a background thread.
	 * Then, on the UI thread, it stores the new sync time and replays the saved navigation. Its
	 * result string is success, a failure message, or the raw server text when that text contains
	 * no [.
	 */
	public class LoginAsyc extends AsyncTask<Void, Void, String> {
		/**
		 * Parsed server list and the element being applied; only doInBackground uses them.
		 */
		ArrayList<ZContacts> contactsList;
		ZContacts zContacts;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The user cannot dismiss the dialog while the sync runs.
			pd.setCancelable(false);
			if (isFrist)
				pd.setMessage("Downloading Contacts.........Please wait!");
			else
				pd.setMessage("Checking for Update.........Please wait!");
			pd.show();
			isRunning = true;
		}

		@Override
		protected String doInBackground(Void... params) {
			String response = "";
			try {
				Connection connection = new Connection();

				// Convert Unix milliseconds to .NET ticks (100 ns units since 0001-01-01)
				long tick = Long.parseLong(sherPref.getString("time", "0"));
				tick = tick*10000;
				tick += 621355968000000000L;
				
				Log.v("Date",tick+"");
		
				response = connection.getUpdate(Long.toString(tick));
				if (response != null) {
					// Only a body containing [ is parsed as a JSON array of ZContacts; any other
					// non-null body skips the database and is returned unchanged as the result.
					if (response.contains("[")) {
						Gson gc = new Gson();
						Type listType = new TypeToken<List<ZContacts>>() {
						}.getType();
						contactsList = gc.fromJson(response, listType);
						// Both repositories wrap the database from a new Repo; one handles contact
						// rows, the other favorites.
						RepoCounty<ZContacts> repoCnt = new RepoCounty<ZContacts>(
								new Repo<ZContacts>(Dashboard.this).getDb());
						RepoFav<Zfavorite> repoFav = new RepoFav<Zfavorite>(
								new Repo<Zfavorite>(Dashboard.this).getDb());
						for (int i = 0; i < contactsList.size(); i++) {

							zContacts = contactsList.get(i);

							// A deleted contact is removed, and the favorite built from its fields
							// is removed only when delete returned a positive value.
							if (zContacts.isDeleted()) {
								int temp = zContacts.delete(repoCnt);
								if(temp>0)
								{
									Zfavorite zfavorite = new Zfavorite(
											zContacts.getZ_pk(),zContacts.getZ_ent(),
											zContacts.getZ_opt(),zContacts.getZcontactid(),
											zContacts.getZgroupname(),
											zContacts.getZcontactname());
									zfavorite.delete(repoFav);
								}
								Log.v("updated", temp + "");
							} else {
								// A live contact is saved, and when save returns a positive value
								// the favorite built from the same fields is updated so that both
								// tables agree.
								int temp = zContacts.save(repoCnt);
								if (temp > 0) {
									Zfavorite zfavorite = new Zfavorite(
											zContacts.getZ_pk(),zContacts.getZ_ent(),
											zContacts.getZ_opt(),zContacts.getZcontactid(),
											zContacts.getZgroupname(),
											zContacts.getZcontactname());
									zfavorite.update(repoFav);
								}
								Log.v("updated", temp + "");
							}

						}
						// success is returned only after every contact has been applied; an
						// exception anywhere in the loop turns the result into the failure message
						// instead.
						response = "success";
					}
				} else {
					response = "No Responce from server";
				}

			} catch (Exception e) {
				e.printStackTrace();
				response = "No Responce from server";
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			isRunning = false;
			pd.dismiss();
			try {

				// On success the first-run flag is cleared, and the current time, shifted by the
				// zone offset as in onResume, becomes the start of the next request. On failure
				// the stored time stays, so the next sync asks for the same range again.
				if (result.equals("success")) {
					SharedPreferences.Editor edtur = sherPref.edit();
					if (isFrist)
						edtur.putBoolean("firstTime", false);
					TimeZone myZone = TimeZone.getDefault();
					long timeInMilliseconds = Calendar.getInstance().getTime().getTime();
					int offsetFromUTC = myZone.getOffset(timeInMilliseconds);
					timeInMilliseconds += offsetFromUTC;
					Log.v("in miliies", Calendar.getInstance().getTimeInMillis() + "");
					Log.v("in time", timeInMilliseconds + "");
					edtur.putString("time", timeInMilliseconds + "");
					edtur.commit();
				} else {
					Toast.makeText(Dashboard.this, result, Toast.LENGTH_SHORT)
							.show();
				}

				// Whatever the result, the top entry is popped and the last navigation is
				// replayed. A clicked value of 0 goes back through selected with the stored
				// position and data; anything else goes through onClick on the view whose id is
				// stored, defaulting to the Favorites button.
				getSupportFragmentManager().popBackStack();
				if (sherPref.getInt("clicked", 1) == 0)
					selected(sherPref.getInt("selected", 1),
							sherPref.getString("data", ""));
				else
					onClick(findViewById(sherPref.getInt("selected",
							R.id.btnFav)));

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected void onCancelled() {
		}
	}
}
