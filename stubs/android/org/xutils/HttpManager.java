/*
 * Stand-in for xUtils 3's HttpManager (what x.http() returns): get/post over HttpURLConnection on
 * a background thread. One CookieManager keeps the cookies (the server session) for the whole
 * app. The callbacks run on the main thread: onSuccess(body) on HTTP 200 with a body, otherwise
 * onError(ex, false); an exception thrown by onSuccess goes to onError(ex, true); then onFinished().
 */
package org.xutils;

import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class HttpManager {

    private static final Executor executor = Executors.newCachedThreadPool();
    /**
     * Cookies live only in this in-memory manager and are lost when the process ends; xUtils 3
     * keeps them in its database-backed cookie store.
     */
    private static final CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);

    HttpManager() {
    }

    /**
     * In xUtils 3, get and post return a Callback.Cancelable and take a callback of any result
     * type. These return nothing and deliver only String bodies, so a request cannot be cancelled
     * and onCancelled is never called.
     */
    public void get(RequestParams params, Callback.CommonCallback<String> callback) {
        request("GET", params, callback);
    }

    public void post(RequestParams params, Callback.CommonCallback<String> callback) {
        request("POST", params, callback);
    }

    private void request(final String method, final RequestParams params, final Callback.CommonCallback<String> callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                Throwable error = null;
                try {
                    body = send(method, params);
                } catch (Throwable ex) {
                    error = ex;
                }
                final String result = body;
                final Throwable ex = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ex == null) {
                            try {
                                callback.onSuccess(result);
                            } catch (Throwable e) {
                                callback.onError(e, true);
                            }
                        } else {
                            callback.onError(ex, false);
                        }
                        callback.onFinished();
                    }
                });
            }
        });
    }

    private static String send(String method, RequestParams params) throws Exception {
        URI uri = new URI(params.getUri());
        HttpURLConnection conn = (HttpURLConnection) new URL(params.getUri()).openConnection();
        try {
            conn.setRequestMethod(method);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setUseCaches(false);
            if (params.isUseCookie()) {
                List<String> cookies = cookieManager.get(uri, new HashMap<String, List<String>>()).get("Cookie");
                if (cookies != null && !cookies.isEmpty()) {
                    conn.setRequestProperty("Cookie", join(cookies));
                }
            }
            if ("POST".equals(method)) {
                writeBody(conn, params);
            }
            int code = conn.getResponseCode();
            if (params.isUseCookie()) {
                cookieManager.put(uri, conn.getHeaderFields());
            }
            // Every status other than 200, including other 2xx codes, reaches onError as a plain
            // IOException here; xUtils 3 reports failing statuses as an HttpException that carries
            // the code.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " " + params.getUri());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = conn.getInputStream();
            copy(in, out);
            in.close();
            String body = out.toString("UTF-8");
            if (body.length() == 0) {
                throw new IOException("empty reply " + params.getUri());
            }
            return body;
        } finally {
            conn.disconnect();
        }
    }

    private static void writeBody(HttpURLConnection conn, RequestParams params) throws IOException {
        boolean multipart = params.isMultipart();
        for (Object[] p : params.getBodyParams()) {
            multipart |= p[1] instanceof File;
        }
        conn.setDoOutput(true);
        if (!multipart) {
            StringBuilder sb = new StringBuilder();
            for (Object[] p : params.getBodyParams()) {
                if (p[1] == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode((String) p[0], "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(p[1]), "UTF-8"));
            }
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(sb.toString().getBytes("UTF-8"));
            out.close();
            return;
        }
        String boundary = "----dcfc2" + System.nanoTime();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = conn.getOutputStream();
        for (Object[] p : params.getBodyParams()) {
            if (p[1] == null) {
                continue;
            }
            StringBuilder head = new StringBuilder("--").append(boundary)
                    .append("\r\nContent-Disposition: form-data; name=\"").append(p[0]).append('"');
            if (p[1] instanceof File) {
                File file = (File) p[1];
                String type = p[2] != null ? (String) p[2] : URLConnection.guessContentTypeFromName(file.getName());
                head.append("; filename=\"").append(file.getName()).append("\"\r\nContent-Type: ")
                        .append(type != null ? type : "application/octet-stream").append("\r\n\r\n");
                out.write(head.toString().getBytes("UTF-8"));
                InputStream in = new FileInputStream(file);
                copy(in, out);
                in.close();
            } else {
                head.append("\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").append(p[1]);
                out.write(head.toString().getBytes("UTF-8"));
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.close();
    }

    private static String join(List<String> cookies) {
        StringBuilder sb = new StringBuilder();
        for (String c : cookies) {
            sb.append(sb.length() > 0 ? "; " : "").append(c);
        }
        return sb.toString();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }
}
