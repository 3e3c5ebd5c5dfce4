/*
 * Opens the gallery activity when a picture in the news fragment's pager is tapped. It passes the
 * full URL list, and uses the pager's current page as the start index rather than the callback's
 * position argument.
 */
package com.m1905.mobilefree.act;

import android.content.Intent;

import com.m1905.mobilefree.adapter.OnPictureClickListener;

class ImageClickListener implements OnPictureClickListener {

	final NewsDetailFragment host;

	ImageClickListener(NewsDetailFragment host) {
		this.host = host;
	}

	@Override
	public void onPictureClick(int position) {
		Intent intent = new Intent(host.getActivity(), NewsImgGalleryAct.class);
		intent.putStringArrayListExtra("picUrls", host.picUrls);
		intent.putExtra("currentIndex", host.picPager.getCurrentItem());
		host.startActivity(intent);
	}

}
