/*
 * Pages through a list of pictures. instantiateItem builds a center-cropped ImageView that fills
 * the page, loads the picture's thumbnail URL into it and attaches a click listener that carries
 * the page position. It then adds the view to the pager. The view itself is the page key, so
 * destroyItem removes it directly and isViewFromObject is an identity check.
 */
package com.m1905.mobilefree.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.m1905.mobilefree.R;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.dao.Picture;

import java.util.List;

public class PicturePagerAdapter extends PagerAdapter {

	/**
	 * Package-visible so PictureClickListener can reach it; set through setListener before any
	 * page is clicked.
	 */
	OnPictureClickListener listener;
	List<Picture> pictures;
	private Context context;
	private DisplayImageOptions options;

	public PicturePagerAdapter(List<Picture> pictures, Context context) {
		this.pictures = pictures;
		this.context = context;
		// Uses default_horizontal for loading, an empty URI and failure, with disk caching only,
		// RGB_565 decoding and a reset before each load.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_horizontal)
				.showImageForEmptyUri(R.drawable.default_horizontal)
				.showImageOnFail(R.drawable.default_horizontal).cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build();
	}

	public void setListener(OnPictureClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object iview) {
		// The key returned by instantiateItem is the ImageView, so it can be removed from the
		// container as it is.
		container.removeView((View) iview);
	}

	@Override
	public int getCount() {
		return pictures.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Picture p = pictures.get(position);
		ImageView v = new ImageView(context);
		v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		v.setScaleType(ImageView.ScaleType.CENTER_CROP);

		AppContext.imageLoader.displayImage(p.getThumbUrl(), v, options);
		v.setOnClickListener(new PictureClickListener(this, position));
		// The page view has to be added to the container here, before it is returned as the page
		// key.
		container.addView(v);
		return v;
	}

	@Override
	public boolean isViewFromObject(View v, Object iview) {
		// Page keys are the views themselves, so identity decides the match.
		return v == iview;
	}

}
