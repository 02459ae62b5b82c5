/*
 * Binds a list of PaperConfig entries to rows of exam_pager_item_layout, showing each paper's
 * name, its total score and the date part of its update time. getView reuses a recycled row and
 * keeps that row's three TextViews in an ExamItemHolder stored as the view's tag, so the id
 * lookups happen only once per row view. The list is held by reference, so the caller changes it
 * and then calls notifyDataSetChanged to redraw the rows.
 */
package com.obdera.zikao365.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdera.zikao365.exam.R;
import com.obdera.zikao365.exam.model.PaperConfig;

import java.util.List;

public class AnswerListAdapter extends BaseAdapter {

	/**
	 * Read on every call, and every element must be a PaperConfig or the casts fail.
	 */
	private List items;
	private LayoutInflater inflater;

	public AnswerListAdapter(Context context, List items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	/**
	 * Returns null instead of throwing when position is at or past the end; getItem delegates
	 * here.
	 */
	public PaperConfig getItemAt(int position) {
		return position < items.size() ? (PaperConfig) items.get(position)
				: null;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return getItemAt(position);
	}

	public long getItemId(int position) {
		// Ids are the positions themselves, and a position past the end maps to 0.
		return position < items.size() ? position : 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PaperConfig item = (PaperConfig) items.get(position);
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.exam_pager_item_layout, null);
		}
		ExamItemHolder holder = null;
		// A recycled view whose tag is missing or of another type fails this check and gets a new
		// holder below.
		if (convertView.getTag() instanceof ExamItemHolder) {
			holder = (ExamItemHolder) convertView.getTag();
		}
		if (holder == null) {
			holder = new ExamItemHolder();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.examlist_title);
			holder.detailView = (TextView) convertView
					.findViewById(R.id.examlist_detail);
			holder.codeView = (TextView) convertView
					.findViewById(R.id.examlist_code);

			convertView.setTag(holder);
		}
		holder.titleView.setText(item.getPaperName());
		// Concatenating with an empty string turns the score into its text form for setText.
		holder.detailView.setText(item.getTotalScore() + "");

		// Show only the date part, dropping the time
		String dateString = item.getUpdateTime();
		// For a value "A B", only "A" is kept; a null value or one without a space is shown
		// unchanged.
		if (dateString != null && dateString.contains(" ")) {
			dateString = dateString.substring(0, dateString.indexOf(" "));
		}

		holder.codeView.setText(dateString);
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
