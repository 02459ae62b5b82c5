/*
 * Back button handler for the favourite screen. While the chapter panel stands in place of the
 * course list, it swaps the two back and restores the title; otherwise it closes the activity.
 */
package com.obdera.zikao365.exam.controller;

import android.view.View;

class FavoriteBackClickListener implements View.OnClickListener {
    final FavoriteController controller;

    FavoriteBackClickListener(FavoriteController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (!this.controller.courseList.isShown() && this.controller.chapterPanel.isShown()) {
            this.controller.titleView.setText("我的收藏");
            this.controller.chapterPanel.setVisibility(View.GONE);
            this.controller.courseList.setVisibility(View.VISIBLE);
            // Cleared so that refresh stops re-querying the chapter list.
            this.controller.chaptersShown = false;
            return;
        }
        this.controller.activity.finish();
    }
}
