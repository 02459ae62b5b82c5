/*
 * Tap handler for the favourite screen's paper list. It opens the exam screen for the tapped
 * paper.
 */
package com.obdera.zikao365.exam.controller;

import android.view.View;
import android.widget.AdapterView;

class FavoriteChapterClickListener implements AdapterView.OnItemClickListener {
    final FavoriteController controller;

    FavoriteChapterClickListener(FavoriteController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Must be stored before startExam runs, because startExam reads selectedChapter.
        this.controller.selectedChapter = this.controller.chapterAdapter.getItemAt(position);
        this.controller.startExam();
    }
}
