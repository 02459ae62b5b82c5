/*
 * Callback for a question-number click, given the index string from the page.
 */
package com.obdera.zikao365.exam.view;

public interface OnItemClickListener {
    public void onItemClick(String index);
}
