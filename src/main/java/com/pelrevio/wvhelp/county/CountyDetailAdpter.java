package com.pelrevio.wvhelp.county;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrevio.wvhelp.R;
import com.pelrevio.wvhelp.dbbean.ZContacts;

import java.util.ArrayList;

/**
 * Adapts a list of ZContacts to county_details_row views showing each contact's name. Positions
 * double as ids, and rows are read from the list passed in.
 */
public class CountyDetailAdpter extends BaseAdapter {
	Activity context;
	/**
	 * Kept by reference from the caller, not copied, so later changes to the caller's list show
	 * through.
	 */
	private ArrayList<ZContacts> grpList;

	/**
	 * Leaves both fields null, so this instance cannot serve a list until populated.
	 */
	public CountyDetailAdpter() {
		super();
	}

	public CountyDetailAdpter(Activity context, ArrayList<ZContacts> grpList) {
		super();
		this.context = context;
		this.grpList = grpList;
	}

	@Override
	public int getCount() {
		return grpList.size();
	}

	@Override
	public ZContacts getItem(int position) {
		return grpList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a fresh row per call without reusing convertView, and attaches it to no parent.
		View view = context.getLayoutInflater().inflate(R.layout.county_details_row, null);
		TextView txtName = (TextView) view.findViewById(R.id.txtName);
		ZContacts zContact = getItem(position);
		txtName.setText(zContact.getZcontactname());
		return view;
	}
}
