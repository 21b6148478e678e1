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
 * Adapts a list of ZContacts to county_row views, showing each entry's group name. The row id is
 * simply the position.
 */
public class CountyAdapter extends BaseAdapter {
	Activity context;
	/**
	 * Holds the caller's list by reference; getCount and getItem read it directly.
	 */
	private ArrayList<ZContacts> grpList;

	/**
	 * Leaves context and list null, so getCount or getView would throw until a populated instance
	 * is used.
	 */
	public CountyAdapter() {
		super();
	}

	public CountyAdapter(Activity context, ArrayList<ZContacts> grpList) {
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
		// A new row is inflated on every call and convertView is not reused. With a null parent,
		// layout params from the row's root are not applied.
		View view = context.getLayoutInflater().inflate(R.layout.county_row, null);
		TextView txtName = (TextView) view.findViewById(R.id.txtName);
		ZContacts zContact = getItem(position);
		txtName.setText(zContact.getZgroupname());
		return view;
	}
}
