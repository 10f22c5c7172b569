/*
 * Runs the swf game in a WebView and surrounds it with several ad networks, analytics hooks and
 * promotion buttons. onCreate sets the layout first, then each setup method looks up its views by
 * id. The banner's refresh timer is kept in a field so onDestroy can cancel it. The back dialog
 * builder is prepared once in onCreate and shown from onKeyDown. onResume and onPause pair the
 * Umeng analytics calls, and onResume also shows a SendDroid alert ad each time the activity
 * returns to the foreground.
 */
package strict.punish.stickman.ppgalgame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.UsTa.QvAE115092.Airpush;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.pad.android.xappad.AdController;
import com.senddroid.AlertAd;
import com.senddroid.SendDroid;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class MyGameActivity extends Activity {
	
	///////////////////////////////////////////////////////////////////
	AlertDialog.Builder dBuilder = null;
	// Banner refresh timer; onDestroy cancels it.
	Timer refreshTimer = null;
	
	///////////////////////////////////////////////////////////////////
	// 恢复友盟统计
	@Override
	public void onResume() {
			super.onResume();
			MobclickAgent.onResume(this);
			
			// Launch the AlertAd for SendDroid
			new AlertAd(this, MyAppConfig.senddroidId).showAlertAd();
	}

	// Stops the banner refresh, so the timer thread no longer reloads ads or holds this activity.
	@Override
	public void onDestroy() {
			super.onDestroy();
			if (refreshTimer != null) refreshTimer.cancel();
	}

	// 暂停友盟统计
	@Override
	public void onPause() {
			super.onPause();
			MobclickAgent.onPause(this);
	}
		
	// 游戏视图
	private void GameStartView(){
		// 游戏开始界面
        WebView gameStartView = (WebView)findViewById(R.id.gameStartView); 
        gameStartView.getSettings().setJavaScriptEnabled(true);
        // Plugin support is turned on so the WebView can render the swf file, which is loaded from
        // the assets folder by the name in MyAppConfig.
        gameStartView.getSettings().setPluginState(WebSettings.PluginState.ON);
        gameStartView.loadUrl("file:///android_asset/"+MyAppConfig.GameName);
	}
		
    // AdMob横幅广告
    private void StartAdmob(){
    	// 创建新的AdMob视图
        final AdView adView = new AdView(MyGameActivity.this, AdSize.BANNER, MyAppConfig.admobId);
        // 添加到布局
        final LinearLayout admobLayout = (LinearLayout) findViewById(R.id.admobLayout);
        // With isRefresh false the banner loads just once below; otherwise the timer does every
        // load, including the first.
        admobLayout.addView(adView);
        // 记录广告点击情况
        adView.setAdListener(new AdListener() {
        	// Flags record whether the ad opened a full-screen view and whether the user left the
        	// app through it; once set, they stay true for the life of this listener.
        	Boolean clicked = false;
			Boolean presented = false;
						
			// Gravity changes only when both flags are set; dismissing an ad screen that never
			// sent the user away leaves the layout as it was.
			@Override
			public void onDismissScreen(Ad ad) {
				// 如果点击出现广告后返回
				if (presented && clicked)
					admobLayout.setGravity(MyAppConfig.WhichGravity);
			}

			@Override
			public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
							
			}

			@Override
			public void onLeaveApplication(Ad ad) {
				// 记录点击情况
				clicked = true;
			}

			@Override
			public void onPresentScreen(Ad ad) {
				// 记录出现广告的情况
				presented = true;
							
			}

			@Override
			public void onReceiveAd(Ad ad) {
				
			}
		});
        // 设置自动刷新
        if (MyAppConfig.isRefresh) (refreshTimer = new Timer()).schedule(new TimerTask() {
	    	// Runs on the Timer's own thread, first at once and then every RefreshTime ms, 12000
	    	// by default; the load is posted to the UI thread so the view is touched there.
	    	public void run() {
	    		MyGameActivity.this.runOnUiThread(new Runnable(){
	    			@Override
	    			public void run() {
	    				adView.loadAd(new AdRequest());
	    			}
	    		});
	    	}
	    }, 0, MyAppConfig.RefreshTime);
	        else adView.loadAd(new AdRequest());
    }
        
    // Leadbolt
    private void StartLeadbolt(){
    	// 通知栏
    	new AdController(this, MyAppConfig.leadboltNotifyId).loadNotification();
        // Icon
        new AdController(this, MyAppConfig.leadboltIconId).loadIcon();
    }
        
    // SendDroid
    private void StartSenddroid(){
    	// 初始化
    	new SendDroid(this, MyAppConfig.senddroidId, this.getPackageName(), false).setEnabled(true);
    	// Launch the AlertAd for SendDroid
    	new AlertAd(this, MyAppConfig.senddroidId).showAlertAd();
    }
    
    // Airpush
    private void StartAirpush(){
    	Airpush airpush=new Airpush(this);
		airpush.startPushNotification(false);
		airpush.startIconAd();
    }
    
    // 道具提示
    private void NotifyClickAd(){
    	// The loop starts at 1, so ClickTime 2 gives one toast at 5000 ms, and ClickTime 3 would
    	// give toasts at 5000 and 10000 ms, all counted from onCreate.
    	for (int i = 1; i <MyAppConfig.ClickTime; i++)
    	new Handler().postDelayed(new Runnable(){
				public void run() {
					Toast.makeText(MyGameActivity.this, getString(R.string.notify_click_ad), Toast.LENGTH_LONG).show();
				}
			}, i*5000);
    }
    
    // 后退提示框
    private void BackDiag(){
    	// The item order fixes the switch cases below: 0 rates, 1 cancels, 2 exits.
    	final CharSequence[] items = {getString(R.string.back_rank), getString(R.string.back_cancel), getString(R.string.back_exit)};
		
    	// The dialog is only configured here; onKeyDown calls show, which creates a new dialog
    	// from this builder each time.
    	dBuilder = new AlertDialog.Builder(MyGameActivity.this);
    	dBuilder.setIcon(R.drawable.icon);
    	dBuilder.setTitle(R.string.back_title);
    	// Item 0 starts checked, and a tap acts at once, with no confirm button.
    	dBuilder.setSingleChoiceItems(items, 0, 
		new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int item) {
        		switch(item){
				case 0:
					// Rate
 					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MyGameActivity.this.getPackageName()));                     		
    				// The market URI opens the store page for this app's own package.
    				startActivity(intent);
    				break;
				case 1:
					// Cancel
					dialog.cancel();
					break;
    			// Exit ends the whole process, not just this activity.
    			case 2:
    				// Exit
    	            System.exit(0);
    				break;
    			default:
    				break;
        		}
        	}
    	});		
    }
    
    // 按钮初始化
    private void ButtonInit(){
    	// 评价应用
    	Button myRate = (Button) findViewById(R.id.myRate);
    	myRate.setOnClickListener(new Button.OnClickListener() 
    	{
    		@Override
    		public void onClick(View v) 
    		{
    			// Rate
    			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MyGameActivity.this.getPackageName()));                     		
     			startActivity(intent);
    		}
    	});
    	
    	// 分享应用
    	Button myShare = (Button) findViewById(R.id.myShare);
    	myShare.setOnClickListener(new Button.OnClickListener() 
    	{
    		@Override
    		public void onClick(View v) 
    		{
    			// Share
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
				i.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app) + 
						"Click Link: market://details?id=" + MyGameActivity.this.getPackageName());
				// The chooser lets the user pick which app receives the plain-text share.
				startActivity(Intent.createChooser(i, "Share"));
    		}
    	});
    	
    	// 促销推荐（Airpush）
    	Button myPromoteAirpush = (Button) findViewById(R.id.myPromoteAirpush);
    	myPromoteAirpush.setOnClickListener(new Button.OnClickListener() 
    	{
    		@Override
    		public void onClick(View v) 
    		{
    			// Airpush
    			new Airpush(MyGameActivity.this).startSmartWallAd();
    		}
    	});
    	
    	// 促销推荐（Leadbolt）
    	Button myPromoteLeadbolt = (Button) findViewById(R.id.myPromoteLeadbolt);
    	myPromoteLeadbolt.setOnClickListener(new Button.OnClickListener() 
    	{
    		@Override
    		public void onClick(View v) 
    		{
    			// Leadbolt
 				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://ad.leadboltads.net/show_app_wall?section_id="+MyAppConfig.leadboltWallId));                     		
 				// Unlike the Airpush button, the Leadbolt wall opens as a web page through a view
 				// intent carrying the wall section id.
 				startActivity(intent);    			    
    		}
    	});   	
    }
    
    ///////////////////////////////////////////////////////////////////    
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.game_activity);
	    // BackDiag must run in onCreate because onKeyDown uses dBuilder.
	    GameStartView();
	    StartAdmob();
	    StartSenddroid();
	    StartLeadbolt();
	    StartAirpush();
	    NotifyClickAd();
	    BackDiag();
	    ButtonInit();
	}
	
	/** 重写返回操作 */
    @Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{		
		// Only the first Back event, with repeat count 0, opens the Airpush wall, so holding Back
		// does not open it again; the dialog below is shown for any key.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			new Airpush(this).startSmartWallAd();
		}
		
		dBuilder.show();
		// Back is consumed, so the default handling does not finish the activity under the dialog;
		// other keys still go to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
