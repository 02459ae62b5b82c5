/*
 * Runs on a worker thread started by UpdateService. When the stored course update time is not
 * today, it refreshes courses and sends message 3. It then sends message 1, which makes
 * UpdateHandler broadcast and stop the service, unless updated is already true.
 */
package com.obdera.zikao365.exam.task;

import com.obdera.zikao365.exam.util.DateUtils;
import com.obdera.zikao365.exam.prefs.ExamPrefs;

final class UpdateChecker implements Runnable {
    final UpdateService service;

    UpdateChecker(UpdateService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Reset before checking. Only the handler (on message 1) or the receiver (on cmd 0) sets
        // it back, both on the main thread.
        this.service.updated = false;
        if (!DateUtils.isToday(ExamPrefs.getInstance().getUpdateCourseTime())) {
            this.service.refresher.refreshAll();
            this.service.handler.sendEmptyMessage(3);
        }

        if (!this.service.updated) {
            this.service.handler.sendEmptyMessage(1);
        }
    }
}
