/*
 * Runs one data-sync step synchronously on the calling thread, chosen by an integer type. It calls
 * the matching ExamRemote fetch with values from the parameter map. When that fetch counts as
 * successful, it records the current time through SyncTimeDao, or through ExamPrefs for type 109.
 * Nothing is returned or reported, so callers see the outcome only through the stored times. The
 * per-type logic matches SyncTask without the Handler messages.
 */
package com.obdera.zikao365.exam.task;

import android.content.Context;

import com.obdera.zikao365.exam.dao.SyncTimeDao;
import com.obdera.zikao365.exam.prefs.ExamPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SyncDispatcher {
    private ExamRemote api;
    private SyncTimeDao db;

    public SyncDispatcher(Context context) {
        api = new ExamRemote(context);
        db = new SyncTimeDao(context);
    }

    /**
     * Reads updateTime, courseID and paperID as strings, and a missing key is passed on as null.
     * now is taken before the fetch, so the stored time is when the step started. Unknown types do
     * nothing.
     */
    protected void dispatch(Map params, int type) {
        boolean result = false;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String now = format.format(new Date());
        String time = (String) params.get("updateTime");

        switch (type) {
            case 105:
                result = api.fetchPaperParts((String) params.get("courseID"), time);
                if (result) {
                    db.updatePartTime((String) params.get("courseID"), now);
                }
                break;
            case 102:
                List courses = api.fetchCourses(time);
                if (courses != null) {
                    result = true;
                    db.updateSiteCourseTime(now);
                }
                break;
            case 104:
                result = api.fetchPapers((String) params.get("courseID"), time);
                if (result) {
                    db.updatePaperTime((String) params.get("courseID"), now);
                }
                break;
            case 106:
                String paperId = (String) params.get("paperID");
                int start = 1;
                int end = 50;
                boolean done = false;
                String paperTime = "-1";

                // Pages through 50-row windows, reading each response as a record count. A count
                // below end stops the loop; otherwise the next window starts at the old end.
                // Example: counts "50" then "73" request 1–50, then 50–100, and stop because 73 <
                // 100. A null response becomes "-1", which is below any end and stops the loop. A
                // non-numeric string makes Integer.valueOf throw NumberFormatException.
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

                // A null response always ends the loop, so this is false exactly when the final
                // request returned nothing or returned "-1".
                result = "-1".equals(paperTime) ? false : true;
                if (result) {
                    db.updateQuestionTime(paperId, now);
                }
                break;
            case 107:
                // Same paging as type 106, against the question-option endpoint; on success it
                // records the option time instead.
                String paperId2 = (String) params.get("paperID");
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
                    db.updateOptionTime(paperId2, now);
                }
                break;
            case 101:
                result = api.fetchQueTypes();

                if (result) {
                    db.updateQuestionTypeTime(now);
                }
                break;
            case 103:
                List chapters = api.fetchChapters((String) params.get("courseID"), time);
                if (chapters != null) {
                    result = true;
                    db.updateChapterTime((String) params.get("courseID"), now);
                }

                break;
            case 108:
                // Same paging again, for full paper questions, recording the paper-question time.
                String pageId = (String) params.get("paperID");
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
                if (result) {
                    db.updatePaperQuestionTime(pageId, now);
                }
                break;
            case 109:
                // Type 109 stores its time in ExamPrefs, and only when the refresh returned at
                // least one course. UpdateChecker compares that time with today.
                List flag = api.refreshCourses();
                if (flag != null && flag.size() > 0) {
                    ExamPrefs.getInstance().setUpdateCourseTime(now);
                }
                break;
            default:
                break;
        }

    }
}
