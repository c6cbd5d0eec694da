/*
 * Decides when to ask the user to rate the app and when to recommend another app described by the
 * server, and downloads and installs that app if the user accepts. Both choices read counters kept
 * through FileManager under "appInfo": recommendXH raises "recommendCount" each time it prompts,
 * and showEvaluateDialog needs that count above DEFAULT_SHOW_COUNT unless a package named exactly
 * "com.garretix" is installed. Accepting a recommendation goes to downloadApp, which uses
 * VsDownLoad or falls back to doUpdate. doUpdate saves the stream to "cache/garretix.apk" and
 * calls install, which reads the static mActivity and appName set earlier by recommendXH and
 * showRecommendDialog.
 */
package com.garretix.cooksoup.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import aplug.basic.InternetCallback;
import aplug.basic.ReqInternet;

import com.garretix.cooksoup.AppCommon;
import com.garretix.cooksoup.R;
import com.garretix.cooksoup.SonAppContext;
import com.garretix.cooksoup.net.StringManager;
import com.garretix.cooksoup.ui.BaseActivity;
import com.garretix.version.container.VsDownLoad;
import com.garretix.version.container.VsNotificationUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xh.windowview.XhDialog;

public class RecommendXH {

    public static final String STATISTCS_EVALUATE_ID  = "zi_goevaluate";
    /**
     * Limit shared by both prompts: a stored count of 0, 1 or 2 still allows a recommendation, and
     * the rating dialog needs more than 2 recommendations but at most 2 ratings shown.
     */
    public static final int DEFAULT_SHOW_COUNT 		= 2;			// 默认显示次数

    /**
     * Set by recommendXH; install uses it for notifications and to start the installer.
     */
    public static BaseActivity mActivity;
    /**
     * When set, recommendXH passes the app name and url here instead of showing its own dialog.
     */
    public static OnShowDailogListener mOnShowDailogListener;
    public static int touchCount = 0;
    /**
     * Filled by showRecommendDialog and read by install for the notification text.
     */
    public static String appName = "";
    /**
     * Recommendation count read inside the recommendXH callback; it is restored to the read value
     * after saving.
     */
    private static int count;	// 本应用显示次数

