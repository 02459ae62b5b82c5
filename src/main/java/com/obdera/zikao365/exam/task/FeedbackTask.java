/*
 * Sends user feedback off the UI thread and reports the outcome to a Handler. execute is called
 * with a Map holding pkey, time, deviceid, phone, appkey, email, content and version.
 * doInBackground passes the map to submit, which builds the query and calls httpGet against
 * FeedbackActivity.uploadUrl. onPostExecute then hands the response body to onResult. onResult
 * reads the JSON code field and sends message 1 when it equals "1", and 0 in every other case,
 * including no response.
 */
package com.obdera.zikao365.exam.task;

import android.os.AsyncTask;
import android.os.Handler;

import com.obdera.zikao365.exam.util.StreamUtils;
import com.obdera.zikao365.exam.ui.FeedbackActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackTask extends AsyncTask {
    private Handler handler;

    public FeedbackTask(Handler handler) {
        this.handler = handler;
    }

    /**
     * Appends the URL-encoded parameters after a question mark and issues a GET with a new
     * DefaultHttpClient. Only status 200 yields a body, which is decoded as UTF-8. Other statuses
     * and any exception give null.
     */
    public static String httpGet(String uploadurl, List<NameValuePair> params) {
        String data = URLEncodedUtils.format(params, "UTF-8");
        HttpGet get = new HttpGet(uploadurl + "?" + data);
        HttpClient mHttpClient = new DefaultHttpClient();
        try {
            HttpResponse response = mHttpClient.execute(get);
            StatusLine status = response.getStatusLine();
            int statusCode = status.getStatusCode();
            if (statusCode == 200) {
                InputStream in = response.getEntity().getContent();
                byte[] ret = StreamUtils.readAll(in);
                return new String(ret, "utf-8");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public String postFeedback(String pkey, String time, String deviceid,
                               String phone, String appkey, String email, String content,
                               String version) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("pkey", pkey));
        params.add(new BasicNameValuePair("time", time));
        params.add(new BasicNameValuePair("deviceid", deviceid));
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("appkey", appkey));
        params.add(new BasicNameValuePair("email", email));
        params.add(new BasicNameValuePair("content", content));
        params.add(new BasicNameValuePair("version", version));
        return httpGet(FeedbackActivity.uploadUrl, params);
    }

    /**
     * Only the first map is read, and a missing key leaves that field null. Exceptions and
     * cancellation both give null, which onResult reports as failure.
     */
    protected String submit(Map... feedbacks) {
        String back = null;
        try {
            String pkey = (String) feedbacks[0].get("pkey");
            String time = (String) feedbacks[0].get("time");
            String deviceid = (String) feedbacks[0].get("deviceid");
            String phone = (String) feedbacks[0].get("phone");
            String appkey = (String) feedbacks[0].get("appkey");
            String email = (String) feedbacks[0].get("email");
            String content = (String) feedbacks[0].get("content");
            String version = (String) feedbacks[0].get("version");

            back = postFeedback(pkey, time, deviceid, phone, appkey, email,
                    content, version);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // The request has already been sent by this point; cancellation only changes what is
        // returned.
        if (isCancelled()) {
            return null;
        }

        return back;
    }

    /**
     * Does nothing without a handler. Example: a body of {"code":"1"} sends 1. {"code":"0"}, a
     * body with no code field, or non-JSON text sends 0, because parseCode leaves code absent and
     * the string compare fails.
     */
    protected void onResult(String data) {
        if (handler != null) {
            if (data != null) {
                Map result = parseCode(data);
                String code = (String) result.get("code");
                if ("1".equals(code)) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(0);
                }
            } else {
                handler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Returns a map whose code entry holds the JSON code field as a string. On malformed JSON or a
     * missing field, the JSONException is printed and an empty map is returned.
     */
    public Map parseCode(String data) {
        Map map = new HashMap();
        JSONObject object;
        try {
            object = new JSONObject(data);
            String code = object.getString("code");
            map.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return map;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Only params[0] is used, and it must be a Map, or the cast throws ClassCastException.
        return submit((Map) params[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        onResult((String) result);
    }
}
