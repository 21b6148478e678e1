package com.pelrevio.wvhelp.county;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrevio.wvhelp.OnHeadlineSelectedListener;
import com.pelrevio.wvhelp.R;
import com.pelrevio.wvhelp.comparator.DetailComparator;
import com.pelrevio.wvhelp.db.Repo;
import com.pelrevio.wvhelp.dbbean.RepoCounty;
import com.pelrevio.wvhelp.dbbean.ZContacts;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the contacts of one group, sorted by contact name. onStart reads the group from the
 * "WVHelp" preferences, queries RepoCounty and binds a CountyDetailAdpter. A tap sends code 2 with
 * "contactId,group" to the hosting activity through OnHeadlineSelectedListener. Back stores
 * "clicked" and "selected" and pops the back stack.
 */
public class CountyContactDetail extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {
	private ListView listFav;
	private TextView txtBack;
	private ImageView imgBack;
	private SharedPreferences sherPref;
	private CountyDetailAdpter countyAdapter;
	private OnHeadlineSelectedListener mCallback;
	/**
	 * Read first from the arguments, then replaced in onStart by the "group" preference, which
	 * defaults to "0".
	 */
	private String group;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.county_contact_detail, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (getArguments() != null) {
			group = getArguments().getString("group");
		}
		listFav = (ListView) view.findViewById(R.id.listFav);
		txtBack = (TextView) view.findViewById(R.id.txtBack);
		imgBack = (ImageView) view.findViewById(R.id.imgBack);
		txtBack.setOnClickListener(this);
		imgBack.setOnClickListener(this);
		listFav.setOnItemClickListener(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		sherPref = getActivity().getApplicationContext().getSharedPreferences("WVHelp",
				Context.MODE_PRIVATE);
		group = sherPref.getString("group", "0");
		RepoCounty<ZContacts> repoCounty = new RepoCounty<ZContacts>(new Repo<ZContacts>(getActivity()).getDb());
		// The result is cast to ArrayList because the adapter takes one; Collections.sort then
		// reorders it in place.
		ArrayList<ZContacts> listContactType = (ArrayList<ZContacts>) repoCounty.getContactTypeList(group);
		Collections.sort(listContactType, new DetailComparator());
		countyAdapter = new CountyDetailAdpter(getActivity(), listContactType);
		listFav.setAdapter(countyAdapter);
		Log.v("dasdasd", "dasdasd");
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement OnHeadlineSelectedListener; otherwise attaching
			// fails with a ClassCastException naming the activity.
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
		// Joins the contact id and the group with a comma, so contact 17 in group "Barbour" sends
		// "17,Barbour" with code 2.
		mCallback.selected(2, countyAdapter.getItem(position).getZcontactid() + "," + group);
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

		default:
			break;
		}
	}

	public void goBack() {
		// Both keys go into one commit, which is written before the pop. "selected" holds the
		// county-contacts button id.
		sherPref.edit().putInt("clicked", 1).putInt("selected", R.id.btnCuntyCntcts).commit();
		getFragmentManager().popBackStack();
	}
}
