/*
 * Keeps per-key lists of strings in the "sonAppConfig" preferences, stored as JSON arrays.
 * setSharedPreference reads the list through getSharedPreference, moves or inserts the value at
 * the front and writes the list back, so each value appears once with the newest first.
 */
package com.garretix.cooksoup;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 按key保存的记录（如搜索历史），最新的在前，不重复
 */
public class SonAppConfig {

	private static SharedPreferences getShared(Context context) {
		return context.getSharedPreferences("sonAppConfig", Context.MODE_PRIVATE);
	}

	public static void setSharedPreference(Context context, String key, String value) {
		ArrayList<String> values = new ArrayList<String>(Arrays.asList(getSharedPreference(context, key)));
		// Removing first drops an earlier copy; for example [b, a] plus a gives [a, b].
		values.remove(value);
		values.add(0, value);
		getShared(context).edit().putString(key, new JSONArray(values).toString()).apply();
	}

	public static String[] getSharedPreference(Context context, String key) {
		try {
			// A missing key reads as "[]", an empty list.
			JSONArray array = new JSONArray(getShared(context).getString(key, "[]"));
			String[] values = new String[array.length()];
			for (int i = 0; i < values.length; i++) {
				values[i] = array.getString(i);
			}
			return values;
		} catch (JSONException e) {
			return new String[0];
		}
	}

	public static void deleteAllSharedPreference(Context context, String key) {
		getShared(context).edit().remove(key).apply();
	}
}
