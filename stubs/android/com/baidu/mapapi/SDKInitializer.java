/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.SDKInitializer (the SDK is not served):
 * initialize does nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
