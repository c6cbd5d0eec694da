/*
 * Hosts three child pages (home, classify, more) inside one screen through a LocalActivityManager
 * and a tab host, and switches among them from a bottom bar of three clickable layouts. The
 * activity forwards its own lifecycle calls and activity results to the embedded pages. Five
 * seconds after creation it runs a version check; when no update is found it asks RecommendXH for
 * a recommendation, and the listener registered beforehand fills and shows an in-page update
 * panel. The back key closes that panel first, then returns to the first tab, and exits only after
 * two presses within five seconds, counted in the static doExit field.
 */
package com.garretix.cooksoup.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garretix.cooksoup.R;
import com.garretix.cooksoup.SonAppContext;
import com.garretix.cooksoup.SonAppManager;
import com.garretix.cooksoup.listener.ActivityResultListener;
import com.garretix.cooksoup.ui.classify.ClassifyActivity;
import com.garretix.cooksoup.ui.home.HomeActivity;
import com.garretix.cooksoup.ui.more.MoreActivity;
import com.garretix.cooksoup.util.RecommendXH;
import com.garretix.cooksoup.util.Tools;
import com.garretix.cooksoup.util.VersionOp;
import com.garretix.cooksoup.util.XHClick;
import com.garretix.cooksoup.widget.TabHostView;

import org.json.JSONObject;

public class FrameActivity extends BaseActivity implements View.OnClickListener{

	//点击底部菜单的统计id
	public static final String STATISTCS_ID = "zi_down";

	public static final String STATISTCS_RECOMMEND_ID = "zi_godownload";

	//销毁程序的标识
	public static int doExit = 0;

	private TabHostView tabhost;
	private LocalActivityManager mLocalActivityManager;
	
	private RelativeLayout id_frame_1_rela;
	private RelativeLayout id_frame_2_rela;
	private RelativeLayout id_frame_3_rela;
	
	private ImageView id_frame_1_image;
	private ImageView id_frame_2_image;
	private ImageView id_frame_3_image;
	
	private TextView id_frame_1_text;
	private TextView id_frame_2_text;
	private TextView id_frame_3_text;
	private RelativeLayout mUpdateLayout;

	public int mTextColorSelected = R.color.frame_bottom_text_setected;
	public int mTextColor = R.color.frame_bottom_text;

	private Handler handler = new Handler();

	/**
	 * Set to the most recently created instance in onCreate and used by the update listener to
	 * read the window size.
	 */
	public static BaseActivity mActivity;

