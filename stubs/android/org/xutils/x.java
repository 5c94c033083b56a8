/*
 * Stand-in for xUtils 3's org.xutils.x (the library is not served): x.Ext.init(Application) and
 * x.http(), the one HttpManager of the app.
 */
package org.xutils;

import android.app.Application;

public final class x {

    private static final HttpManager http = new HttpManager();

    private x() {
    }

    public static HttpManager http() {
        return http;
    }

    public static class Ext {
        public static void init(Application app) {
        }
    }
}
