/*
 * Shows the more screen's rows as single titles, read from a list of HashMaps. A recycled view is
 * reused when the list offers one; otherwise more_item is inflated. Each view gets a
 * MoreViewHolder as its tag on first use, so later binds only set the title text.
 */
package com.obdera.zikao365.exam.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.zikao365.exam.R;

import java.util.ArrayList;
import java.util.HashMap;

class MoreListAdapter extends BaseAdapter {
	final MoreActivity moreActivity;
	/**
	 * Raw row list. Each element must be a HashMap<String, Object> whose "title" value is a
	 * String, or the casts in getView fail. getCount follows its size.
	 */
	private ArrayList items;
	private LayoutInflater inflater;

	public MoreListAdapter(MoreActivity activity, Context context,
			ArrayList items) {
		moreActivity = activity;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating with a null parent builds the row without attaching it; the list adds it
		// itself.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.more_item, null);
		}
		// A missing tag means this view has not been set up yet, so the child lookups run once per
		// view rather than on every bind.
		MoreViewHolder holder = (MoreViewHolder) convertView.getTag();
		if (holder == null) {
			holder = new MoreViewHolder(moreActivity);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.more_item_title);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.more_item_icon);
			// The icon is hidden as soon as the holder is made, so rows on this screen show only
			// text.
			holder.iconView.setVisibility(View.GONE);
			convertView.setTag(holder);
		}
		HashMap<String, Object> item = (HashMap<String, Object>) items
				.get(position);
		String title = (String) item.get("title");
		holder.titleView.setText(title);
		return convertView;
	}
}
