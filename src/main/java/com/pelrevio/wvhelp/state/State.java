/*
 * Lists state-level contacts sorted by name and reports a tapped contact to the hosting activity.
 * onAttach requires the activity to implement OnHeadlineSelectedListener. Each onResume reloads
 * the "State" contact type from the database and installs a new adapter. onItemClick forwards the
 * chosen contact to the activity.
 */
package com.pelrevio.wvhelp.state;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrevio.wvhelp.OnHeadlineSelectedListener;
import com.pelrevio.wvhelp.R;
import com.pelrevio.wvhelp.comparator.ContactNameComparator;
import com.pelrevio.wvhelp.db.Repo;
import com.pelrevio.wvhelp.dbbean.RepoCounty;
import com.pelrevio.wvhelp.dbbean.ZContacts;
import com.pelrevio.wvhelp.federal.FederalAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class State extends Fragment implements AdapterView.OnItemClickListener {

	//home activity object
	private OnHeadlineSelectedListener mCallback;
	
	//layout and ListView
	private ListView listFav;
	
	//TextViews
	private TextView txtTitle;
	
	//adapter
	private FederalAdapter federalAdapter;

	//default constructor
	public State() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (OnHeadlineSelectedListener) activity;
		} catch (ClassCastException e) {
			// The activity must implement the callback interface; otherwise attaching fails at
			// once with a message that names the activity.
			throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.federal, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listFav = (ListView) view.findViewById(R.id.listFav);
		txtTitle = (TextView) view.findViewById(R.id.txtTitle);
	}

	@Override
	public void onStart() {
		super.onStart();
		listFav.setOnItemClickListener(this);
		Log.v("dasdasd", "dasdasd");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		//get all the types of contacts list
		RepoCounty<ZContacts> repoCounty = new RepoCounty<ZContacts>(new Repo<ZContacts>(getActivity()).getDb());
		ArrayList<ZContacts> contactLists = null;
		
		//initialize the title
		txtTitle.setText("State Contacts");
		//get the contact list
		contactLists = (ArrayList<ZContacts>) repoCounty.getContactTypeList("State");
		//sort the list by name
		Collections.sort(contactLists, new ContactNameComparator());

		// A new adapter is built on every resume, so changes in the database appear when the user
		// returns to this screen.
		federalAdapter = new FederalAdapter(getActivity(), contactLists);
		listFav.setAdapter(this.federalAdapter);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	//on item click listener
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Code 3 is sent with a "contactid,State" string. For example, contact id "42" gives
		// "42,State". The position indexes the same sorted list the adapter holds.
		mCallback.selected(3, federalAdapter.getItem(pos).getZcontactid() + "," + "State");
	}

}
