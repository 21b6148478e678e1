/*
 * Backs the Federal list by wrapping the contact list it is given and drawing each contact as a
 * row that shows only its name. A row's id is its position, and getView inflates a new
 * county_details_row on every call.
 */
package com.pelrevio.wvhelp.federal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrevio.wvhelp.R;
import com.pelrevio.wvhelp.dbbean.ZContacts;

import java.util.ArrayList;

public class FederalAdapter extends BaseAdapter {

	private ArrayList<ZContacts> grpList;
	Activity context;

	/**
	 * This constructor leaves grpList and context null, so getCount and getView work only after
	 * the two-argument constructor.
	 */
	public FederalAdapter() {
		super();
	}

	public FederalAdapter(Activity context, ArrayList<ZContacts> grpList) {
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
		View view = context.getLayoutInflater().inflate(R.layout.county_details_row, null);
		TextView txtName = (TextView) view.findViewById(R.id.txtName);
		ZContacts zContact = getItem(position);
		txtName.setText(zContact.getZcontactname());
		return view;
	}
}
