/*
 * Shows one contact's details and lets the user dial its phone, open its physical address in a
 * map, toggle it as a favourite, or go back. onViewCreated binds the views and click listeners,
 * and onResume loads the contact and fills them in. onResume sets sherPref, repoFav, zfavorite and
 * notSaved, which goBack and addInFavourite read later, so those handlers depend on onResume
 * having run first. onClick routes each tap by view id.
 */
package com.pelrevio.wvhelp.state;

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

public class OtherContactDetail extends Fragment implements View.OnClickListener{

	//TextViews and Buttons
	private TextView txtBack, txtData, txtPhone, txtFax, txtMailAdd, txtPhyAdd;
	private ImageButton imgFav;
	private Button btnCall, btnMap;

	//ImageViews
	private ImageView imgBack;

	//layouts
	private TableRow tblRow1, tblRow2;
	private LinearLayout llMail, llPhy;

	//state
	private boolean notSaved;
	/**
	 * Contact id passed to getContactIDCounty; the value from the arguments is overwritten in
	 * onResume by the one in shared preferences.
	 */
	private String id;
	/**
	 * "WVHelp" preferences, assigned in onResume and used again by goBack to record navigation
	 * state.
	 */
	private SharedPreferences sherPref;

	//pojo
	private ZContacts zContact;			//the selected contact
	private Zfavorite zfavorite;		//favourite entry built from the selected contact

	//repo
	private RepoFav<Zfavorite> repoFav; 	//to insert or delete data into favorite table

	//default constructor
	public OtherContactDetail() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.contact_detail, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if(getArguments() != null){
			id = getArguments().getString("id");
		}
		//set the header
		txtBack = (TextView) view.findViewById(R.id.txtBack);
		imgBack = (ImageView) view.findViewById(R.id.imgBack);
		imgFav = (ImageButton) view.findViewById(R.id.imgFav);

		txtBack.setOnClickListener(this);
		imgBack.setOnClickListener(this);
		imgFav.setOnClickListener(this);

		//set txtData
		txtData = (TextView) view.findViewById(R.id.txtData);

		//set phone dail
		tblRow1 = (TableRow) view.findViewById(R.id.tblRow1);
		txtPhone = (TextView) view.findViewById(R.id.txtPhone);
		btnCall = (Button) view.findViewById(R.id.btnCall);
		btnCall.setOnClickListener(this);

		//set fax
		tblRow2 = (TableRow) view.findViewById(R.id.tblRow2);
		txtFax = (TextView) view.findViewById(R.id.txtFax);

		//set mailing address
		llMail = (LinearLayout) view.findViewById(R.id.llMail);
		txtMailAdd = (TextView) view.findViewById(R.id.txtMailAdd);

		//set physical address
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

		//shared pref
		sherPref = getActivity().getApplicationContext().getSharedPreferences("WVHelp", Context.MODE_PRIVATE);
		// This value replaces any id taken from the fragment arguments; if the key is absent, "0"
		// is used.
		id = sherPref.getString("id", "0");

		//local object
		StringBuilder build = null;

		//classes
		RepoCounty<ZContacts> county = null;
		Repo<ZContacts> repo = null;
		ArrayList<ZContacts> contLists = null;
		String data = null;

		//get the selected conatct
		repo = new Repo<ZContacts>(getActivity());
		county = new RepoCounty<ZContacts>(repo.getDb());
		repoFav = new RepoFav<Zfavorite>(new Repo<Zfavorite>(getActivity()).getDb());
		// The list is expected to hold at least one contact, because get(0) below throws
		// IndexOutOfBoundsException on an empty result.
		contLists = (ArrayList<ZContacts>) county.getContactIDCounty(id);

		zContact = contLists.get(0);
		// Copies the contact's key fields and names into a favourite record, so that save, delete
		// and isNotSaved all act on the same entry.
		zfavorite = new Zfavorite(zContact.getZ_pk(), zContact.getZ_ent(), zContact.getZ_opt(), zContact.getZcontactid(), zContact.getZgroupname(), zContact.getZcontactname());

		//set txtData
		txtData.setText(zContact.getZcontactname());

		//set phone number
		data = zContact.getZphonenumber();
		// Each empty or missing field hides its whole row rather than showing a blank.
		if(data == null || data.equals("")){
			tblRow1.setVisibility(View.GONE);
		}else{
			txtPhone.setText(data);
		}

