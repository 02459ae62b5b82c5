/*
 * Starts one SyncTask per call, each with its type code and a fresh parameter map holding the keys
 * that type reads. Results arrive later on the given Handler as messages whose what is the type
 * and whose arg1 is 110 or 111. Calls return at once. A new task is built every time because an
 * AsyncTask can execute only once.
 */
package com.obdera.zikao365.exam.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据同步调度类
 */
public class UpdateScheduler {
    private Handler handler;
    private Context context;

    public UpdateScheduler(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    /**
     * Type 102; on success the course list comes back in message.obj.
     */
    public void syncCourses(String time) {
        Map params = new HashMap();
        params.put("updateTime", time);
        AsyncTask task = new SyncTask(this.context, this.handler, 102);
        task.execute(new Map[]{params});
    }

    /**
     * position is stored as a string and comes back parsed to an Integer in message.obj, next to
     * the type-104 result.
     */
    public void syncCourseProgress(String id, int position, String time) {
        Map params = new HashMap();
        AsyncTask task = new SyncTask(this.context, this.handler, 104);
        params.put("courseID", id);
        params.put("position", position + "");
        params.put("updateTime", time);

        task.execute(new Map[]{params});
    }

    public void syncPaperParts(String id, String time) {
        Map params = new HashMap();
        AsyncTask task = new SyncTask(this.context, this.handler, 105);
        params.put("courseID", id);
        params.put("updateTime", time);

        task.execute(new Map[]{params});
    }

    public void syncQueTypes(String time) {
        Map params = new HashMap();
        params.put("updateTime", time);
        AsyncTask task = new SyncTask(this.context, this.handler, 101);
        task.execute(new Map[]{params});
    }

    /**
     * Types 106, 107 and 108 page through a paper 50 rows at a time inside the task, so one call
     * may make several requests.
     */
    public void syncPaperInfos(String id, String time) {
        Map params = new HashMap();
        AsyncTask task = new SyncTask(this.context, this.handler, 106);
        params.put("paperID", id);
        params.put("updateTime", time);

        task.execute(new Map[]{params});
    }

    public void syncPaperOptions(String id, String time) {
        Map params = new HashMap();
        AsyncTask task = new SyncTask(this.context, this.handler, 107);
        params.put("paperID", id);
        params.put("updateTime", time);

        task.execute(new Map[]{params});
    }

    public void syncPaperQuestions(String id, String time) {
        Map params = new HashMap();
        AsyncTask task = new SyncTask(this.context, this.handler, 108);
        params.put("paperID", id);
        params.put("updateTime", time);

        task.execute(new Map[]{params});
    }
}
