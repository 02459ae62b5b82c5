/*
 * Wraps the server's question-bank endpoints. Each fetch method adds its arguments to one shared
 * parameter map, requests a URL through HttpHelper.getStream, and hands the returned stream to
 * ExamXmlParser. The map is created once per instance, with pkey and time fixed at construction.
 * Keys such as paperID, courseID, updateTime and the row range stay in the map after a call, so
 * each request also sends every key that earlier calls set. A null stream gives a null or false
 * result; otherwise the parser's own return value is passed through.
 */
package com.obdera.zikao365.exam.task;

import android.content.Context;

import com.obdera.http.HttpHelper;
import com.obdera.lib.crypto.HashUtil;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 远程API调用类
 */
public class ExamRemote {
    private ExamXmlParser parser;
    /**
     * Shared request parameters for every call on this instance; nothing removes entries, so later
     * requests carry earlier keys along with their own.
     */
    private HashMap params;

    public ExamRemote(Context context) {
        parser = new ExamXmlParser(context);
        params = new HashMap<>();

        // 公用参数
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = format.format(new Date());
        String pkey = HashUtil.hash(time + "PKEY_SALT");
        params.put("pkey", pkey);
        params.put("time", time);
    }

    /**
     * Requests one row window of a paper's question info, sending start and end as decimal
     * strings. Returns the parser's string, or null when no stream came back; SyncDispatcher and
     * SyncTask read that string as a record count.
     */
    public String fetchPaperQuestionInfos(String paperId, String time, int start, int end) {
        params.put("paperID", paperId);
        params.put("updateTime", time);
        params.put("rowNumStart", "" + start);
        params.put("rowNumEnd", "" + end);

        // The cast requires HttpHelper to return a ByteArrayInputStream; any other stream type
        // throws ClassCastException here.
        ByteArrayInputStream in = (ByteArrayInputStream) HttpHelper.getStream(
                "http://member.examsite.example/tk/phone/question/getPaperQuestionInfos.shtm", params);
        String result = null;
        if (in != null) {
            result = parser.parseQuestions(in);
        }
        return result;
    }

    public List fetchCourses(String time) {
        params.put("updateTime", time);

        ByteArrayInputStream in = (ByteArrayInputStream) HttpHelper.getStream(
                "http://member.examsite.example/tk/phone/course/getSiteCourses.shtm", params);
        List result = null;
        if (in != null) {
            result = parser.parseSiteCourses(in);
        }

        return result;
    }

    /**
     * Sends only the shared parameters. True means a stream arrived and was handed to the parser,
     * whatever the parser found in it.
     */
    public boolean fetchQueTypes() {
        ByteArrayInputStream in = (ByteArrayInputStream) HttpHelper.getStream(
                "http://member.examsite.example/tk/phone/questiontype/getQueType.shtm", params);
        boolean result = false;
        if (in != null) {
            parser.parseQuestionTypes(in);
            result = true;
        }

        return result;
    }

    public boolean fetchPapers(String courseId, String time) {
        params.put("courseID", courseId);
        params.put("updateTime", time);

        ByteArrayInputStream in = (ByteArrayInputStream) HttpHelper.getStream(
                "http://member.examsite.example/tk/phone/paper/getPapers.shtm", params);
        boolean result = false;
        if (in != null) {
            result = parser.parsePapers(in);
        }

        return result;
    }

    public String fetchPaperQuestionOptions(String paperId, String time, int start, int end) {
        params.put("paperID", paperId);
        params.put("updateTime", time);
        params.put("rowNumStart", "" + start);
        params.put("rowNumEnd", "" + end);

        ByteArrayInputStream in = (ByteArrayInputStream) HttpHelper.getStream(
                "http://member.examsite.example/tk/phone/question/getPaperQuestionOptions.shtm", params);
        String result = null;
        if (in != null) {
            result = parser.parseQuestionOptions(in);
        }
        return result;
    }

    /**
     * The stream goes to the parser without a null check. The caller treats a null or empty list
     * as no refresh.
     */
    public List refreshCourses() {
        ByteArrayInputStream in = (ByteArrayInputStream) HttpHelper.getStream(
                "http://member.examsite.example/tk/phone/course/refresh.shtm", params);
        List result = parser.parseSiteCoursesWithPapers(in);
        return result;
    }

    public List fetchChapters(String courseId, String time) {
        params.put("courseID", courseId);
        params.put("updateTime", time);

        ByteArrayInputStream in = (ByteArrayInputStream) HttpHelper.getStream(
                "http://member.examsite.example/tk/phone/course/getChapters.shtm", params);
        List result = null;
        if (in != null) {
            result = parser.parseChapters(in);
        }

        return result;
    }

    /**
     * Same row-window request as fetchPaperQuestionInfos, against the full-question endpoint;
     * callers again read the returned string as a record count.
     */
    public String fetchPaperQuestions(String paperId, String time, int start, int end) {
        params.put("paperID", paperId);
        params.put("updateTime", time);
        params.put("rowNumStart", "" + start);
        params.put("rowNumEnd", "" + end);

        ByteArrayInputStream in = (ByteArrayInputStream) HttpHelper.getStream(
                "http://member.examsite.example/tk/phone/question/getPaperQuestions.shtm", params);
        String result = null;
        if (in != null) {
            result = parser.parsePaperQuestions(in);
        }

        return result;
    }

    public boolean fetchPaperParts(String courseId, String time) {
        params.put("courseID", courseId);
        params.put("updateTime", time);

        ByteArrayInputStream in = (ByteArrayInputStream) HttpHelper.getStream(
                "http://member.examsite.example/tk/phone/paper/getPaperParts.shtm", params);
        boolean result = false;
        if (in != null) {
            result = parser.parsePaperParts(in);
        }

        return result;
    }
}
