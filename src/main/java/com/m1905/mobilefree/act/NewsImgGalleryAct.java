package com.m1905.mobilefree.act;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.m1905.mobilefree.imggallery.GalleryPagerAdapter;
import com.m1905.mobilefree.imggallery.GalleryViewPager;

import java.util.ArrayList;

/**
 * Full-screen pictures of a news item (extra picUrls), opened at extra currentIndex: swipe between
 * them, pinch to zoom, tap to close, long press to save.
 */
public class NewsImgGalleryAct extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		ArrayList<String> picUrls = getIntent().getStringArrayListExtra("picUrls");
		GalleryViewPager pager = new GalleryViewPager(this);
		pager.setBackgroundColor(0xff000000);
		pager.setAdapter(new GalleryPagerAdapter(this, picUrls != null ? picUrls : new ArrayList<String>()));
		pager.setCurrentItem(getIntent().getIntExtra("currentIndex", 0));
		setContentView(pager);
	}
}