	//菜谱详情页的插屏广告只显示一次
	public static boolean detailDishInterAdOnce = false;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame);
		mActivity = this;
		// The true flag is the manager's single mode, so only one embedded page is resumed at a
		// time.
		mLocalActivityManager = new LocalActivityManager(this, true);
		// Passes the saved state on before any child page is added below.
		mLocalActivityManager.dispatchCreate(savedInstanceState);

		//在进入程序后的5s后进行更新
		new Handler().postDelayed(new Runnable() {
			public void run() {
				autoUpdate();
			}
		}, 5000);

		tabhost = (TabHostView)findViewById(R.id.tabhost);
		// The manager is handed to the tab host before the three child intents are added.
		tabhost.setup(mLocalActivityManager);

		//添加子页面
		tabhost.addContent("home",new Intent(this,HomeActivity.class));
		tabhost.addContent("classify",new Intent(this,ClassifyActivity.class));
		tabhost.addContent("more",new Intent(this,MoreActivity.class));
		
		id_frame_1_rela = (RelativeLayout)findViewById(R.id.id_frame_1_rela);
		id_frame_2_rela = (RelativeLayout)findViewById(R.id.id_frame_2_rela);
		id_frame_3_rela = (RelativeLayout)findViewById(R.id.id_frame_3_rela);
		
		id_frame_1_rela.setOnClickListener(this);
		id_frame_2_rela.setOnClickListener(this);
		id_frame_3_rela.setOnClickListener(this);
		
		id_frame_1_image = (ImageView)findViewById(R.id.id_frame_1_image);
		id_frame_2_image = (ImageView)findViewById(R.id.id_frame_2_image);
		id_frame_3_image = (ImageView)findViewById(R.id.id_frame_3_image);
		
		id_frame_1_text = (TextView)findViewById(R.id.id_frame_1_text);
		id_frame_2_text = (TextView)findViewById(R.id.id_frame_2_text);
		id_frame_3_text = (TextView)findViewById(R.id.id_frame_3_text);

		mUpdateLayout = (RelativeLayout) findViewById(R.id.update_layout);

		// Runs the first item's click path to select and highlight tab 0; it only acts if the
		// current tab is not already 0.
		onClick(id_frame_1_rela);

		XHClick.sendLiveTime(this);

		// May log "null", because getDeviceInfo returns null when anything inside it throws.
		String deviceinfo = FrameActivity.getDeviceInfo(this);
		Log.d("FrameActivity", String.valueOf(deviceinfo));
	}

	private void autoUpdate() {
		//设置响应对话框显示监听器
		RecommendXH.mOnShowDailogListener = new RecommendXH.OnShowDailogListener() {
			@Override
			public void onShowDailog(final String appName, final String downloadUrl) {

				RelativeLayout updateContentLayout = (RelativeLayout) findViewById(R.id.update_content_layout);

				//修改更新内容的弹窗高度
				RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) updateContentLayout.getLayoutParams();
				int height = Tools.getWindowPx(mActivity).heightPixels;
				// Puts the panel's top edge one sixth of the way down the screen, e.g. a 1920 px
				// tall window gives a 320 px top margin.
				rllp.setMargins(0, height / 6, 0, 0);
				updateContentLayout.setLayoutParams(rllp);

				//关闭按钮
				final OnClickListener close = new OnClickListener() {
					@Override
					public void onClick(View v) {
						mUpdateLayout.setVisibility(View.GONE);
						// Logs the cancel choice under the recommend statistic id.
						XHClick.mapStat(FrameActivity.this, STATISTCS_RECOMMEND_ID, "取消", SonAppContext.packageName);
					}
				};
				findViewById(R.id.update_close).setOnClickListener(close);

				OnClickListener updateClick = new OnClickListener() {
					@Override
					public void onClick(View v) {
						XHClick.mapStat(FrameActivity.this, STATISTCS_RECOMMEND_ID, "升级到完整版", SonAppContext.packageName);
						mUpdateLayout.setVisibility(View.GONE);
						String  uri = "market://details?id=com.garretix";
						// If no activity handles the store link, the exception is ignored and the
						// direct download below still runs.
						try{
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(uri));
							startActivity(intent);
						}catch(Exception exception){

						}
						// Runs whether or not the store page opened.
						RecommendXH.downloadApp(FrameActivity.this,downloadUrl,appName);
					}
				};

				// The main area and the OK button share one handler, so both record the same
				// statistic and start the same download.
				findViewById(R.id.update_main).setOnClickListener(updateClick);
				findViewById(R.id.update_ok).setOnClickListener(updateClick);

				mUpdateLayout.setVisibility(View.VISIBLE);
			}
		};

		VersionOp.autoUpdate(this, new VersionOp.VersionUpdateDialog() {
			@Override
			public void showDialog() {

			}

			//没检测到升级，拉取推荐数据
			@Override
			public void unShowDialog() {
				// The only place this class fetches recommendation data; showDialog does nothing
				// here.
				RecommendXH.recommendXH(FrameActivity.this);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Embedded pages do not get lifecycle calls on their own, so each callback is passed on
		// after the super call.
		mLocalActivityManager.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// isFinishing tells the manager whether the child pages are being finished as well as
		// paused.
		mLocalActivityManager.dispatchPause(isFinishing());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLocalActivityManager.dispatchDestroy(isFinishing());
	}

	@Override
	public void onClick(View v) {
		// Each case acts only when its tab is not already current, so repeated taps neither redraw
		// the bar nor log the statistic again.
		switch (v.getId()) {
		
		case R.id.id_frame_1_rela:
			if(tabhost.getCurrentTab() != 0){
				tabhost.setContentTab(0);
				// The chosen item gets the selected color and its "_p" drawable; the other two get
				// the normal color and their "_n" drawables.
				setBackgroupText(id_frame_1_text,id_frame_1_image,mTextColorSelected,R.drawable.frame_1_image_p);
				setBackgroupText(id_frame_2_text,id_frame_2_image,mTextColor,R.drawable.frame_2_image_n);
				setBackgroupText(id_frame_3_text,id_frame_3_image,mTextColor,R.drawable.frame_3_image_n);
				XHClick.mapStat(this, STATISTCS_ID,"首页",SonAppContext.packageName);
			}
			break;
		case R.id.id_frame_2_rela:
			if(tabhost.getCurrentTab() != 1){
				tabhost.setContentTab(1);
				setBackgroupText(id_frame_1_text,id_frame_1_image,mTextColor,R.drawable.frame_1_image_n);
				setBackgroupText(id_frame_2_text,id_frame_2_image,mTextColorSelected,R.drawable.frame_2_image_p);
				setBackgroupText(id_frame_3_text,id_frame_3_image,mTextColor,R.drawable.frame_3_image_n);
				XHClick.mapStat(this, STATISTCS_ID,"分类",SonAppContext.packageName);
			}
			break;
		case R.id.id_frame_3_rela:
			if(tabhost.getCurrentTab() != 2){
				tabhost.setContentTab(2);
				setBackgroupText(id_frame_1_text,id_frame_1_image,mTextColor,R.drawable.frame_1_image_n);
				setBackgroupText(id_frame_2_text,id_frame_2_image,mTextColor,R.drawable.frame_2_image_n);
				setBackgroupText(id_frame_3_text,id_frame_3_image,mTextColorSelected,R.drawable.frame_3_image_p);
				XHClick.mapStat(this, STATISTCS_ID,"更多",SonAppContext.packageName);
			}
			break;
		}
	}
	
	/**
	 * 底部菜单背景图片和字体颜色设置
	 * @param textview 菜单文字
	 * @param image 菜单图片
	 * @param textcolorid 文字颜色资源id
	 * @param rid 背景图片资源id
	 */
	@SuppressWarnings("deprecation")
	private void setBackgroupText(TextView textview,ImageView image,int textcolorid,int rid){
		// Both arguments are resource ids and are resolved here, not passed as values.
		textview.setTextColor(getResources().getColor(textcolorid));
		image.setBackgroundDrawable(getResources().getDrawable(rid));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the down event is handled; returning true consumes it, so the default back handling
		// does not run.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				//如果弹出升级弹窗，就销毁弹窗
				if (mUpdateLayout != null && mUpdateLayout.getVisibility() == View.VISIBLE) {
					mUpdateLayout.setVisibility(View.GONE);
					return true;
				}
				//如果不是主页，就回到主页
				if (tabhost.getCurrentTab() != 0) {
					onClick(id_frame_1_rela);
					return true;
				}
				// Trace: first press sees 0, sets 1 and shows the toast, and the reset is set for
				// 5000 ms later; a second press within that time sees 1 and exits.
				if (doExit < 1) {
					doExit++;
					Toast.makeText(this, "再点击一次退出应用", Toast.LENGTH_SHORT).show();
					handler.postDelayed(new Runnable() {
						public void run() {
							doExit = 0;
						}
					}, 5000);
				} else {
					// Exit goes through SonAppManager rather than only finishing this activity.
					SonAppManager.getInstance().AppExit(this);
				}
				return true;
			}
		}

		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results arrive at this parent, since the pages are embedded; only the current page gets
		// them, and only if it implements ActivityResultListener, otherwise they are dropped.
		Activity subActivity = mLocalActivityManager.getCurrentActivity();
		//把返回值交给当前子页面处理
		if(subActivity instanceof ActivityResultListener) {
			ActivityResultListener listener = (ActivityResultListener)subActivity;
			listener.onTabActivityResult(requestCode, resultCode, data);
		}
	}

	/**提示用户是否退出 */
	private void showExitDialog() {

		// The positive button exits through SonAppManager; the negative button just lets the
		// dialog close.
		new AlertDialog.Builder(this).setTitle(R.string.app_title)
				.setIcon(R.drawable.ic_launcher)
				.setMessage(R.string.app_menu_surelogout)
				.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						SonAppManager.getInstance().AppExit(FrameActivity.this);
					}
				}).setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();

	}

	/**
	 * Builds a JSON string with "mac" and "device_id", where the id falls back from the telephony
	 * device id to the MAC and then to ANDROID_ID; any exception, such as a missing permission,
	 * yields null.
	 */
	public static String getDeviceInfo(Context context) {
		try{
			JSONObject json = new JSONObject();
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			// A null MAC leaves the key out, because JSONObject.put with a null value removes the
			// name.
			json.put("mac", mac);
			if( TextUtils.isEmpty(device_id) ){
				device_id = mac;
			}
			if( TextUtils.isEmpty(device_id) ){
				device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
			json.put("device_id", device_id);
			return json.toString();
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
}
