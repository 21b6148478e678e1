/*
 * Lists saved favorites grouped under headers, lets the user swipe a favorite away to delete it,
 * and forwards taps on a favorite to the host activity. onResume rebuilds the whole list from
 * RepoFav each time. onStart attaches swipe and click listeners whose callbacks read
 * favoriteAdapter and repoFav only when an event arrives, so they work with whatever onResume last
 * assigned. onAttach requires the host activity to implement OnHeadlineSelectedListener.
 */
package com.pelrevio.wvhelp.favorites;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrevio.wvhelp.OnHeadlineSelectedListener;
import com.pelrevio.wvhelp.R;
import com.pelrevio.wvhelp.comparator.FgroupComparator;
import com.pelrevio.wvhelp.comparator.IdentifierComparator;
import com.pelrevio.wvhelp.db.Repo;
import com.pelrevio.wvhelp.dbbean.RepoFav;
import com.pelrevio.wvhelp.dbbean.Zfavorite;
import com.pelrevio.wvhelp.draglist.SwipeDismissListViewTouchListener;

import java.util.ArrayList;
import java.util.Collections;

public class Favorites extends Fragment implements
		AdapterView.OnItemClickListener {

	private OnHeadlineSelectedListener mCallback;
	private TextView txtTitle;
	private ListView listFav;
	private FavoriteAdapter favoriteAdapter;
	private RepoFav<Zfavorite> repoFav;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.favorites, container, false);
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

		// Swipe to delete favorites; group headers cannot be dismissed
		SwipeDismissListViewTouchListener touchListener = new SwipeDismissListViewTouchListener(
				listFav, new SwipeDismissListViewTouchListener.DismissCallbacks() {

					public boolean canDismiss(int position) {
						return (favoriteAdapter.getItem(position).getZFAVORITEID() != 0);
					}

					// Positions arrive highest first, so removing one item does not shift the ones
					// still to process; for [5, 2], item 5 goes before item 2. An item leaves the
					// list only when its database delete reports a row count above zero.
					public void onDismiss(ListView listView,
							int[] reverseSortedPositions) {
						int df = 0;
						for (int position : reverseSortedPositions) {
							if (favoriteAdapter.getItem(position)
									.getZFAVORITEID() != 0) {
								df = favoriteAdapter.getItem(position).delete(repoFav);

								if (df > 0)
									favoriteAdapter.remove(favoriteAdapter
											.getItem(position));
							}
						}
						favoriteAdapter.notifyDataSetChanged();
					}

				});
		listFav.setOnTouchListener(touchListener);
		listFav.setOnScrollListener(touchListener.makeScrollListener());
		listFav.setOnItemClickListener(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		
		txtTitle.setText("Favorites");
		
		Zfavorite zfavorite;
		repoFav = new RepoFav<Zfavorite>(new Repo<Zfavorite>(getActivity())
				.getDb());

		// Group rows are sorted with FgroupComparator, and each is followed by its contacts from
		// getContactTypeList. The adapter, the swipe check and the click handler treat a row as a
		// header only when its favorite id is 0.
		ArrayList<Zfavorite> grpList = (ArrayList<Zfavorite>) repoFav
				.getGropList();
		ArrayList<Zfavorite> arrayGrp = new ArrayList<Zfavorite>();
		Collections.sort(grpList, new FgroupComparator());
		// Each group header is followed by its sorted favorites
		for (int i = 0; i < grpList.size(); i++) {

			zfavorite = grpList.get(i);
			arrayGrp.add(zfavorite);
			ArrayList<Zfavorite> subGrpItem = (ArrayList<Zfavorite>) repoFav
					.getContactTypeList(grpList.get(i).getZGROUPNAME());
			// Lists of zero or one item are already in order, so sorting is skipped.
			if(subGrpItem.size() > 1)
				Collections.sort(subGrpItem, new IdentifierComparator());
			arrayGrp.addAll(subGrpItem);
		}

		favoriteAdapter = new FavoriteAdapter(getActivity(), arrayGrp);

		listFav.setAdapter(favoriteAdapter);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (OnHeadlineSelectedListener) activity;
		} catch (ClassCastException e) {
			// Rethrows with the activity's name, so a host missing the interface fails at attach
			// time.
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
		if (favoriteAdapter.getItem(position).getZFAVORITEID() != 0) {
			// Header rows are ignored; a favorite with id 12 in group "Health" is passed as code 4
			// with "12,Health".
			mCallback.selected(4, favoriteAdapter.getItem(position).getZFAVORITEID() + ","
					+ favoriteAdapter.getItem(position).getZGROUPNAME());
		}
	}

}
