// Stand-in for the maker's version-update library: an update dialog that downloads the new apk.
package com.garretix.version.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import com.garretix.version.container.VsDownLoad;

public class VsOption {
	// iconId and appNum are accepted but unused (the caller derives isMustUpdate from appNum).
	private final Context context;
	private final String nowVersion, newVersion, content, url, appName;
	private final boolean isMustUpdate;

	public VsOption(Context context, int iconId, String nowVersion, String newVersion, String content, String url, int appNum, boolean isMustUpdate, String appName) {
		this.context = context;
		this.nowVersion = nowVersion;
		this.newVersion = newVersion;
		this.content = content;
		this.url = url;
		this.isMustUpdate = isMustUpdate;
		this.appName = appName;
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences("vsOption", Context.MODE_PRIVATE);
	}

	public void showUpdataDialog(VersionUpdateListener l) {
		try {
			AlertDialog.Builder b = new AlertDialog.Builder(context)
					.setTitle(appName + " 当前版本 " + nowVersion + "，最新版本 " + newVersion)
					.setMessage(content)
					.setCancelable(!isMustUpdate)
					.setPositiveButton("立即更新", (d, w) -> {
						l.onActionDown();
						new VsDownLoad(context).startDown(context instanceof Activity ? (Activity) context : null,
								l, "update", appName, appName + ".apk", url, isMustUpdate);
					});
			if (!isMustUpdate) {
				b.setNeutralButton("稍后", (d, w) -> l.onLaterUpdate());
				b.setNegativeButton("不再提示", (d, w) -> {
					prefs().edit().putString("ignore", newVersion).apply();
					l.onRejectUpdate();
				});
			}
			b.show();
		} catch (Exception e) {
			l.onError(e);
		}
	}

	public void autoUpdate(VersionUpdateListener l) {
		if (!isMustUpdate && newVersion != null && newVersion.equals(prefs().getString("ignore", null))) l.onUnShowDialog();
		else showUpdataDialog(l);
	}

	public static abstract class VersionUpdateListener {
		public abstract void onError(Exception e);
		public void onActionDown() {}
		public void onLaterUpdate() {}
		public void onRejectUpdate() {}
		public void onUnShowDialog() {}
		public void onComplete(boolean isMustUpdate) {}
		public void onDownError(boolean isMustUpdate) {}
		public void onStart(boolean isMustUpdate) {}
	}
}
