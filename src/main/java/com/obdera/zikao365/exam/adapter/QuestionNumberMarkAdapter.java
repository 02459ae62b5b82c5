/*
 * Fills an adapter view with question-number cells like QuestionNumberAdapter, and also shows a
 * flag marker. Each cell's item is checked against three lists owned by the caller, in a fixed
 * priority: answered first, then marked, then flagged, and otherwise the default look. Numbering
 * from startNumber + 1 and the shared QuestionListController.itemHeight work the same way as in
 * QuestionNumberAdapter.
 */
package com.obdera.zikao365.exam.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.zikao365.exam.R;
import com.obdera.zikao365.exam.controller.QuestionListController;

import java.util.ArrayList;

public class QuestionNumberMarkAdapter extends BaseAdapter {

	private ArrayList items;
	private ArrayList answeredItems;
	/**
	 * Marked items show the orange marker unless they are also answered.
	 */
	private ArrayList markedItems;
	/**
	 * Flagged items get the selected look but no marker image.
	 */
	private ArrayList flaggedItems;

	private LayoutInflater inflater;

	private int startNumber;

	public QuestionNumberMarkAdapter(ArrayList items, Context context,
			ArrayList answeredItems, ArrayList markedItems,
			ArrayList flaggedItems, int startNumber) {
		this.items = items;
		this.answeredItems = answeredItems;
		this.markedItems = markedItems;
		this.flaggedItems = flaggedItems;

		this.inflater = LayoutInflater.from(context);

		this.startNumber = startNumber;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.question_list_item, null);
		}
		QuestionMarkHolder holder = (QuestionMarkHolder) view.getTag();
		if (holder == null) {
			holder = new QuestionMarkHolder(this);
			holder.rootView = view.findViewById(R.id.question_item_root);
			holder.numberView = (TextView) view
					.findViewById(R.id.question_item_title);
			holder.flagView = (ImageView) view.findViewById(R.id.flag_image);
			view.setTag(holder);
		}

		// Question numbers below 10 are shown with a leading zero
		String s = "";
		// With startNumber 10, position 0 gives 11 with no padding; with startNumber 0, position 2
		// gives "03".
		if (startNumber + position + 1 > 9) {
			s = s + (startNumber + position + 1);
		} else {
			s = s + "0" + (startNumber + position + 1);
		}
		// The first matching list wins, so an item that is both answered and marked shows the blue
		// marker, not the orange one.
		if (answeredItems.contains(items.get(position))) {
			holder.rootView.setBackgroundResource(R.drawable.question_number_selected);
			holder.numberView.setTextColor(Color.BLUE);
			// Visibility is set in every branch because a recycled cell may still show the marker
			// from an earlier item.
			holder.flagView.setVisibility(View.VISIBLE);
			holder.flagView.setImageResource(R.drawable.marker_blue);
		} else if (markedItems.contains(items.get(position))) {
			holder.rootView.setBackgroundResource(R.drawable.question_number_selected);
			holder.numberView.setTextColor(Color.BLUE);
			holder.flagView.setVisibility(View.VISIBLE);
			holder.flagView.setImageResource(R.drawable.marker_orange);
		} else if (flaggedItems.contains(items.get(position))) {
			holder.rootView.setBackgroundResource(R.drawable.question_number_selected);
			holder.numberView.setTextColor(Color.BLUE);
			holder.flagView.setVisibility(View.GONE);
		} else {
			holder.rootView.setBackgroundResource(R.drawable.question_number_default);
			holder.numberView.setTextColor(Color.RED);
			holder.flagView.setVisibility(View.GONE);
		}

		holder.numberView.setText(s);
		// Remember the item height once it is known
		if (QuestionListController.itemHeight <= 0) {
			QuestionListController.itemHeight = view.getHeight();
		}
		return view;
	}
}
