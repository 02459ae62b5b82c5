/*
 * Tap handler for the mistake screen's course list. It hands the tapped course's id and site
 * course name to showChapters.
 */
package com.obdera.zikao365.exam.controller;

import android.view.View;
import android.widget.AdapterView;

import com.obdera.zikao365.exam.model.CourseInfo;

class MistakeCourseClickListener implements AdapterView.OnItemClickListener {
    final MistakeController controller;

    MistakeCourseClickListener(MistakeController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The position indexes the adapter directly.
        CourseInfo cwi = this.controller.courseAdapter.getItemAt(position);
        // The course id must be numeric text, because showChapters parses it with Integer.valueOf.
        this.controller.showChapters(cwi.getCourseId(), cwi.getSiteCourseName());
    }
}
