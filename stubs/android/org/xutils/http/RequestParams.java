/*
 * Stand-in for xUtils 3's org.xutils.http.RequestParams: the url, the body parameters (strings,
 * other values with a content type, files) and the multipart and cookie switches that
 * org.xutils.HttpManager sends.
 */
package org.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final String uri;
    private final List<Object[]> bodyParams = new ArrayList<Object[]>();
    private boolean multipart;
    private boolean useCookie = true;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new Object[]{name, value, null});
    }

    public void addBodyParameter(String name, File value) {
        bodyParams.add(new Object[]{name, value, null});
    }

    public void addBodyParameter(String name, Object value, String contentType) {
        bodyParams.add(new Object[]{name, value, contentType});
    }

    /** Each entry: name, value (String, File or other), content type or null. */
    public List<Object[]> getBodyParams() {
        return bodyParams;
    }

    public boolean isMultipart() {
        return multipart;
    }

    public void setMultipart(boolean multipart) {
        this.multipart = multipart;
    }

    public boolean isUseCookie() {
        return useCookie;
    }

    public void setUseCookie(boolean useCookie) {
        this.useCookie = useCookie;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(uri);
        for (Object[] p : bodyParams) {
            sb.append(sb.length() == uri.length() ? "?" : "&").append(p[0]).append('=').append(p[1]);
        }
        return sb.toString();
    }
}
