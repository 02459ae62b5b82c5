/*
 * Feeds an expandable list in which each group is a CourseInfo and its children are PaperConfig
 * entries. The groups and children lists run in parallel: children.get(g) must be the list of
 * papers for groups.get(g), since both are indexed by the same group position. Group rows show the
 * course name with a right or down arrow that follows the expansion state, and child rows show the
 * paper name. Both row kinds keep an ExpandableItemHolder in their tag.
 */
package com.obdera.zikao365.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.zikao365.exam.R;
import com.obdera.zikao365.exam.model.CourseInfo;
import com.obdera.zikao365.exam.model.PaperConfig;

import java.util.List;

public class ExpandableChapterAdapter extends BaseExpandableListAdapter {

	private List groups;
	/**
	 * A list of lists, one inner list of PaperConfig per group, in the same order as groups.
	 */
	private List children;
	private LayoutInflater inflater;
	private Context context;

	public ExpandableChapterAdapter(Context context, List groups,
			List children) {
		this.context = context;
		this.groups = groups;
		this.children = children;
		this.inflater = LayoutInflater.from(this.context);
	}

	// Index of the first group whose sort key starts with the given letter, or -1
	public int getGroupPositionForLetter(int letter) {
		for (int i = 0; i < getGroupCount(); i++) {
			// Compares the upper-cased first character of getLetter with the int code, so callers
			// must pass an upper-case character such as 'B' (66); 'b' never matches, and an empty
			// letter string throws at charAt.
			if (((CourseInfo) groups.get(i)).getLetter().toUpperCase().charAt(0) == letter) {
				return i;
			}
		}
		return -1;
	}

	public Object getChild(int groupPosition, int childPosition) {
		// The cast is needed because children holds the per-group lists untyped.
		return ((List) children.get(groupPosition)).get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are positions within their group, so different groups repeat the same child
		// ids.
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.chapter_item_layout, null);
		}
		ExpandableItemHolder holder = (ExpandableItemHolder) convertView
				.getTag();
		// Child holders fill only titleView; arrowView stays null for child rows.
		if (holder == null) {
			holder = new ExpandableItemHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.examlist_title);
			convertView.setTag(holder);
		}

		PaperConfig item = ((PaperConfig) ((List) children
				.get(groupPosition)).get(childPosition));
		holder.titleView.setText(item.getPaperName());
		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		return ((List) children.get(groupPosition)).size();
	}

	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public int getGroupCount() {
		return groups.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		CourseInfo sectionItem = (CourseInfo) groups.get(groupPosition);
		if (convertView == null) {
			// Uses a new LayoutInflater from the same context instead of the cached one; both
			// inflate the same way.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.section_item_layout, null);
		}
		ExpandableItemHolder holder = (ExpandableItemHolder) convertView
				.getTag();
		if (holder == null) {
			holder = new ExpandableItemHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.examlist_title);
			holder.arrowView = (ImageView) convertView
					.findViewById(R.id.open_image);
			convertView.setTag(holder);
		}
		holder.titleView.setText(sectionItem.getSiteCourseName());

		// The arrow is set on every bind because a recycled group row may still show the image for
		// the other state.
		if (!isExpanded) {
			holder.arrowView.setImageResource(R.drawable.right_arrow);
		} else {
			holder.arrowView.setImageResource(R.drawable.down_arrow);
		}

		return convertView;
	}

	public boolean hasStableIds() {
		// Ids here are positions, so they stay tied to the same items only while groups and
		// children keep their order.
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
