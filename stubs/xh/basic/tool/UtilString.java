// Stand-in for the maker's string utilities: JSON text to a list of string maps.
package xh.basic.tool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UtilString {
	public static ArrayList<Map<String, String>> getListMapByJson(String json) {
		ArrayList<Map<String, String>> list = new ArrayList<>();
		if (json == null || json.trim().isEmpty()) return list;
		try {
			Object v = new JSONTokener(json.trim()).nextValue();
			if (v instanceof JSONObject) list.add(toMap((JSONObject) v));
			else if (v instanceof JSONArray) {
				JSONArray a = (JSONArray) v;
				for (int i = 0; i < a.length(); i++) {
					Object o = a.opt(i);
					if (o instanceof JSONObject) list.add(toMap((JSONObject) o));
				}
			}
		} catch (Exception e) {
			list.clear();
		}
		return list;
	}

	private static Map<String, String> toMap(JSONObject o) {
		Map<String, String> map = new LinkedHashMap<>();
		for (Iterator<String> it = o.keys(); it.hasNext(); ) {
			String k = it.next();
			map.put(k, String.valueOf(o.opt(k))); // JSONObject.NULL prints "null"; nested values print as JSON
		}
		return map;
	}
}
