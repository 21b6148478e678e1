/*
 * Feeds a ListView with a flat list of Zfavorite rows, drawing each one as either a contact row or
 * an uppercased group header depending on its favorite id. The adapter keeps the caller's list
 * itself rather than a copy, so remove changes that same list and then refreshes the view.
 */
package com.pelrevio.wvhelp.favorites;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrevio.wvhelp.R;
import com.pelrevio.wvhelp.dbbean.Zfavorite;

import java.util.ArrayList;

public class FavoriteAdapter extends BaseAdapter {
	
	Context context;
	
	/**
	 * Set only by the two-argument constructor; getCount, getItem and getView need it to be
	 * non-null.
	 */
	ArrayList<Zfavorite> items;
	
	public FavoriteAdapter()
	{}
	
	public FavoriteAdapter(Context context)
	{
		this.context = context;
	}

	public FavoriteAdapter(Context context,ArrayList<Zfavorite> arrayGrp) {
		this.context = context;
		items = arrayGrp;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Zfavorite getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift after remove.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		TextView txtName;
		Zfavorite zfavorite = this.getItem(position);
		LayoutInflater infalInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Entries with a favorite id are contacts; the rest are group headers
		if (zfavorite.getZFAVORITEID() != 0) {
			view = infalInflater.inflate(R.layout.fav_details_row, null);
			txtName = (TextView) view.findViewById(R.id.txtName);
			txtName.setText(zfavorite.getZIDENTIFIER());
		}
		else
		{
			view = infalInflater.inflate(R.layout.row_header, null);
			txtName = (TextView) view.findViewById(R.id.txtName);
			txtName.setText(zfavorite.getZGROUPNAME().toUpperCase());
		}
		return view;
	}

	public void remove(Zfavorite item) {
		items.remove(item);
		notifyDataSetChanged();
	}	

}
