/*
 * Shows toasts only when the context is non-null: short or long system toasts from a string or a
 * resource id, or a short toast that uses a custom layout placed near the top of the screen.
 */
package com.m1905.mobilefree.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.m1905.mobilefree.R;

public class ToastUtil {

	public static void showShortToast(Context context, String msg) {
		if(context!=null){
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
		
	}
	
	public static void showToast(Context context, int resId) {
		if (context != null) {
			Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showLongToast(Context context, String msg) {
		if(context!=null){
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		}
		
	}
	
	public static void showCustomToast(Context context, String msg) {
		if(context!=null){
			//通过自定义toast布局，显示自己定制的消息通知
			Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
			// Inflated with no parent. setView then replaces the default toast view, so the text
			// must also be set on textview_toast.
			View view = LayoutInflater.from(context).inflate(R.layout.view_custom_toast, null);
			TextView textView = (TextView) view.findViewById(R.id.textview_toast);
			textView.setText(msg);
			
			toast.setView(view);
			// Centred horizontally near the top of the screen, 250 pixels down from the top edge.
			toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 250);
			toast.show();
		}
		
	}
	
}
