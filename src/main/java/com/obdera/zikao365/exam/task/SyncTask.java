/*
 * Runs one data-sync step on an AsyncTask background thread and reports the result to a Handler.
 * The type fixed at construction picks the ExamRemote fetch, with the same paging and success
 * rules as SyncDispatcher. On success the current time is saved through SyncTimeDao.
 * syncInBackground builds a Message with what set to the type and arg1 set to 110 on success or
 * 111 on failure, and keeps it in a field. onPostExecute then sends that message on the UI thread.
 * UpdateScheduler creates and executes one such task per sync request.
 */
package com.obdera.zikao365.exam.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.obdera.zikao365.exam.dao.SyncTimeDao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SyncTask extends AsyncTask {
    private ExamRemote api;
    private SyncTimeDao db;
    private Handler handler;
    private int type;
    /**
     * Built in syncInBackground on the worker thread and sent in deliverResult afterwards;
     * AsyncTask orders the two steps, so no lock guards it.
     */
    private Message message;

    public SyncTask(Context context, Handler handler, int type) {
        this.handler = handler;
        this.type = type;

        api = new ExamRemote(context);
        db = new SyncTimeDao(context);
    }

    /**
     * Only params[0] is read. Types 102 and 103 put the fetched list in message.obj, type 104 puts
     * the map's position there as an Integer, and the other types leave obj unset.
     */
    protected Boolean syncInBackground(Map... params) {
        boolean result = false;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String now = format.format(new Date());
        String time = (String) params[0].get("updateTime");

        switch (type) {
            case 105:
                result = api.fetchPaperParts((String) params[0].get("courseID"), time);
                message = handler.obtainMessage(type, result ? 110 : 111, 0);
                if (result) {
                    db.updatePartTime((String) params[0].get("courseID"), now);
                }
                break;
            case 102:
                List courses = api.fetchCourses(time);
                if (courses != null) {
                    message = handler.obtainMessage(type, 110, 0);
                    message.obj = courses;
                    db.updateSiteCourseTime(now);
                } else {
                    message = handler.obtainMessage(type, 111, 0);
                }
                break;
            case 104:
                result = api.fetchPapers((String) params[0].get("courseID"), time);

                message = handler.obtainMessage(type, result ? 110 : 111, 0);
                // position must be present as a numeric string, because Integer.valueOf throws on
                // null or non-digits; UpdateScheduler.syncCourseProgress always supplies it.
                message.obj = Integer.valueOf((String) params[0].get("position"));
                if (result) {
                    db.updatePaperTime((String) params[0].get("courseID"), now);
                }
                break;
            case 106:
                String paperId = (String) params[0].get("paperID");
                int start = 1;
                int end = 50;
                boolean done = false;
                String paperTime = "-1";

                // Fetches 50-row windows until a page's count falls below the window end. Example:
                // if the first call returns "12", then 12 < 50 ends the loop after one request,
                // and the step counts as success.
                do {
                    paperTime = api.fetchPaperQuestionInfos(paperId, time, start, end);
                    if (paperTime == null)
                        paperTime = "-1";

                    int records = Integer.valueOf(paperTime);
                    if (records < end) {
                        done = true;
                    } else {
                        start = end;
                        end = end + 50;
                    }
                } while (!done);

                // A null response became "-1" above, so 111 is sent only when the final request
                // gave no count.
                result = "-1".equals(paperTime) ? false : true;
                if (result) {
                    message = handler.obtainMessage(type, 110, 0);
                    db.updateQuestionTime(paperId, now);
                } else {
                    message = handler.obtainMessage(type, 111, 0);
                }
                break;
            case 107:
                String paperId2 = (String) params[0].get("paperID");
                int start2 = 1;
                int end2 = 50;
                boolean done2 = false;
                String paperTime2 = "-1";

                do {
                    paperTime2 = api.fetchPaperQuestionOptions(paperId2, time, start2, end2);
                    if (paperTime2 == null)
                        paperTime2 = "-1";

                    int records = Integer.valueOf(paperTime2);
                    if (records < end2) {
                        done2 = true;
                    } else {
                        start2 = end2;
                        end2 = end2 + 50;
                    }
                } while (!done2);

                result = "-1".equals(paperTime2) ? false : true;
                if (result) {
                    message = handler.obtainMessage(type, 110, 0);
                    db.updateOptionTime(paperId2, now);
                } else {
                    message = handler.obtainMessage(type, 111, 0);
                }
                break;
            case 101:
                result = api.fetchQueTypes();
                message = handler.obtainMessage(type, result ? 110 : 111, 0);
                if (result) {
                    db.updateQuestionTypeTime(now);
                }
                break;
            case 103:
                List chapters = api.fetchChapters((String) params[0].get("courseID"), time);
                if(chapters != null){
                    message = handler.obtainMessage(type, 110, 0);
                    message.obj = chapters;
                    db.updateChapterTime((String) params[0].get("courseID"), now);
                }else{
                    message = handler.obtainMessage(type, 111, 0);
                }

                break;
            case 108:
                // Same paging for full questions; unlike 106 and 107, the message is built from
                // result directly, with the same outcome.
                String pageId = (String) params[0].get("paperID");
                int pageStart = 1;
                int pageEnd = 50;
                boolean paged = false;
                String pageTime = "-1";

                do {
                    pageTime = api.fetchPaperQuestions(pageId, time, pageStart, pageEnd);
                    if (pageTime == null)
                        pageTime = "-1";

                    int records = Integer.valueOf(pageTime);
                    if (records < pageEnd) {
                        paged = true;
                    } else {
                        pageStart = pageEnd;
                        pageEnd = pageEnd + 50;
                    }
                } while (!paged);

                result = "-1".equals(pageTime) ? false : true;
                message = handler.obtainMessage(type, result ? 110 : 111, 0);
                if (result) {
                    db.updatePaperQuestionTime(pageId, now);
                }
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * The result argument is not used; the outcome already sits in message.arg1.
     */
    protected void deliverResult(Boolean result) {
        handler.sendMessage(message);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // AsyncTask passes the caller's varargs array through unchanged. The cast to Map[]
        // succeeds because UpdateScheduler calls execute with a Map[] array.
        return syncInBackground((Map[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((Boolean) result);
    }
}
