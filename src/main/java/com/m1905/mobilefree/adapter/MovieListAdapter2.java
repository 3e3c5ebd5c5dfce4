/*
 * Shows movies as poster, title and score rows, loading posters asynchronously through the shared
 * image loader in AppContext. Rows are recycled via MovieListHolder. Every bind resets the text,
 * the score visibility and the poster, so no state leaks from the previous item.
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

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.dao.BaseMovie;
import com.m1905.mobilefree.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class MovieListAdapter2 extends BaseAdapter {

    private List<BaseMovie> movies;
    private Context context;
    private DisplayImageOptions imageOptions;


    public MovieListAdapter2(Context context, List<BaseMovie> movies) {
        this.context = context;
        this.movies = movies;

        // Posters use one default image while loading, for a missing URL and on failure. They are
        // cached on disk but not in memory, and RGB_565 uses two bytes per pixel instead of four.
        imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.loading_poster_default)
            .showImageForEmptyUri(R.drawable.loading_poster_default)
            .showImageOnFail(R.drawable.loading_poster_default)
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .resetViewBeforeLoading(true)
            .build();
    }

    @Override
    public int getCount() {
        return movies.size();
    }

    @Override
    public Object getItem(int position) {
        return movies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MovieListHolder holder;
        // A fresh row is built only when the list has no view to recycle; otherwise the holder
        // stored in the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.movie_list_item, null);
            holder = new MovieListHolder(this);
            holder.posterView = (ImageView) convertView.findViewById(R.id.poster);
            // The poster's existing layout params are read and applied back unchanged.
            ViewGroup.LayoutParams params = holder.posterView.getLayoutParams();
            holder.posterView.setLayoutParams(params);
            holder.titleView = (TextView) convertView.findViewById(R.id.name);
            holder.scoreView = (TextView) convertView.findViewById(R.id.score);
            convertView.setTag(holder);
        } else {
            holder = (MovieListHolder) convertView.getTag();
        }

        BaseMovie movie = (BaseMovie) getItem(position);
        movie.getType();

        // Because of resetViewBeforeLoading, a recycled row clears its old poster before the new
        // one arrives.
        AppContext.imageLoader.displayImage(movie.getImg(), holder.posterView,
                imageOptions);

        holder.titleView.setText(movie.getTitle());

        // A null score becomes empty, and longer scores keep only three characters, so "8.75"
        // shows as "8.7" while "9.5" is shown whole.
        String string = movie.getScore() == null ? "" : movie.getScore();
        if (string.length() > 3) {
            holder.scoreView.setText(string.substring(0, 3));
        } else {
            holder.scoreView.setText(string);
        }
        // This test uses the full string, so "0.00" also hides the score. An empty, missing or
        // non-numeric score is hidden. Visibility is set in both branches because rows are recycled.
        if (StringUtils.toFloat(string, 0) == 0) {
            holder.scoreView.setVisibility(View.GONE);
        } else {
            holder.scoreView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

}
