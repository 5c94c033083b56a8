/*
 * Copies the top-level keys of a JSON object string into a HashMap, keeping nested objects and
 * arrays as org.json values.
 */
package com.jx.dcfc2.attendant.tools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json字符串转Map(整数为Integer)
 */
public class JsonTools {
	public static Map<String, Object> jsonStrToMap(String jsonStr) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			Iterator<String> keys = jsonObject.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				map.put(key, jsonObject.get(key));
			}
		} catch (JSONException e) {
			// Malformed input, or input that is not an object, is only logged, and the caller gets
			// an empty map.
			e.printStackTrace();
		}
		return map;
	}
}
