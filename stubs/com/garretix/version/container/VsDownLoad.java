// Stand-in for the update library's downloader: fetches the apk, notifies, then opens the installer.
package com.garretix.version.container;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import aplug.basic.InternetCallback;
import aplug.basic.ReqInternet;
import com.garretix.version.tools.VsOption;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class VsDownLoad {
	private static final int ID = 550;
	private final Context context;

	public VsDownLoad(Context context) {
		this.context = context;
	}

	public void startDown(Activity act, VsOption.VersionUpdateListener listener, String folder, String appName, String fileName, String url, boolean isMustUpdate) {
		if (listener != null) listener.onStart(isMustUpdate);
		VsNotificationUtil nu = VsNotificationUtil.getInstance(context);
		nu.notifaction(ID, "开始下载" + appName, appName, "正在下载", android.R.drawable.stat_sys_download);
		File file = new File(Environment.getExternalStorageDirectory(), "cooksoup/" + folder + "/" + fileName);
		ReqInternet.in().getInputStream(url, new InternetCallback(context) {
			@Override
			public void loaded(int flag, String u, Object returnObj) {
				try {
					if (flag < 50) throw new Exception(String.valueOf(returnObj));
					file.getParentFile().mkdirs();
					try (InputStream in = (InputStream) returnObj; FileOutputStream out = new FileOutputStream(file)) {
						byte[] buf = new byte[8192];
						for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
					}
				} catch (Exception e) {
					nu.cancelNotifaction(ID);
					if (listener != null) listener.onDownError(isMustUpdate);
					return;
				}
				nu.changeProgress(ID, appName);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				(act != null ? act : context).startActivity(intent);
				if (listener != null) listener.onComplete(isMustUpdate);
			}
		});
	}
}
