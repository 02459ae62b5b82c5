/*
 * Binds PaperInfo items to rows of a layout chosen by the caller, showing each paper's name, its
 * question count and the date part of its update time. The layout passed to the constructor must
 * contain the examlist_title, examlist_detail and examlist_code views, because the shared
 * ExamItemHolder looks them up by those ids. Recycled rows reuse the holder stored in their tag,
 * as in AnswerListAdapter.
 */
package com.obdera.zikao365.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdera.zikao365.exam.R;
import com.obdera.zikao365.exam.model.PaperInfo;

import java.util.List;

public class ExamPaperListAdapter extends BaseAdapter {

	private List items;
	private LayoutInflater inflater;
	/**
	 * Layout resource inflated for every new row; it must contain the three ids the holder looks
	 * up.
	 */
	private int itemLayoutId;

	public ExamPaperListAdapter(Context context, List items, int itemLayoutId) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.itemLayoutId = itemLayoutId;
	}

	public PaperInfo getItemAt(int position) {
		// Returns null past the end rather than throwing.
		return position < items.size() ? (PaperInfo) items.get(position) : null;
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
		PaperInfo item = (PaperInfo) items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(itemLayoutId, null);
		}
		ExamItemHolder holder = null;
		// A recycled view with no ExamItemHolder tag gets a fresh holder.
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
		holder.titleView.setText(item.getName());
		holder.detailView.setText(item.getQuestionCount());
		String dateString = item.getUpdateTime();

		// Show only the date part, dropping the time
		if (dateString.contains(" ")) {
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
