/*
 * Turns a question's QuestionOption list into an HTML table, hands it to an ExamPaper, and can
 * later refresh only the option icons. buildOptionsHtml writes one row per option with id equal to
 * the option index, an onClickOption handler, and an image whose id is "image" followed by the
 * index. updateOptionImages passes that same index to examPaper.setOption, so both methods depend
 * on the list order staying the same. The icon comes from the option's status and from whether
 * questionType is 2.
 */
package com.obdera.zikao365.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.obdera.zikao365.exam.model.QuestionOption;
import com.obdera.zikao365.exam.view.ExamPaper;

import java.util.List;

public class OptionHtmlRenderer {

	/**
	 * Read on every call, so status changes made to these objects appear the next time either
	 * method runs.
	 */
	private List options;

	private LayoutInflater inflater;

	private ExamPaper examPaper;

	/**
	 * Only the value 2 is tested; any other value uses icon_normal and icon_select for statuses 0
	 * and 3 instead of icon_uncheckd and icon_checked.
	 */
	private int questionType;

	public OptionHtmlRenderer(Context context, List options,
			ExamPaper examPaper, int questionType) {
		this.options = options;
		this.inflater = LayoutInflater.from(context);
		this.examPaper = examPaper;

		this.questionType = questionType;
	}

	public int getCount() {
		return options.size();
	}

	// Builds the option table as HTML; the status picks the icon in front of each option
	public void buildOptionsHtml() {
		int itemCount = getCount();
		// The whole table is collected first and then sent in a single setContent call.
		StringBuffer optionBuffer = new StringBuffer("<table>");
		for (int i = 0; i < itemCount; i++) {
			optionBuffer
					.append("<tr id=\"" + i
							+ "\" onClick=\"onClickOption(this);\" ><td>");
			// Row text is the value, a dot, then the option text; for example, value "A" and
			// option "X" give "A.X".
			String optionValue = ((QuestionOption) options.get(i)).getValue() + "."
					+ ((QuestionOption) options.get(i)).getOption();
			// Removes every newline-tab pair from the text before it goes into the cell.
			optionValue = optionValue.replace("\n\t", "");
			int status = ((QuestionOption) options.get(i)).getStatus();
			// Statuses 1 and 2 map to the right and error images for both types; a status outside
			// 0 to 3 adds nothing more for that option.
			if (questionType == 2) {
				if (status == 0) {
					optionBuffer
							.append("<img id=\"image"
									+ i
									+ "\" src=\"file:///android_asset/icon_uncheckd.png\"></td><td>");
					optionBuffer.append(optionValue);
					optionBuffer.append("</td></tr>");
				} else if (status == 1) {
					optionBuffer
							.append("<img id=\"image"
									+ i
									+ "\" src=\"file:///android_asset/option_selected_right.png\"></td><td>");
					optionBuffer.append(optionValue);
					optionBuffer.append("</td></tr>");
				} else if (status == 2) {
					optionBuffer
							.append("<img id=\"image"
									+ i
									+ "\" src=\"file:///android_asset/option_selected_error.png\"></td><td>");
					optionBuffer.append(optionValue);
					optionBuffer.append("</td></tr>");
				} else if (status == 3) {
					optionBuffer
							.append("<img id=\"image"
									+ i
									+ "\" src=\"file:///android_asset/icon_checked.png\"></td><td>");
					optionBuffer.append(optionValue);
					optionBuffer.append("</td></tr>");
				}
			} else {
				if (status == 0) {
					optionBuffer
							.append("<img id=\"image"
									+ i
									+ "\" src=\"file:///android_asset/icon_normal.png\"></td><td>");
					optionBuffer.append(optionValue);
					optionBuffer.append("</td></tr>");
				} else if (status == 1) {
					optionBuffer
							.append("<img id=\"image"
									+ i
									+ "\" src=\"file:///android_asset/option_selected_right.png\"></td><td>");
					optionBuffer.append(optionValue);
					optionBuffer.append("</td></tr>");
				} else if (status == 2) {
					optionBuffer
							.append("<img id=\"image"
									+ i
									+ "\" src=\"file:///android_asset/option_selected_error.png\"></td><td>");
					optionBuffer.append(optionValue);
					optionBuffer.append("</td></tr>");
				} else if (status == 3) {
					optionBuffer
							.append("<img id=\"image"
									+ i
									+ "\" src=\"file:///android_asset/icon_select.png\"></td><td>");
					optionBuffer.append(optionValue);
					optionBuffer.append("</td></tr>");
				}
			}
		}
		optionBuffer.append("</table>");

		examPaper.setContent("option", optionBuffer.toString());
	}

	/**
	 * Repeats the status-to-image mapping of buildOptionsHtml, but sends each image path to
	 * examPaper.setOption by option index instead of rebuilding the table. Keep the two mappings
	 * in step when a status or image is added.
	 */
	public void updateOptionImages() {
		int itemCount = getCount();
		for (int i = 0; i < itemCount; i++) {
			int status = ((QuestionOption) options.get(i)).getStatus();
			if (questionType == 2) {
				if (status == 0) {
					examPaper
							.setOption(i,
									"file:///android_asset/icon_uncheckd.png");
				} else if (status == 1) {
					examPaper
							.setOption(i,
									"file:///android_asset/option_selected_right.png");
				} else if (status == 2) {
					examPaper
							.setOption(i,
									"file:///android_asset/option_selected_error.png");
				} else if (status == 3) {
					examPaper.setOption(i,
							"file:///android_asset/icon_checked.png");
				}
			} else {
				if (status == 0) {
					examPaper.setOption(i,
							"file:///android_asset/icon_normal.png");
				} else if (status == 1) {
					examPaper
							.setOption(i,
									"file:///android_asset/option_selected_right.png");
				} else if (status == 2) {
					examPaper
							.setOption(i,
									"file:///android_asset/option_selected_error.png");
				} else if (status == 3) {
					examPaper.setOption(i,
							"file:///android_asset/icon_select.png");
				}
			}
		}
	}
}
