/*
 * Shows a full-screen translucent overlay. A touch closes it only once canFinish is true, and
 * closing stores a flag in preferences. onCreate saves the display size in static fields and
 * starts a TransparentSizeTask thread that is handed this activity.
 */
package com.m1905.movievip.mobile.act;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Window;

import com.m1905.movievip.mobile.R;
import com.umeng.analytics.MobclickAgent;

public class TransparentAct extends FragmentActivity {
	private final String tag = "TransparentAct";
	/**
	 * These are static, so other classes can read them. They stay 0 until onCreate first runs.
	 */
	public static int screenHeight = 0;
	public static int screenWidth = 0;
	DisplayMetrics metrics = new DisplayMetrics();
	/**
	 * While this is false, touches leave the overlay open.
	 */
	boolean canFinish = false;
	
	private void readScreenSize() {
		Display display = getWindowManager().getDefaultDisplay(); 		
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
		System.out.println("高度=="+screenHeight+"宽度=="+screenWidth);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		readScreenSize();
		setContentView(R.layout.transparent);
        new Thread(new TransparentSizeTask(this)).start();
	}
	
	
	@Override
    public void onPause() {
        super.onPause(); 
    	MobclickAgent.onPageEnd(tag);
	    MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag); 
        MobclickAgent.onResume(this);
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(canFinish){
			// Saves IS_OPEN_NAVIGATION=1 with a synchronous commit before finishing, so the value
			// is written by the time the overlay closes.
			SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NAVIGATION_DATA",Context.MODE_PRIVATE).edit();
		    editor.putInt("IS_OPEN_NAVIGATION", 1);
		    editor.commit();
			finish();
		}
		return super.onTouchEvent(event);
	}
}
