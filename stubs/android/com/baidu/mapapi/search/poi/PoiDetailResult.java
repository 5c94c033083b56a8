/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.search.poi.PoiDetailResult (never sent by
 * the PoiSearch stand-in).
 */
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
