/*
 * Holds the server endpoint URLs built on one base address, converts a JSON response object to a
 * list of string maps, and logs errors.
 */
package com.garretix.cooksoup.net;

import android.util.Log;

import java.util.ArrayList;
import java.util.Map;

import xh.basic.tool.UtilString;

public class StringManager {
	//接口地址，与搜索接口同一服务器
	private static final String api_url = "http://api.recipes.example/";
	public static final String api_getAppData = api_url + "main/getAppData";
	public static final String api_getPromptMessage = api_url + "main/getPromptMessage";
	public static final String api_getAppVersionInfo = api_url + "main/getAppVersionInfo";
	/**
	 * Ends with "code=", so callers append the dish code, as DetailDish does.
	 */
	public static final String api_getDishInfo = api_url + "dish/getDishInfo?code=";
	public static final String api_getLikeList = api_url + "dish/getLikeList";
	public static final String api_feedback = api_url + "main/feedback";

	public static ArrayList<Map<String, String>> getListMapByJson(Object json) {
		// The object is turned into its string form first; null is passed on as null.
		return UtilString.getListMapByJson(json == null ? null : json.toString());
	}

	public static void reportError(String msg, Exception e) {
		// Logged at error level under the "StringManager" tag with the stack trace; nothing is
		// rethrown.
		Log.e("StringManager", msg, e);
	}
}