    /**
     * 显示评价dialog
     */
    public static void showEvaluateDialog(final BaseActivity activity){
        //判断显示 本应用评价的条件
        // 前置条件 显示推荐次数超过两次，评价次数不足则 显示评价
        int recommendCount=0;
        // An empty stored string is treated as zero; any other text must be an integer or parseInt
        // throws.
        String recommendCountStr=FileManager.loadShared(activity, "appInfo", "recommendCount");
        if(!recommendCountStr.equals("")){
            recommendCount=Integer.parseInt(recommendCountStr);
        }
        int evaluateCount=0;
        String evaluateCountStr=FileManager.loadShared(activity, "appInfo", "evaluateCount");
        if(!evaluateCountStr.equals("")){
            evaluateCount=Integer.parseInt(evaluateCountStr);
        }

        // Example: recommendCount 3 and evaluateCount 2 shows the dialog, which then stores 3, so
        // on the next call 3 <= 2 fails and the dialog is only shown again if the "com.garretix"
        // package check passes.
        if(isContainPackage("com.garretix", activity)
                ||(recommendCount>DEFAULT_SHOW_COUNT && evaluateCount <= DEFAULT_SHOW_COUNT)){
            final XhDialog dialog = new XhDialog(activity);
            dialog.setMessage("亲，您觉得我们的菜谱好用吗？")
                    .setCanselButton("不好用", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            XHClick.mapStat(activity, STATISTCS_EVALUATE_ID, "不好用（取消）", SonAppContext.packageName);
                            dialog.cancel();
                        }
                    })
                    .setSureButtonTextColor("#4AC768")
                    .setSureButton("还不错", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Storing "3" puts the count past DEFAULT_SHOW_COUNT, so after a
                            // positive answer the count test alone no longer shows the dialog.
                            FileManager.saveShared(activity, "appInfo", "evaluateCount", "3");
                            XHClick.mapStat(activity, STATISTCS_EVALUATE_ID, "还不错（去评价）", SonAppContext.packageName);
                            dialog.cancel();
                            String marketUrl = "market://details?id=com.garretix.cooksoup";
                            // startActivity throws when nothing can open a market: link; the
                            // exception is swallowed and the dialog simply stays closed.
                            try{ 
                                Intent mIntent = new Intent(Intent.ACTION_VIEW);
                                mIntent.setData(Uri.parse(marketUrl));
                                activity.startActivity(mIntent);
                            }catch(Exception e){ 
                            }
                        }
                    }).show();
            // Counts every display, whichever button is pressed, so three showings (0 to 1 to 2 to
            // 3) end the count-based prompts.
            FileManager.saveShared(activity, "appInfo", "evaluateCount", ++evaluateCount+"");
        }
    }

    /***
     * @Description :推荐主应用,用于开屏时推荐,用于不同应用调用推荐
     * @param activity
     */
    public static void recommendXH(final BaseActivity activity){
        // With a null activity nothing is requested and mActivity keeps its previous value.
        if(activity!=null){
            mActivity = activity;
            ReqInternet.in().doGet(StringManager.api_getPromptMessage, new InternetCallback(activity) {
                @Override
                public void loaded(int flag, String url, Object returnObj) {
                    // Flags of 50 or more are treated as a successful response, the same test
                    // doUpdate and VersionOp use.
                    if(flag>=50){
                        ArrayList<Map<String,String>> data=StringManager.getListMapByJson(returnObj);
                        if(data.size() > 0){
                            // Only the first entry of the server list is used; an empty list does
                            // nothing.
                            Map<String, String> map = data.get(0);

                            String packageName = map.get("packageName");
                            String isShow = map.get("isShow"); // 是否显示
                            boolean isFlag = false;
                            String recommendCountStr=FileManager.loadShared(activity, "appInfo", "recommendCount");
                            count = recommendCountStr.equals("") ? 0 : Integer.parseInt(recommendCountStr);
                            // Showing requires isShow to be exactly "2" and the stored count to be
                            // at most 2, i.e. at most three prompts in total.
                            if(isShow != null && isShow.equals("2") && count <= DEFAULT_SHOW_COUNT ){
                                isFlag = true;
                            }
                            //判断是否安装此APP && 是否显示的条件
                            if(!isContainPackage(packageName, activity) && isFlag){
                                if (mOnShowDailogListener != null) {
                                    mOnShowDailogListener.onShowDailog(map.get("appName"),map.get("url"));//回掉提示框
                                } else {
                                    showRecommendDialog(map,activity);//提示框
                                }
                                // Example: a stored count of 2 saves "3" and then resets the
                                // static count to 2.
                                count = count + 1;
                                FileManager.saveShared(activity, "appInfo", "recommendCount", ((count)+""));
                                count = count - 1;
                            } else {
                                // The interstitial ad is requested whenever no recommendation is
                                // shown, including when the target package is already installed.
                                ADViewHelper.createInterstitialAD(activity, "YOUR_AD_PLACEMENT_ID", 3000L);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Reads title, content, url, confirmContent and cancelContent from the server entry; the
     * button choice is logged as "false" or "true" under "recommendMainAppClick".
     */
    private static void showRecommendDialog(final Map<String, String> map, final Activity activity){
        String title=map.get("title");
        String content=map.get("content");
        final String downloadUrl=map.get("url");//下载地址
        String confirmContent=map.get("confirmContent");
        String cancelContent=map.get("cancelContent");
        // Stored in the static field because install, reached later through doUpdate, reads it
        // from there.
        appName = map.get("appName");
        Dialog dialog=new AlertDialog.Builder(activity).setTitle(title)
                .setMessage(content)
                .setNegativeButton(cancelContent,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        XHClick.onEvent(activity, "recommendMainAppClick", "false");
                        dialog.cancel();
                    }
                })
                .setPositiveButton(confirmContent, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        XHClick.onEvent(activity, "recommendMainAppClick", "true");
                        downloadApp(activity, downloadUrl , appName);
                    }
                }).create();
        dialog.show();

    }

    /**
     * On SDKs above HONEYCOMB the download runs through VsDownLoad under notification id 550 and
     * file name "garretix.apk"; on older SDKs, or if that path throws, doUpdate is used.
     */
    public static void downloadApp(Activity activity,String downloadUrl, String appName) {
        try {
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB){
                AppCommon.showToast(activity, "正在后台下载...");
                VsDownLoad vsDownLoad=new VsDownLoad(activity);
                VsNotificationUtil.getInstance(activity).notifaction(550, "开始下载", appName, appName, R.drawable.ic_launcher);
                vsDownLoad.startDown(activity, null, "update", appName, "garretix.apk", downloadUrl,false);
            }else{
                doUpdate(activity, downloadUrl ,appName);
            }
        }catch (Error e) {
            doUpdate(activity, downloadUrl, appName);
        }catch (Exception e) {
            doUpdate(activity, downloadUrl, appName);
        }
    }

    /**
     * 手机是否安装此APP
     * @param packageName
     * @param act
     * @return
     */
    private static boolean isContainPackage(String packageName,Activity act) {
        // Linear scan of all installed packages for an exact name match; false when none matches.
        PackageManager manager = act.getPackageManager();
        List<PackageInfo> packagers = manager.getInstalledPackages(0);
        for (int i = 0; i < packagers.size(); i++) {
            if(packageName.equals(packagers.get(i).packageName)){
                return true;
            }
        }
        return false;

    }

    /**
     * 通过网络url地址下载版本并安装
     */
    private static void doUpdate(final Activity mActivity , String updataUrl, String appName){
        // Uses the same notification id 550 that install later updates or cancels.
        VsNotificationUtil.getInstance(mActivity).notifaction(550,"开始下载",appName,appName+"_garretix.apk",R.drawable.ic_launcher);
        ReqInternet.in().getInputStream(updataUrl, new InternetCallback(mActivity) {
            @Override
            public void loaded(int flag, String url, Object returnObj) {
                if(flag>=50){
                    // The previous cached APK is removed before the new stream is written to the
                    // same path.
                    FileManager.delSDFile("cache/garretix.apk", 0);
                    File file =FileManager.saveSDFile("cache/garretix.apk",(InputStream) returnObj,false);
                    // A null file is handled inside install, which reports it and removes the
                    // notification.
                    install(file);
                }else{
                    AppCommon.showToast(mActivity, "下载失败，请至示例网更新");
                }
            }
        });
    }

    /**
     * Needs mActivity to have been set by recommendXH, since it provides both the notification
     * context and the activity that starts the installer.
     */
    public static void install(File file) {
        if (file == null) {
            StringManager.reportError("没找到新版文件", null);
            VsNotificationUtil.getInstance(mActivity).cancelNotifaction(550);//没找到文件时取消状态栏提示信息
            return;
        }
        //状态栏显示正在安装
        VsNotificationUtil.getInstance(mActivity).changeProgress(550,appName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The APK MIME type opens the system package installer; the new-task flag is added to the
        // intent before it is started.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        mActivity.startActivity(intent);
    }

    /**
     * 对外接口，用于回掉提示框
     */
    public interface OnShowDailogListener{
        /**
         * Receives the server's appName and url in place of the built-in recommendation dialog.
         */
        public void onShowDailog(String appName, String url);
    }

}
