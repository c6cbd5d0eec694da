// Stand-in for the update library's notification helper: posts download/install notifications.
package com.garretix.version.container;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public class VsNotificationUtil {
	private static VsNotificationUtil instance;
	private final Context context;
	private final NotificationManager manager;
	private int iconId = android.R.drawable.stat_sys_download;
	private String title = "";

	private VsNotificationUtil(Context context) {
		this.context = context;
		manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.createNotificationChannel(new NotificationChannel("update", "update", NotificationManager.IMPORTANCE_LOW));
	}

	public static synchronized VsNotificationUtil getInstance(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.context != app) instance = new VsNotificationUtil(app); // new app (e.g. next test) → new instance
		return instance;
	}

	public void notifaction(int id, String ticker, String title, String text, int iconId) {
		this.iconId = iconId;
		this.title = title;
		post(id, ticker, text);
	}

	public void changeProgress(int id, String text) {
		post(id, null, "正在安装" + text);
	}

	public void cancelNotifaction(int id) {
		manager.cancel(id);
	}

	private void post(int id, String ticker, String text) {
		Notification n = new Notification.Builder(context, "update").setSmallIcon(iconId)
				.setTicker(ticker).setContentTitle(title).setContentText(text).build();
		manager.notify(id, n);
	}
}
