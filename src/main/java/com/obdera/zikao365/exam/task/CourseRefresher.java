/*
 * Triggers a full course refresh by passing an empty parameter map to SyncDispatcher as type 109.
 * The work runs synchronously on the caller's thread.
 */
package com.obdera.zikao365.exam.task;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class CourseRefresher {

    SyncDispatcher dispatcher;

    public CourseRefresher(Context context) {
        dispatcher = new SyncDispatcher(context);
    }

    public void refreshAll() {
        Map params = new HashMap();
        dispatcher.dispatch(params, 109);
    }
}
