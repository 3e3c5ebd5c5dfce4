/*
 * Callback that PicturePagerAdapter invokes with the tapped page's position.
 */
package com.m1905.mobilefree.adapter;

public interface OnPictureClickListener {

	void onPictureClick(int position);
}
