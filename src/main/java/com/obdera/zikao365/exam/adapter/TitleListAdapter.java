/*
 * Shows CourseInfo items as single-line rows with the course name, using chapter_item_layout. Text
 * size and black colour are set once, when a row's holder is created, and recycled rows keep them
 * through the TextHolder in their tag.
 */
package com.obdera.zikao365.exam.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdera.zikao365.exam.R;
import com.obdera.zikao365.exam.model.CourseInfo;

import java.util.List;

public class TitleListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List items;

	public TitleListAdapter(Context context, List items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public CourseInfo getItemAt(int position) {
		// Returns null past the end instead of throwing.
		return position < items.size() ? (CourseInfo) items.get(position) : null;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return getItemAt(position);
	}

	public long getItemId(int position) {
		return position < items.size() ? position : 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CourseInfo item = (CourseInfo) items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.chapter_item_layout, null);
		}
		TextHolder holder = null;
		// A tag of any other type also leads to a fresh holder, so that row gets the styling too.
		if (convertView.getTag() instanceof TextHolder) {
			holder = (TextHolder) convertView.getTag();
		}
		if (holder == null) {
			holder = new TextHolder();
			holder.textView = (TextView) convertView
					.findViewById(R.id.examlist_title);
			// The size is in scaled pixels, so 18 means 18sp.
			holder.textView.setTextSize(18);
			holder.textView.setTextColor(Color.BLACK);
			convertView.setTag(holder);
		}
		holder.textView.setText(item.getSiteCourseName());
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
