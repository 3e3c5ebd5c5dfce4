/*
 * Full-screen, title-less overlay activity. onCreate records the default display's size in static
 * fields, shows the layout and starts a background thread running TransparentActRunnable. While
 * navigationPending is true, onTouchEvent stores IS_OPEN_NAVIGATION = 1 in the private
 * NAVIGATION_DATA preferences and closes the activity. Analytics page timing starts in onResume
 * and ends in onPause, both under the class tag.
 */
package com.m1905.mobilefree.act;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.m1905.mobilefree.R;
import com.umeng.analytics.MobclickAgent;

public class TransparentAct extends ActionBarActivity {
	private final String tag = "TransparentAct";
	DisplayMetrics displayMetrics = new DisplayMetrics();
	/**
	 * Checked on each touch the views do not consume; only while it is true does a touch save the
	 * flag and finish.
	 */
	boolean navigationPending = false;

	private void readScreenSize() {
		  
		    WindowManager win = getWindowManager();
		    Display dis = win.getDefaultDisplay();
		    
		    screenHeight = dis.getHeight();
		    screenWidth = dis.getWidth();
		    System.out.println("高度=="+screenHeight+"宽度=="+screenWidth);
		}
	/**
	 * Pixel size of the default display as measured by readScreenSize; static, so it keeps the
	 * last measured values, and it is 0 until an instance has been created.
	 */
	public static int screenHeight;
	public static int screenWidth;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		readScreenSize();
		setContentView(R.layout.act_transparent);

		new Thread(new TransparentActRunnable(this)).start();
	}

	 

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
		
	}
	 
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if(navigationPending) {
			SharedPreferences.Editor sharedata = getApplicationContext() 
		       .getSharedPreferences("NAVIGATION_DATA", 
		       MODE_PRIVATE).edit(); 
		       
			sharedata.putInt("IS_OPEN_NAVIGATION", 1);
			// commit() writes synchronously, so the flag is on disk before finish() runs.
			sharedata.commit();
			finish();
		}
		
		return super.onTouchEvent(event);
	}
}
