/*
 * Renders each my-index row's title using the more_item layout shared with the more screen. A
 * recycled view is reused when offered; otherwise the layout is inflated and a MyIndexViewHolder
 * holding the title view is set as its tag. Later binds of that view then only set the text.
 */
package com.obdera.zikao365.exam.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdera.zikao365.exam.R;

import java.util.ArrayList;
import java.util.HashMap;

class MyIndexListAdapter extends BaseAdapter {
	final MyIndexActivity myIndexActivity;
	/**
	 * Each element must be a HashMap<String, Object> with a String under "title"; getCount returns
	 * its size.
	 */
	private ArrayList items;
	private LayoutInflater inflater;

	public MyIndexListAdapter(MyIndexActivity activity, Context context,
			ArrayList items) {
		myIndexActivity = activity;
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.more_item, null);
		}
		// Unlike the more screen, this adapter leaves the icon view in more_item as the layout
		// defines it.
		MyIndexViewHolder holder = (MyIndexViewHolder) convertView.getTag();
		if (holder == null) {
			holder = new MyIndexViewHolder(myIndexActivity);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.more_item_title);
			convertView.setTag(holder);
		}
		HashMap<String, Object> item = (HashMap<String, Object>) items
				.get(position);
		String title = (String) item.get("title");
		holder.titleView.setText(title);
		return convertView;
	}
}
