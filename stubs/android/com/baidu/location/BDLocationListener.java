/*
 * Stand-in for the Baidu location SDK's com.baidu.location.BDLocationListener (the SDK is not
 * served): LocationClient hands its listeners a BDLocation.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