		//set fax number
		data = zContact.getZfaxnumber();
		if(data == null || data.equals("")){
			tblRow2.setVisibility(View.GONE);
		}else{
			txtFax.setText(data);
		}

		//set mailing address
		build = new StringBuilder();

		// Each address part is added only if it is non-empty, with its own separator. For example,
		// street "1 A St", city "X", state "WV" and zip "25301" give "1 A St\nX, WV 25301". With
		// no city, the result starts "1 A St\n WV" (a space before the state).
		data = zContact.getZmailingstreet();
		if(data != null && !data.equals("")){
			build.append(data + "\n");
		}
		data = zContact.getZmailingstreet2();
		if(data != null && !data.equals("")){
			build.append(data + "\n");
		}
		data = zContact.getZmailingcity();
		if(data != null && !data.equals("")){
			build.append(data + ",");
		}
		data = zContact.getZmailingstate();
		if(data != null && !data.equals("")){
			build.append(" " + data);
		}
		data = zContact.getZmailingzip();
		if(data != null && !data.equals("")){
			build.append(" " + data);
		}
		// An empty builder means every part was empty, so the mailing block is hidden.
		if(build.toString().equals("")){
			llMail.setVisibility(View.GONE);
		}else{
			txtMailAdd.setText(build.toString());
		}

		//set physical address
		build = new StringBuilder();
		data = zContact.getZphysicalstreet();
		if(data != null && !data.equals("")){
			build.append(data + "\n");
		}
		data = zContact.getZphysicalstreet2();
		if(data != null && !data.equals("")){
			build.append(data + "\n");
		}
		data = zContact.getZphysicalcity();
		if(data != null && !data.equals("")){
			build.append(data + ",");
		}
		data = zContact.getZphysicalstate();
		if(data != null && !data.equals("")){
			build.append(" " + data);
		}
		data = zContact.getZphysicalzip();
		if(data != null && !data.equals("")){
			build.append(" " + data);
		}
		// The map button reads txtPhyAdd, so when this block is hidden, the map query uses
		// whatever text that view already holds.
		if(build.toString().equals("")){
			llPhy.setVisibility(View.GONE);
		}else{
			txtPhyAdd.setText(build.toString());
		}

		//check whether the contact is already in favourites
		notSaved = zfavorite.isNotSaved(repoFav);
		// While notSaved is false the active icon is shown; addInFavourite treats notSaved as "the
		// next tap saves".
		if(!notSaved){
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
		Intent intent = null;
		String url = null;
		switch (v.getId()) {
		case R.id.imgBack :
			goBack();
			break;

		case R.id.txtBack :
			goBack();
			break;

		case R.id.imgFav :
			addInFavourite(); //add or remove favourite
			break;

		case R.id.btnCall :
			intent = new Intent(Intent.ACTION_DIAL);
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call,
			// so no call permission is used. The number is read back from the displayed text.
			intent.setData(Uri.parse("tel:" + txtPhone.getText().toString().trim()));
			getActivity().startActivity(intent);
			break;

		case R.id.btnMap :
			// The free-text address is URI-encoded into a geo query; 0,0 means no fixed
			// coordinates, so the map app searches by the q text.
			url = "geo:0,0?q="+ Uri.encode(txtPhyAdd.getText().toString().trim());
			Intent intents = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
			// Naming the component sends the intent only to that maps activity instead of letting
			// the system choose an app.
			intents.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
			startActivity(intents);
			break;

		default :
			break;
		}
	}

	//to back to the previous fragment
	public void goBack (){
		// commit() writes the keys synchronously, so they are stored before the back stack is
		// popped.
		sherPref.edit().putInt("clicked", 1).putInt("selected", R.id.btnStateCntcts).commit();
		getFragmentManager().popBackStack();
	}

	/**
	 * Toggles favourite state: notSaved true calls save, false calls delete. The flag flips either
	 * way, but the icon only changes when the returned count is positive.
	 */
	private void addInFavourite (){
		//variables
		int data = 0;

		//if already contains in favourite then notSaved is false otherwise notSaved is true
		if(notSaved){
			// The flag is flipped before save returns, so it changes even when save reports zero
			// rows.
			notSaved = false;
			data = zfavorite.save(repoFav);
			if(data > 0){
				imgFav.setImageResource(R.drawable.favorites_active);
			}
		}else{
			data = zfavorite.delete(repoFav);
			notSaved = true;
			if(data > 0){
				imgFav.setImageResource(R.drawable.star);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
