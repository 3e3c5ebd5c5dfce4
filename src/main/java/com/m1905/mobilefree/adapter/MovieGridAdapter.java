/*
 * Backs a three-column movie grid. The constructor computes one poster cell size from the screen
 * width and stores it in an ImageConfig. getView applies that size to each newly inflated poster,
 * then binds the poster, title, score and summary from a BaseMovie, using placeholder text or
 * hidden views for missing values.
 */
package com.m1905.mobilefree.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.m1905.lib.image.ImageConfig;
import com.m1905.lib.image.model.ImageSize;
import com.m1905.mobilefree.R;
import com.m1905.mobilefree.dao.BaseMovie;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.StringUtils;

import java.util.List;

public class MovieGridAdapter extends BaseAdapter {
	private Context context;
	private List<BaseMovie> movies;
	private ImageConfig imageOptions;

	public MovieGridAdapter(Context context, List<BaseMovie> movies) {
		this.context = context;
		this.movies = movies;

		// 图片配置
		imageOptions = new ImageConfig();
		// Cell width is the screen width minus four def_padding widths, divided across three
		// columns. For example, a 1080 px screen with 16 px padding gives (1080 - 64) / 3 =
		// 338.67, which rounds to 339.
		int w = Math.round((AppUtils.getScreenWidth(context)
				- context.getResources().getDimensionPixelSize(
						R.dimen.def_padding) * 4) / 3f);
		// Height keeps a 221:297 width-to-height ratio. Because w * 297 / 221 is integer division,
		// the value is truncated before Math.round sees it: for w = 339, 100683 / 221 gives 455.
		int h = Math.round(w * 297 / 221);
		imageOptions.setMaxSize(new ImageSize(w, h));
		// The same def_grid drawable is shown while loading and when loading fails.
		imageOptions.setLoadingDrawable(context.getResources().getDrawable(R.drawable.def_grid));
		imageOptions.setFailedDrawable(context.getResources().getDrawable(R.drawable.def_grid));

		// Posters are decoded without alpha at 2 bytes per pixel, half the memory of ARGB_8888.
		imageOptions.setBitmapConfig(Bitmap.Config.RGB_565);
	}

	@Override
	public int getCount() {
		return movies.size();
	}

	@Override
	public Object getItem(int id) {
		return movies.get(id);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int id, View view, ViewGroup parent) {
		MovieGridViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_movie_grid, null);
			holder = new MovieGridViewHolder(this);
			holder.poster = (ImageView) view.findViewById(R.id.item_image);
			// Each new cell's poster view is forced to the computed size, so cells line up
			// whatever the image size; recycled cells keep the size already set.
			ViewGroup.LayoutParams lp = holder.poster.getLayoutParams();
			lp.width = imageOptions.getMaxSize().getWidth();
			lp.height = imageOptions.getMaxSize().getHeight();
			holder.poster.setLayoutParams(lp);
			holder.vipBadge = (ImageView) view.findViewById(R.id.item_vip);
			holder.title = (TextView) view.findViewById(R.id.item_title);
			holder.score = (TextView) view.findViewById(R.id.item_score);
			holder.summary = (TextView) view.findViewById(R.id.item_summary);
			view.setTag(holder);

		} else {
			holder = (MovieGridViewHolder) view.getTag();
		}
		BaseMovie item = (BaseMovie) getItem(id);
		// The VIP badge is hidden on every row; nothing in this adapter makes it visible.
		holder.vipBadge.setVisibility(View.INVISIBLE);
		AppUtils.getBitmapUtils(context).display(holder.poster, item.getImg(), imageOptions);
		String defMsg = context.getString(R.string.text_empty);

		// 影片名
		String title = item.getTitle();
		title = StringUtils.isEmpty(title) ? defMsg : title;
		holder.title.setText(title);

		// 评分
		Object rawScore = item.getScore();
		// The score may be any object: null becomes an empty string and then the placeholder, and
		// anything else shows its string form.
		String score = rawScore == null ? "" : rawScore + "";
		score = StringUtils.isEmpty(score) ? defMsg : score;
		holder.score.setText(score);
		// Only the exact text "0.0" is hidden, and it keeps its space through INVISIBLE; "0" or
		// "0.00" would still show.
		if (score.equals("0.0"))
			holder.score.setVisibility(View.INVISIBLE);
		else
			holder.score.setVisibility(View.VISIBLE);

		// 简短简介
		String summary = item.getShort_description();

		// The summary is set even when empty, then hidden with INVISIBLE, so the cell keeps the
		// same height as cells that have one.
		holder.summary.setText(summary);
		if (StringUtils.isEmpty(summary))
			holder.summary.setVisibility(View.INVISIBLE);
		else
			holder.summary.setVisibility(View.VISIBLE);
		return view;
	}

}
