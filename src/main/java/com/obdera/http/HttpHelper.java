/*
 * Sends blocking HTTP requests through Apache HttpClient and returns the response body, or null
 * when the status is not 200 or the request throws. The two GET methods build their query string
 * the same way. Each call creates its own client with fixed timeouts and shuts its connection
 * manager down in finally, so no connection state is shared between calls.
 */
package com.obdera.http;

import com.obdera.io.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * HTTP帮助类
 */
public class HttpHelper {

	/**
	 * httpGet
	 * @param url 地址
	 * @param param 查询参数
	 * @return http stream
	 */
	public static InputStream getStream(String url, Map param) {
		InputStream istream = null;
		String s = "";
		// Builds "&key=value" for each entry in map iteration order; keys and values are cast to
		// String and are not escaped here.
		for (Iterator it = param.entrySet().iterator(); it.hasNext();) {
			java.util.Map.Entry entry = (Entry) it.next();
			s = s + ("&" + (String) entry.getKey() + "=" + (String) entry.getValue());
		}

		// The first "&" becomes "?", so {a=1, b=2} gives "?a=1&b=2"; an empty map leaves s empty
		// and the url unchanged.
		s = s.replaceFirst("&", "?");
		url = url + s;
		// Only spaces are escaped, as %20; other reserved characters pass through as given.
		url = url.replaceAll(" ", "%20");

		DefaultHttpClient httpClient = null;
		try {
			HttpParams params = new BasicHttpParams();
			// Connect and read timeouts are both 10 seconds.
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 10000);
			httpClient = new DefaultHttpClient(params);
			HttpGet httpGet = new HttpGet(url);
			HttpResponse httpResponse = httpClient.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				// The whole body is read as text, UTF-8 unless the response declares a charset,
				// then re-encoded as UTF-8 bytes. The returned stream is held in memory, so it
				// stays readable after the connection manager shuts down.
				String s1 = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
				istream = new ByteArrayInputStream(s1.getBytes("UTF-8"));
			} else {
				// Non-200 responses are aborted without reading the body, and istream stays null.
				httpGet.abort();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			httpClient.getConnectionManager().shutdown();
		}
		return istream;
	}
	
	/**
	 * httpPost
	 * @param url 地址
	 * @param form 表单参数
	 * @param encode 表单编码，为空时使用UTF-8
	 * @return http reponse
	 */
	public static String postForm(String url, Map form, String encode) {
		String resp = null;
		DefaultHttpClient httpClient = null;
		// encode sets only the charset of the form body; the response is still read with UTF-8 as
		// its default.
		String cset = "UTF-8";  
		if (StringUtils.isNotEmpty(encode)) {
			cset=encode;
		}
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// A null form posts an empty body.
		if (form != null) {
			Set<Map.Entry<String, String>> set = form.entrySet();
			for (Map.Entry entry : set) {
				nvps.add(new BasicNameValuePair((String) entry.getKey(), ((String) entry.getValue())));
			}
		}
		
		try {
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 10000);
			httpClient = new DefaultHttpClient(params);
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(new UrlEncodedFormEntity(nvps, cset));
			HttpResponse httpResponse = httpClient.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				resp = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			} else {
				httpPost.abort();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			httpClient.getConnectionManager().shutdown();
		}
		
		return resp;
	}
	
	/**
	 * httpGet
	 * @param url 地址
	 * @param param 查询参数
	 * @return http reponse
	 */
	public static String getText(String url, Map param) {
		String resp = null;
		
		String s = "";
		for (Iterator it = param.entrySet().iterator(); it.hasNext();) {
			java.util.Map.Entry entry = (Entry) it.next();
			s = s + ("&" + (String) entry.getKey() + "=" + (String) entry.getValue());
		}

		s = s.replaceFirst("&", "?");
		url = url + s;
		url = url.replaceAll(" ", "%20");

		DefaultHttpClient httpClient = null;
		try {
			HttpParams params = new BasicHttpParams();
			// The connect timeout here is 5 seconds, unlike the other methods; the read timeout
			// stays 10.
			HttpConnectionParams.setConnectionTimeout(params, 5000);
			HttpConnectionParams.setSoTimeout(params, 10000);
			httpClient = new DefaultHttpClient(params);
			HttpGet httpGet = new HttpGet(url);
			HttpResponse httpResponse = httpClient.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				resp = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			} else {
				httpGet.abort();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			httpClient.getConnectionManager().shutdown();
		}
		return resp;
	}
}
