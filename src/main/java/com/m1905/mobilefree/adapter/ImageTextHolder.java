/*
 * Plain holder pairing one image view with one text view for a row.
 */
package com.m1905.mobilefree.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageTextHolder {

	ImageView imageView;
	TextView textView;
}
