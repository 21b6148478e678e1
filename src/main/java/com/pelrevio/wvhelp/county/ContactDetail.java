/*
 * Shows one contact record as a fragment. On each resume it reads the contact id from the "WVHelp"
 * preferences, loads that contact through RepoCounty and fills the name, phone, fax and two
 * address blocks, hiding any section whose fields are all empty. Clicks dial the shown phone, open
 * the physical address in Google Maps, or toggle a Zfavorite copy of the contact in RepoFav. The
 * copy is built from the loaded contact, so onResume must run before any favorite click. Back
 * writes "selected" = 1 and pops the fragment back stack.
 */
package com.pelrevio.wvhelp.county;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.pelrevio.wvhelp.R;
import com.pelrevio.wvhelp.db.Repo;
import com.pelrevio.wvhelp.dbbean.RepoCounty;
import com.pelrevio.wvhelp.dbbean.RepoFav;
import com.pelrevio.wvhelp.dbbean.ZContacts;
import com.pelrevio.wvhelp.dbbean.Zfavorite;

import java.util.ArrayList;

public class ContactDetail extends Fragment implements View.OnClickListener {
	/**
	 * Assigned in onResume; goBack relies on it being set.
	 */
	private SharedPreferences sherPref;
	private TextView txtBack, txtData, txtPhone, txtFax, txtMailAdd, txtPhyAdd;
	private TableRow tblRow1, tblRow2;
	private LinearLayout llMail, llPhy;
	private ImageView imgBack;
	private ImageButton imgFav;
	private Button btnCall, btnMap;
	private ZContacts zContact;
	/**
	 * Favorite row built from zContact's key fields; save and delete on it go through repoFav.
	 */
	private Zfavorite zfavorite;
	private RepoFav<Zfavorite> repoFav;
	/**
	 * True while isNotSaved reports the favorite absent; addInFavourite flips it on every click.
	 */
	private boolean notSaved;
	private String id;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.contact_detail, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (getArguments() != null) {
			// onResume later replaces this value with the "id" preference.
			id = getArguments().getString("id");
		}
		txtBack = (TextView) view.findViewById(R.id.txtBack);
		imgBack = (ImageView) view.findViewById(R.id.imgBack);
		imgFav = (ImageButton) view.findViewById(R.id.imgFav);
		txtBack.setOnClickListener(this);
		imgBack.setOnClickListener(this);
		imgFav.setOnClickListener(this);
		txtData = (TextView) view.findViewById(R.id.txtData);
		tblRow1 = (TableRow) view.findViewById(R.id.tblRow1);
		txtPhone = (TextView) view.findViewById(R.id.txtPhone);
		btnCall = (Button) view.findViewById(R.id.btnCall);
		btnCall.setOnClickListener(this);
		tblRow2 = (TableRow) view.findViewById(R.id.tblRow2);
		txtFax = (TextView) view.findViewById(R.id.txtFax);
		llMail = (LinearLayout) view.findViewById(R.id.llMail);
		txtMailAdd = (TextView) view.findViewById(R.id.txtMailAdd);
		llPhy = (LinearLayout) view.findViewById(R.id.llPhy);
		txtPhyAdd = (TextView) view.findViewById(R.id.txtPhyAdd);
		btnMap = (Button) view.findViewById(R.id.btnMap);
		btnMap.setOnClickListener(this);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		sherPref = getActivity().getApplicationContext().getSharedPreferences("WVHelp",
				Context.MODE_PRIVATE);
		// Falls back to "0" when no id has been stored.
		id = sherPref.getString("id", "0");
		RepoCounty<ZContacts> repoCounty = new RepoCounty<ZContacts>(new Repo<ZContacts>(getActivity()).getDb());
		repoFav = new RepoFav<Zfavorite>(new Repo<Zfavorite>(getActivity()).getDb());
		// The query result is cast to ArrayList and only its first row is used; an empty result
		// makes get(0) throw IndexOutOfBoundsException.
		ArrayList<ZContacts> listContactType = (ArrayList<ZContacts>) repoCounty.getContactIDCounty(id);
		zContact = listContactType.get(0);
		zfavorite = new Zfavorite(zContact.getZ_pk(), zContact.getZ_ent(), zContact.getZ_opt(),
				zContact.getZcontactid(), zContact.getZgroupname(), zContact.getZcontactname());
		txtData.setText(zContact.getZcontactname());
		String data = zContact.getZphonenumber();
		// A null or empty phone hides the whole phone row, call button included.
		if (data != null && !data.equals("")) {
			txtPhone.setText(data);
		} else {
			tblRow1.setVisibility(View.GONE);
		}
		data = zContact.getZfaxnumber();
		if (data != null && !data.equals("")) {
			txtFax.setText(data);
		} else {
			tblRow2.setVisibility(View.GONE);
		}
		/* Mailing address */
		{
			// Streets end in a newline, the city ends in a comma, and state and zip each get a
			// leading space. For example, "1 Main St", "Town", "WV" and "12345" give "1 Main
			// St\nTown, WV 12345"; with no city the text becomes " WV 12345".
			StringBuilder sb = new StringBuilder();
			data = zContact.getZmailingstreet();
			if (data != null && !data.equals("")) {
				sb.append(data + "\n");
			}
			data = zContact.getZmailingstreet2();
			if (data != null && !data.equals("")) {
				sb.append(data + "\n");
			}
			data = zContact.getZmailingcity();
			if (data != null && !data.equals("")) {
				sb.append(data + ",");
			}
			data = zContact.getZmailingstate();
			if (data != null && !data.equals("")) {
				sb.append(" " + data);
			}
			data = zContact.getZmailingzip();
			if (data != null && !data.equals("")) {
				sb.append(" " + data);
			}
			// Empty only when all five mailing fields were null or empty; the block is then
			// hidden.
			if (sb.toString().equals("")) {
				llMail.setVisibility(View.GONE);
			} else {
				txtMailAdd.setText(sb.toString());
			}
		}
		/* PhysicalAddress */
		{
			// Built the same way as the mailing address; btnMap sends this exact text as the map
			// search query.
			StringBuilder sb = new StringBuilder();
			data = zContact.getZphysicalstreet();
			if (data != null && !data.equals("")) {
				sb.append(data + "\n");
			}
			data = zContact.getZphysicalstreet2();
			if (data != null && !data.equals("")) {
				sb.append(data + "\n");
			}
			data = zContact.getZphysicalcity();
			if (data != null && !data.equals("")) {
				sb.append(data + ",");
			}
			data = zContact.getZphysicalstate();
			if (data != null && !data.equals("")) {
				sb.append(" " + data);
			}
			data = zContact.getZphysicalzip();
			if (data != null && !data.equals("")) {
				sb.append(" " + data);
			}
			if (sb.toString().equals("")) {
				llPhy.setVisibility(View.GONE);
			} else {
				txtPhyAdd.setText(sb.toString());
			}
		}
		// The icon switches to favorites_active only when isNotSaved reports false.
		notSaved = zfavorite.isNotSaved(repoFav);
		if (!notSaved) {
			imgFav.setImageResource(R.drawable.favorites_active);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBack:
			goBack();
			break;

		case R.id.txtBack:
			goBack();
			break;

		case R.id.imgFav:
			addInFavourite();
			break;

		case R.id.btnCall:
			Intent intent = new Intent(Intent.ACTION_DIAL);
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
			// The number is the trimmed text currently shown in txtPhone.
			intent.setData(Uri.parse("tel:" + txtPhone.getText().toString().trim()));
			getActivity().startActivity(intent);
			break;

		case R.id.btnMap:
			// Uri.encode escapes spaces, commas and newlines, so "1 Main St\nTown, WV" becomes
			// "1%20Main%20St%0ATown%2C%20WV". geo:0,0 with q asks the map app to search that text.
			String uri = "geo:0,0?q=" + Uri.encode(txtPhyAdd.getText().toString().trim());
			Intent intents = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
			// Pins the intent to the Google Maps activity; if that app is missing, startActivity
			// throws ActivityNotFoundException.
			intents.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
			startActivity(intents);
			break;

		default:
			break;
		}
	}

	public void goBack() {
		// commit writes synchronously, so "selected" is stored before the back stack is popped.
		sherPref.edit().putInt("selected", 1).commit();
		getFragmentManager().popBackStack();
	}

	private void addInFavourite() {
		// While notSaved is true, a click saves and clears the flag; otherwise it deletes and sets
		// the flag. The flag flips even on a zero count, but the icon changes only on a positive
		// one.
		if (notSaved) {
			notSaved = false;
			if (zfavorite.save(repoFav) > 0) {
				imgFav.setImageResource(R.drawable.favorites_active);
			}
		} else {
			int df = zfavorite.delete(repoFav);
			notSaved = true;
			if (df > 0) {
				imgFav.setImageResource(R.drawable.star);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
