/*
 * Tap handler for the mistake screen's paper list. It opens the exam screen for the tapped paper.
 */
package com.obdera.zikao365.exam.controller;

import android.view.View;
import android.widget.AdapterView;

class MistakeChapterClickListener implements AdapterView.OnItemClickListener {
    final MistakeController controller;

    MistakeChapterClickListener(MistakeController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Set before startExam, which builds its intent from selectedChapter.
        this.controller.selectedChapter = this.controller.chapterAdapter.getItemAt(position);
        this.controller.startExam();
    }
}
