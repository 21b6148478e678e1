/*
 * Lists contacts of the "Federal" type and reports a tapped one to the host activity. The list
 * view is found in onViewCreated and the click listener is set in onStart. Each onResume queries
 * the database, sorts the rows with ContactNameComparator and installs a fresh FederalAdapter, so
 * the list is rebuilt whenever the fragment returns. onAttach requires the host to implement
 * OnHeadlineSelectedListener, and onItemClick sends the chosen row through it.
 */
package com.pelrevio.wvhelp.federal;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelrevio.wvhelp.OnHeadlineSelectedListener;
import com.pelrevio.wvhelp.R;
import com.pelrevio.wvhelp.comparator.ContactNameComparator;
import com.pelrevio.wvhelp.db.Repo;
import com.pelrevio.wvhelp.dbbean.RepoCounty;
import com.pelrevio.wvhelp.dbbean.ZContacts;

import java.util.ArrayList;
import java.util.Collections;

public class Federal extends Fragment implements AdapterView.OnItemClickListener {

	private ListView listFav;
	private FederalAdapter federalAdapter;
	private OnHeadlineSelectedListener mCallback;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.federal, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listFav = (ListView) view.findViewById(R.id.listFav);
	}

	@Override
	public void onStart() {
		super.onStart();
		listFav.setOnItemClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		RepoCounty<ZContacts> repoCounty = new RepoCounty<ZContacts>(
				new Repo<ZContacts>(getActivity()).getDb());
		// The cast assumes the repository returns an ArrayList; any other List type fails here
		// with ClassCastException.
		ArrayList<ZContacts> listContactType = (ArrayList<ZContacts>) repoCounty
				.getContactTypeList("Federal");
		Collections.sort(listContactType, new ContactNameComparator());
		federalAdapter = new FederalAdapter(getActivity(), listContactType);
		listFav.setAdapter(federalAdapter);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
            // Keeping the host as the callback lets onItemClick report a selection without knowing
            // the activity's concrete type.
            mCallback = (OnHeadlineSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			// The contact id and the group name are joined with a comma, so an id of 42 gives
			// "42,Federal". The position indexes the adapter set by the latest onResume.
			mCallback.selected(5, federalAdapter.getItem(position).getZcontactid()+","+"Federal");
	}
}
