/*
 * Shows one contact's full record and lets the user dial its phone, open its physical address in a
 * map, or toggle it as a favorite. onViewCreated binds the views and click handlers. onResume
 * reads the contact id from the "WVHelp" preferences and loads the contact. It fills the name,
 * phone, fax and both addresses, hides any part with no data, and builds a Zfavorite from the same
 * record. The favorite state in notSaved is set there and flipped by taps on the star. goBack
 * writes preferences before popping the back stack.
 */
package com.pelrevio.wvhelp.federal;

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

public class FedrealDetails extends Fragment implements View.OnClickListener {

	private String id;
	private TextView txtBack, txtData, txtPhone, txtFax, txtMailAdd, txtPhyAdd;
	private TableRow tblRow1, tblRow2;
	private LinearLayout llMail, llPhy;
	private ZContacts zContact;
	private RepoFav<Zfavorite> repoFav;
	private Zfavorite zfavorite;
	private ImageView imgBack;
	private ImageButton imgFav;
	private Button btnMap, btnCall;
	private SharedPreferences sherPref;
	/**
	 * True while the contact is not stored as a favorite; onResume sets it from the database and
	 * addInFavourite toggles it.
	 */
	private boolean notSaved;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.contact_detail, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (getArguments() != null) {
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
		sherPref = getActivity().getApplicationContext().getSharedPreferences(
				"WVHelp", Context.MODE_PRIVATE);
		// The stored "id" preference, which defaults to "0", replaces any id taken from the
		// fragment arguments.
		id = sherPref.getString("id", "0");
		RepoCounty<ZContacts> repoCounty = new RepoCounty<ZContacts>(
				new Repo<ZContacts>(getActivity()).getDb());
		repoFav = new RepoFav<Zfavorite>(
				new Repo<Zfavorite>(getActivity()).getDb());
		ArrayList<ZContacts> listContactType = (ArrayList<ZContacts>) repoCounty
				.getContactIDCounty(id);
		// Only the first matching row is shown, and an empty result throws
		// IndexOutOfBoundsException here.
		zContact = listContactType.get(0);
		zfavorite = new Zfavorite(zContact.getZ_pk(), zContact.getZ_ent(),
				zContact.getZ_opt(), zContact.getZcontactid(),
				zContact.getZgroupname(), zContact.getZcontactname());
		txtData.setText(zContact.getZcontactname());
		String data = zContact.getZphonenumber();
		// A null value and an empty value are treated alike, so the whole phone row is hidden
		// rather than shown blank.
		if (data == null || data.equals(""))
			tblRow1.setVisibility(View.GONE);
		else
			txtPhone.setText(data);
		data = zContact.getZfaxnumber();
		if (data == null || data.equals(""))
			tblRow2.setVisibility(View.GONE);
		else
			txtFax.setText(data);
		// Each filled part is appended with its separator, so street "A", city "B", state "C" and
		// zip "D" give "A\nB, C D". A missing city leaves a leading space before the state. If no
		// part is filled, the mailing block is hidden.
		StringBuilder sb = new StringBuilder();
		data = zContact.getZmailingstreet();
		if (data != null && !data.equals(""))
			sb.append(data + "\n");
		data = zContact.getZmailingstreet2();
		if (data != null && !data.equals(""))
			sb.append(data + "\n");
		data = zContact.getZmailingcity();
		if (data != null && !data.equals(""))
			sb.append(data + ",");
		data = zContact.getZmailingstate();
		if (data != null && !data.equals(""))
			sb.append(" " + data);
		data = zContact.getZmailingzip();
		if (data != null && !data.equals(""))
			sb.append(" " + data);
		if (sb.toString().equals(""))
			llMail.setVisibility(View.GONE);
		else
			txtMailAdd.setText(sb.toString());
		// The physical address follows the same rules, and its text is what the map button later
		// searches for.
		sb = new StringBuilder();
		data = zContact.getZphysicalstreet();
		if (data != null && !data.equals(""))
			sb.append(data + "\n");
		data = zContact.getZphysicalstreet2();
		if (data != null && !data.equals(""))
			sb.append(data + "\n");
		data = zContact.getZphysicalcity();
		if (data != null && !data.equals(""))
			sb.append(data + ",");
		data = zContact.getZphysicalstate();
		if (data != null && !data.equals(""))
			sb.append(" " + data);
		data = zContact.getZphysicalzip();
		if (data != null && !data.equals(""))
			sb.append(" " + data);
		if (sb.toString().equals(""))
			llPhy.setVisibility(View.GONE);
		else
			txtPhyAdd.setText(sb.toString());
		notSaved = zfavorite.isNotSaved(repoFav);
		// The star starts with its default image, so only a stored favorite needs the active image
		// here.
		if (!notSaved)
			imgFav.setImageResource(R.drawable.favorites_active);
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
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call;
			// the number is read back from the phone TextView.
			intent.setData(Uri
					.parse("tel:" + txtPhone.getText().toString().trim()));
			getActivity().startActivity(intent);
			break;
		case R.id.btnMap:
			// With 0,0 as coordinates the map app searches by the query text; Uri.encode escapes
			// the spaces and line breaks in the address.
			String uri = "geo:0,0?q="
					+ Uri.encode(txtPhyAdd.getText().toString().trim());
			Intent intents = new Intent(android.content.Intent.ACTION_VIEW,
					Uri.parse(uri));
			// Naming the component sends the intent straight to that maps activity instead of
			// letting the system pick a handler.
			intents.setClassName("com.google.android.apps.maps",
					"com.google.android.maps.MapsActivity");
			startActivity(intents);
			break;
		}
	}

	public void goBack() {
		// sherPref is assigned only in onResume, so this needs the fragment to have resumed;
		// commit stores both values before the fragment is popped.
		sherPref.edit().putInt("clicked", 1)
				.putInt("selected", R.id.btnFdrlCntcts).commit();
		getFragmentManager().popBackStack();
	}

	private void addInFavourite() {
		// notSaved flips on every tap whatever the result, and the icon changes only when the call
		// returns a positive count.
		if (notSaved) {
			notSaved = false;
			if (zfavorite.save(repoFav) > 0)
				imgFav.setImageResource(R.drawable.favorites_active);
		} else {
			int df = zfavorite.delete(repoFav);
			notSaved = true;
			if (df > 0)
				imgFav.setImageResource(R.drawable.star);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
