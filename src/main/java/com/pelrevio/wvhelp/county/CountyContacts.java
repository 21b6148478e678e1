package com.pelrevio.wvhelp.county;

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
import com.pelrevio.wvhelp.comparator.GroupComparator;
import com.pelrevio.wvhelp.db.Repo;
import com.pelrevio.wvhelp.dbbean.RepoCounty;
import com.pelrevio.wvhelp.dbbean.ZContacts;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists ZContacts group records from RepoCounty, sorted by group name, under the title "County
 * Contacts". The list is queried and rebound on every resume, so it reflects the current database
 * each time the fragment returns. Tapping a row passes code 1 and that row's group name to the
 * hosting activity through OnHeadlineSelectedListener.
 */
public class CountyContacts extends Fragment implements AdapterView.OnItemClickListener {
	private ListView listFav;
	private CountyAdapter countyAdapter;
	private OnHeadlineSelectedListener mCallback;
	private TextView txtTitle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.county_contacts, container, false);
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
		// Registered in onStart, after onViewCreated has found listFav.
		listFav.setOnItemClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		txtTitle.setText("County Contacts");
		RepoCounty<ZContacts> repoCounty = new RepoCounty<ZContacts>(new Repo<ZContacts>(getActivity()).getDb());
		// Cast to ArrayList for the adapter; the sort changes this list in place.
		ArrayList<ZContacts> grpList = (ArrayList<ZContacts>) repoCounty.getGropList();
		Collections.sort(grpList, new GroupComparator());
		countyAdapter = new CountyAdapter(getActivity(), grpList);
		listFav.setAdapter(countyAdapter);
		Log.v("dasdasd", "dasdasd");
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The activity must implement OnHeadlineSelectedListener, or attach throws
			// ClassCastException with its name in the message.
			mCallback = (OnHeadlineSelectedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Code 1 carries only the group name, while CountyContactDetail sends code 2 with
		// "contactId,group".
		mCallback.selected(1, countyAdapter.getItem(position).getZgroupname());
	}
}
