/*
 * Shows one contact's details and lets the user dial it, open its physical address in a maps app,
 * or toggle it as a favorite. onViewCreated binds the views and click handlers. onResume runs
 * after it: it reads the contact id from the WVHelp shared preferences, loads the contact, fills
 * or hides each section, and records in notSaved whether the contact is already a favorite.
 * addInFavourite reads and flips notSaved, so it relies on onResume having run first. goBack
 * writes back to the same preferences before leaving.
 */
package com.pelrevio.wvhelp.favorites;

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

public class FavoriteContactDetails extends Fragment implements View.OnClickListener {

	/**
	 * Taken from the arguments in onViewCreated, but onResume overwrites it with the preference
	 * value, and that value is what the contact is loaded by.
	 */
	private String id;
	private TextView txtBack;
	private TextView txtData, txtPhone, txtFax, txtMailAdd, txtPhyAdd;
	private ImageButton imgFav;
	private ImageView imgBack;
	private Button btnMap, btnCall;
	private LinearLayout llMail, llPhy;
	/**
	 * Opened in onResume, so it is null until the fragment has resumed; goBack depends on it.
	 */
	private SharedPreferences sherPref;
	private ZContacts zContact;
	private RepoFav<Zfavorite> repoFav;
	private TableRow tblRow1, tblRow2;
	private Zfavorite zfavorite;
	/**
	 * True while the contact is not stored as a favorite; it decides whether the star button saves
	 * or deletes.
	 */
	private boolean notSaved;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.contact_detail, container, false);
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
				"WVHelp", Context.MODE_PRIVATE); /* Private Mode */
		
		// Falls back to "0" when no id has been stored.
		id = sherPref.getString("id", "0");

		StringBuilder sb;

		RepoCounty<ZContacts> repoCounty = new RepoCounty<ZContacts>(
				new Repo<ZContacts>(getActivity()).getDb());
		repoFav = new RepoFav<Zfavorite>(
				new Repo<Zfavorite>(getActivity()).getDb());

		ArrayList<ZContacts> listContactType = (ArrayList<ZContacts>) repoCounty
				.getContactIDCounty(id);

		// Only the first match is used, so the query must return at least one contact for this id.
		zContact = listContactType.get(0);
		// Built from the contact's fields so save, delete and isNotSaved can run without a separate
		// lookup.
		zfavorite = new Zfavorite(zContact.getZ_pk(),zContact.getZ_ent(),zContact.getZ_opt(),
				zContact.getZcontactid(),zContact.getZgroupname(), zContact.getZcontactname());
		txtData.setText(zContact.getZcontactname());
		String data = zContact.getZphonenumber();
		// An empty or null phone hides its whole row, and the fax below is handled the same way.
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

		// The mailing address is joined from up to five parts, each added only if non-empty.
		// Street "1 Main St", city "Charleston", state "WV" and zip "25301" give "1 Main St", a
		// line break, then "Charleston, WV 25301". If no part is present the builder stays empty
		// and the section is hidden.
		sb = new StringBuilder();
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

		if (sb.toString().equals("")) {
			llMail.setVisibility(View.GONE);
		} else {
			txtMailAdd.setText(sb.toString());
		}

		// Same joining for the physical address; its text is what btnMap later searches for.
		sb = new StringBuilder();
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

		// The icon is changed only when isNotSaved returns false; otherwise the layout's image
		// stays.
		notSaved = zfavorite.isNotSaved(repoFav);
		
		if(!notSaved)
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
			// Opens the dialer with the shown number rather than calling directly.
			intent.setData(Uri.parse("tel:" + txtPhone.getText().toString().trim()));
	        getActivity().startActivity(intent);
			
			break;

		case R.id.btnMap:

			// Uri.encode escapes spaces and line breaks in the address, so the whole text fits in
			// the geo query.
			String uri="geo:0,0?q="+Uri.encode(txtPhyAdd.getText().toString().trim());
			Intent intents = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
			// Names one maps activity explicitly, so the intent goes only to that app instead of a
			// chooser.
			intents.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
			startActivity(intents);
			
			break;
		}
	}

	public void goBack() {
		// commit writes synchronously, so clicked = 1 and selected = the btnFav id are stored
		// before the back stack is popped.
		sherPref.edit().putInt("clicked", 1).putInt("selected", R.id.btnFav).commit();
		getFragmentManager().popBackStack();
	}

	private void addInFavourite() {
		// notSaved is flipped whatever the save or delete returns, while the icon changes only
		// when the returned count is above zero.
		if(notSaved)
		{
			notSaved = false;
			int df = zfavorite.save(repoFav);
			if (df > 0) {
				imgFav.setImageResource(R.drawable.favorites_active);
			}
		}
		else
		{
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
