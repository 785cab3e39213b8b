/*
 * Sends a JSON string by HTTP POST on a shared thread pool and hands the response text to an
 * HttpCallback, after checking connectivity through the application context held by PushManager.
 * buildParamsString is a separate helper that turns a map into a URL-encoded query string;
 * postAsync does not call it.
 */
package com.galdetix.push.common.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.galdetix.push.common.sdk.PushManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.logging.PushLogger;
import app.logging.ThreadPoolManager;

public class HttpManager2 {
    private static final String TAG = "HttpManager";

    /**
     * Returns without any callback when offline or when the URL, params or callback is missing, so
     * cb only hears about requests that were started. Callbacks run on the pool thread, not on the
     * caller's thread.
     */
    public static void postAsync(final String getUrl, final String params, final HttpCallback cb) {
        if (!isNetworkAvailable() || TextUtils.isEmpty(getUrl) || TextUtils.isEmpty(params) || cb == null) {
            PushLogger.debug("HttpManager startHttpForPost is return");
            return;
        }
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                BufferedReader reader = null;
                if (TextUtils.isEmpty(params)) {
                    PushLogger.debug("HttpManager startHttpForPost is return, because param is null");
                    return;
                }
                try {
                    URL url = new URL(getUrl);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("connection", "keep-alive");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");// 发送使用json格式
                    httpURLConnection.setUseCaches(false);
                    httpURLConnection.setInstanceFollowRedirects(true);
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setDoInput(true);
                    httpURLConnection.connect();
                    OutputStreamWriter out = new OutputStreamWriter(httpURLConnection.getOutputStream());
                    out.write(params);
                    out.flush();

                    // HttpURLConnection throws here for error statuses. Every failure in this
                    // block reaches cb as the default failure.
                    reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                    String line;
                    String response = "";
                    // readLine drops line terminators, so a multi-line body reaches onResponse
                    // joined without newlines.
                    while ((line = reader.readLine()) != null) {
                        response += new String(line.getBytes(), "utf-8");
                    }
                    httpURLConnection.disconnect();
                    PushLogger.debug("HttpManager response is " + response);
                    cb.onResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    PushLogger.debug("HttpManager startHttpForPost is error");
                    cb.onFailure(HttpCallback.DEFAULT_ERROR_CODE, HttpCallback.DEFAULT_ERROR_MESSAGE);
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns false when the application context is missing, when there is no active network, or
     * when the lookup throws; it returns true only if the active network reports connected.
     */
    public static boolean isNetworkAvailable() {
        Context context = PushManager.getInstance().getApplication();
        boolean connect = false;
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null) {
                    connect = info.isConnected();
                }
            }
        } catch (Exception e) {
        }
        return connect;
    }

    /**
     * Joins entries as key=value pairs separated by &, URL-encoding values in UTF-8 but not keys,
     * in the map's iteration order. A null or empty map gives an empty string.
     */
    public static String buildParamsString(Map<String, String> params) {
        String paramsStr = "";
        if (params == null) return "";
        try {
            if (params.size() > 0) {
                // flag marks the first entry, which gets no leading &.
                boolean flag = true;
                Set<Map.Entry<String, String>> set = params.entrySet();

                // 检索键值对
                Iterator<Map.Entry<String, String>> iterator = set.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> mapentry = (Map.Entry<String, String>) iterator.next();
                    if (!flag) {
                        paramsStr += "&";
                    }

                    // For {q: "a b", n: "1"} in that order this builds q=a+b&n=1, since URLEncoder
                    // turns a space into +.
                    paramsStr += mapentry.getKey() + "=" + URLEncoder.encode(mapentry.getValue(), "utf-8");
                    if (flag) {
                        flag = false;
                    }
                }
            }
        } catch (Exception e) {
            // A null value makes URLEncoder.encode throw, and the pairs built before it are still
            // returned.
            e.printStackTrace();
        }

        PushLogger.debug("HttpManager getParamsString: " + paramsStr);

        return paramsStr;
    }
}
