/*
 * Wraps private SharedPreferences files for string values, and files under a cooksoup folder in
 * external storage. Preference writes use apply, so they reach memory at once and disk later.
 */
package com.garretix.cooksoup.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.garretix.cooksoup.net.StringManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

public class FileManager {

	//合并保存到name中，已有的其他值保留
	public static void saveShared(Context context, String name, Map<String, String> map) {
		// Keys not in map keep their stored values.
		SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			editor.putString(entry.getKey(), entry.getValue());
		}
		editor.apply();
	}

	public static void saveShared(Context context, String name, String key, String value) {
		context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	//没有时返回""
	public static String loadShared(Context context, String name, String key) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "");
	}

	//应用存储目录下的文件
	private static File getSDFile(String path) {
		// Paths are relative to a cooksoup folder at the external storage root.
		return new File(Environment.getExternalStorageDirectory(), "cooksoup/" + path);
	}

	/**
	 * 删除path下修改时间超过days天的文件，days为0时全部删除
	 */
	public static void delSDFile(String path, int days) {
		// The cutoff is now minus days × 86 400 000 ms: days 7 sets it 604 800 000 ms back, and
		// days 0 sets it to now, so every file qualifies.
		delFile(getSDFile(path), System.currentTimeMillis() - days * 24 * 3600 * 1000L);
	}

	private static void delFile(File file, long before) {
		// listFiles returns null for a plain file, so this decides between a file and a directory.
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				// Directories are walked but never deleted; only files modified at or before the
				// cutoff go.
				delFile(child, before);
			}
		} else if (file.lastModified() <= before) {
			file.delete();
		}
	}

	public static File saveSDFile(String path, InputStream in, boolean append) {
		File file = getSDFile(path);
		// Creates missing parent folders before the file is opened.
		file.getParentFile().mkdirs();
		// append true adds to an existing file and false overwrites it; the try closes the output
		// stream even on failure, while the input stream is left to the caller.
		try (OutputStream out = new FileOutputStream(file, append)) {
			in.transferTo(out);
			return file;
		} catch (IOException e) {
			StringManager.reportError("保存文件失败:" + path, e);
			// Null signals failure, after the error is logged.
			return null;
		}
	}
}
