/*
 * Asks the server for the latest version of the running package and, when it is newer, hands the
 * details to VsOption to offer an update. toUpdate posts the package name, turns the installed
 * versionName and the server "code" into numbers with verNameToNumber and compares them. The
 * optional VersionUpdateDialog hears showDialog when an update is offered and unShowDialog
 * otherwise. autoUpdate is the quiet form with no loading dialog or toasts; mAct and doalog are
 * static and replaced on each call, and vsUpListener logs the user's choice against mAct.
 */
package com.garretix.cooksoup.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;

import aplug.basic.InternetCallback;
import aplug.basic.ReqInternet;

import com.garretix.cooksoup.AppCommon;
import com.garretix.cooksoup.R;
import com.garretix.cooksoup.SonAppHelper;
import com.garretix.cooksoup.net.StringManager;
import com.garretix.cooksoup.ui.BaseActivity;
import com.garretix.version.tools.VsOption;

import java.util.LinkedHashMap;
import java.util.Map;

public class VersionOp {
    //回调接口，自动更新用
    public interface VersionUpdateDialog {
        void showDialog();
        void unShowDialog();
    }

    public static final int Android_SDK_Version = Build.VERSION.SDK_INT;
    /**
     * Replaced by the server's "url" whenever a newer version is found.
     */
    private static String updataUrl = "http://www.appstore.example/app/download?s=android&b=com.garretix.cooksoup";
    public static BaseActivity mAct;
    /**
     * Created only when showPro is true and dismissed when the response arrives.
     */
    private static AlertDialog doalog;

    /**
     * 检测当前过程是否自动版本更新
     * @param act
     */
    public static void autoUpdate(BaseActivity act,VersionUpdateDialog vud){
        // Passing false skips the loading dialog and toasts and makes VsOption use autoUpdate
        // instead of showUpdataDialog.
        toUpdate(act, false,vud);
    }

    /**
     * 检测是否最新版本，有无更新
     * @param act
     */
    public static void toUpdate(BaseActivity act,boolean showPro,VersionUpdateDialog vud){
        mAct=act;
        if(showPro)
            doalog=SonAppHelper.NewShoeLoading(act, "正在获取最新版本信息");

        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("name", act.getPackageName());
        System.out.println("name::"+act.getPackageName());

        ReqInternet.in().doPost(StringManager.api_getAppVersionInfo, map, new InternetCallback(act) {
            public void loaded(int flag, String url, Object returnObj) {
                //关闭加载提示框
                if(showPro&&doalog!=null)
                    doalog.dismiss();
                if(flag<50){
                    if(vud!=null)
                        vud.unShowDialog();
                    if(showPro)
                        AppCommon.showToast(mAct, "服务器连接错误，请稍后再试");
                }else if (flag >= 50) {
                    String nowVersion = getVerName(mAct);//当前应用版本（不包含版本内部号）
                    try {
                        // An empty list, a missing field or a non-numeric value throws here or
                        // below and lands in the catch, which reports the error and calls
                        // unShowDialog.
                        Map<String,String> map = StringManager.getListMapByJson(returnObj).get(0);
						String newVersion=map.get("code");//服务器最新版本号
						int now_v=verNameToNumber(nowVersion);
						int new_v=verNameToNumber(newVersion);
                        // Example: installed "2.1.3" gives 2001003 and server "2.2.0" gives
                        // 2002000, so the update path is taken.
                        if(now_v >= new_v){//比较版本号决定是否显示自动更新提示框
                            if(vud!=null)
                                vud.unShowDialog();
                        }else{
                            String content=map.get("content");//版本更新内容
                            // An appNum of 0 marks the update as mandatory.
                            int appNum = Integer.parseInt(map.get("appNum"));

                            boolean isMustUp =false;
                            if(appNum == 0){//isMustUp 是否强制更新
                                isMustUp =true;
                            }
                            updataUrl=map.get("url");//下载地址
                            String app_name=act.getResources().getString(R.string.app_name);//应用名称
                            VsOption vop=new VsOption(act, R.drawable.ic_launcher,nowVersion,newVersion,content,updataUrl,appNum,isMustUp,app_name);
                            // With showPro the dialog is shown directly; otherwise
                            // VsOption.autoUpdate decides.
                            if(showPro)
                                vop.showUpdataDialog(vsUpListener);
                            else
                                vop.autoUpdate(vsUpListener);
                            if(vud!=null)
                                vud.showDialog();
                        }
                    }catch(Exception e){
                        StringManager.reportError("获取版本信息:"+returnObj.toString(), e);
                        if(vud!=null)
                            vud.unShowDialog();
                        if(showPro)
                            AppCommon.showToast(mAct, "获取新版本错误，请稍后再试");
                    }
                }else{
                    if(vud!=null)
                        vud.unShowDialog();
                    if(showPro)
                        AppCommon.showToast(act, returnObj.toString());
                }
            }
        });
    }

    /**
     * Each override calls super first; the three choice callbacks also log "立即", "稍后" or "不提示"
     * under "appUpdate".
     */
    private static VsOption.VersionUpdateListener vsUpListener=new VsOption.VersionUpdateListener() {
        @Override
        public void onError(Exception e) {
        }

        @Override
        public void onActionDown() {
            super.onActionDown();
            XHClick.onEvent(mAct,"appUpdate","立即");
        }

        @Override
        public void onLaterUpdate() {
            super.onLaterUpdate();
            XHClick.onEvent(mAct,"appUpdate","稍后");
        }

        @Override
        public void onRejectUpdate() {
            super.onRejectUpdate();
            XHClick.onEvent(mAct,"appUpdate","不提示");
        }

        @Override
        public void onUnShowDialog(){
            super.onUnShowDialog();
        }

        @Override
        public void onComplete(boolean isMustUpdate) {
            super.onComplete(isMustUpdate);
        }

        @Override
        public void onDownError(boolean isMustUpdata) {
            super.onDownError(isMustUpdata);
        }

        @Override
        public void onStart(boolean isMustUpdata){
            super.onStart(isMustUpdata);
        }
    };

    /**
     * 获取app version
     */
    public static String getVerName(Context context) {
        // Returned unchanged if the package lookup throws.
        String verName = "0.0.0";
        try {
            verName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            StringManager.reportError("版本号获取异常", e);
        }
        return verName;
    }

    private static int verNameToNumber(String verName) {
        //1.去掉版本号中内部的几个小版本
        String[] vers = verName.replace('.', ',').split(",");
        String versionStr = "";
        for (int i = 0; i < vers.length&&i<3; i++) {
            versionStr += String.format("%03d", Integer.parseInt(vers[i]));
        }
        return !versionStr.isEmpty()?Integer.parseInt(versionStr):3;
    }

}
