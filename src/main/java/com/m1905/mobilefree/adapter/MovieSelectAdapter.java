/*
 * Shows a movie list that can switch into a select mode with a check mark per row, and keeps the
 * chosen movies in its own list. Selection checks compare film ids, and selectMovie and
 * deselectMovie reject movies without one. Changes are reported through internalListener, which
 * forwards them to the listener field. refresh redraws rows, can prune selections that are no
 * longer in the movie list, and notifies only while select mode is on.
 */
package com.m1905.mobilefree.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.dao.BaseMovie;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class MovieSelectAdapter extends BaseAdapter {

    private Context context;
    private boolean selectMode = false;
    private List<BaseMovie> movies;
    /**
     * getSelected hands out this list itself, so changes made by a caller change the adapter's
     * selection.
     */
    private List<BaseMovie> selected;
    private SelectionListener internalListener;
    /**
     * Package-private so ForwardingSelectionListener reads it on every change; it may be null, and
     * a replacement takes effect at the next notification.
     */
    SelectionListener listener;

    private DisplayImageOptions imageOptions;

    public MovieSelectAdapter(Context context, List<BaseMovie> movies, SelectionListener listener) {
        this(context, movies, listener, false);
    }

    public MovieSelectAdapter(Context context, List<BaseMovie> movies, SelectionListener listener, boolean selectMode) {
        this.context = context;
        this.movies = movies;
        this.selectMode = selectMode;
        this.listener = listener;

        // internal

        selected = new ArrayList<BaseMovie>();

        internalListener = new ForwardingSelectionListener(this);

        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_thumb)
                .showImageForEmptyUri(R.drawable.default_thumb)
                .showImageOnFail(R.drawable.default_thumb)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();
    }

    public BaseMovie getMovie(int postion) {
        return this.movies.get(postion);
    }

    /**
     * 切换选择模式，并清空已选项目
     * @param status
     */
    public void setSelectMode(boolean status) {
        // Turning select mode off clears the selection without notifying anyone, because refresh
        // notifies only in select mode; turning it on notifies with an empty list.
        selectMode = status;
        // 清除原有数据
        selected.clear();
        // 强制更新数据
        refresh(false);
    }

    /**
     * 当前选择模式
     * @return
     */
    public boolean isSelectMode() {
        return selectMode;
    }

    public boolean selectMovie(BaseMovie movie) {
        boolean result = false;
        if (movie == null || TextUtils.isEmpty(movie.getFilmid())) {
            return result;
        } else {
            result = true;
        }

        // A movie that is already selected leaves result true, so selecting it again returns true
        // and notifies again without adding a duplicate.
        if (!isSelected(movie)) {
            result = selected.add(movie);
        }

        if (result) {
            internalListener.onSelectionChanged(this.selected);
        }
        
        return result;
    }

    public void selectAll() {
        selected.clear();
        // Copies every movie without the film-id check, and refresh(false) does not prune, so
        // entries with no film id stay in the list although isSelected never reports them.
        selected.addAll(movies);
        // 强制更新数据
        refresh(false);
    }

    /**
     * Calls super.notifyDataSetChanged because the overridden notifyDataSetChanged calls
     * refresh(true) and would recurse. Pruning runs before the listener is told, so the listener
     * sees the trimmed list.
     */
    public void refresh(boolean removeStaleSelections) {
        // 执行更新
        super.notifyDataSetChanged();

        // 清除挂掉的选择项
        if (removeStaleSelections) {
            removeStaleSelections();
        }

        // 通知选择项改变
        if (isSelectMode()) {
            internalListener.onSelectionChanged(this.selected);
        }

    }

    /**
     * 删除某一选定项目
     * @param movie
     */
    public boolean deselectMovie(BaseMovie movie) {
        boolean result = false;
        if (movie == null || TextUtils.isEmpty(movie.getFilmid())) {
            return result;
        } else {
            result = true;
        }

        // As in selectMovie, deselecting a movie that is not selected still returns true and
        // notifies.
        if (isSelected(movie)) {
            result = removeByFilmId(movie);
        }

        if (result) {
            internalListener.onSelectionChanged(this.selected);
        }
        
        return result;
    }

    /**
     * 删除所有数据
     */
    public void clearSelected() {
        // The listener hears about this only if select mode is on.
        selected.clear();
        refresh(false);
    }

    /**
     * 判断某一对象是否被选择
     * @param movie
     * @return
     */
    public boolean isSelected(BaseMovie movie) {

        if (movie == null || TextUtils.isEmpty(movie.getFilmid())) {
            return false;
        }

        // selected == not null
        for (BaseMovie temp : selected) {
            // Film ids are compared with equals, so two objects with the same id count as the same
            // movie.
            if (movie.getFilmid().equals(temp.getFilmid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取所有选择项目
     * @return
     */
    public List<BaseMovie> getSelected() {
        return selected;
    }

    /**
     * 删除某一选择项目
     * @param movie
     * @return
     */
    protected boolean removeByFilmId(BaseMovie movie) {
        // Without a usable film id, this falls back to List.remove, which matches by equals.
        if (movie == null || TextUtils.isEmpty(movie.getFilmid())) {
            return selected.remove(movie);
        }

        // Removes only the first entry with a matching id and returns at once, so the loop never
        // continues over a changed list.
        for (BaseMovie temp : selected) {
            if (movie.getFilmid().equals(temp.getFilmid())) {
                return selected.remove(temp);
            }
        }

        return false;
    }

    /**
     * 删除所有不存在的选择项
     */
    protected void removeStaleSelections() {

        // selected == not null
        // movies == not null
        List<BaseMovie> bad = new ArrayList<BaseMovie>();

        // Stale entries are gathered into bad and removed after the loop, because removing from
        // selected while iterating it would throw ConcurrentModificationException. For example, if
        // selected holds A and B and movies holds only A, B is collected and dropped.
        for (BaseMovie temp : selected) {

            if (temp == null || TextUtils.isEmpty(temp.getFilmid())) {
                bad.add(temp);
                continue;
            }

            boolean exist = false;
            for (BaseMovie m : movies) {
                if (m != null && temp.getFilmid().equals(m.getFilmid())) {
                    exist = true;
                    break;
                }
            }

            if (!exist) {
                bad.add(temp);
            }
        }

        selected.removeAll(bad);
        bad.clear();
    }

    @Override
    public int getCount() {
        return movies.size();
    }

    @Override
    public Object getItem(int position) {
        return getMovie(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MovieSelectHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.movie_select_list_item, null);
            holder = new MovieSelectHolder(this);
            holder.posterView = (ImageView) convertView.findViewById(R.id.select_poster);
            holder.titleView = (TextView) convertView.findViewById(R.id.select_name);
            holder.scoreView = (TextView) convertView.findViewById(R.id.select_score);
            holder.checkView = (ImageView) convertView.findViewById(R.id.checked_view);
            convertView.setTag(holder);
        } else {
            holder = (MovieSelectHolder) convertView.getTag();
        }

        BaseMovie movie = getMovie(position);
        movie.getType();

        holder.titleView.setText(movie.getTitle());
        holder.scoreView.setText(movie.getScore());

        // Only the exact string "0.0" hides the score, and INVISIBLE keeps the layout space the
        // score took.
        if ("0.0".equals(movie.getScore())) {
            holder.scoreView.setVisibility(View.INVISIBLE);
        } else {
            holder.scoreView.setVisibility(View.VISIBLE);
        }

        // The check mark shows only in select mode, and its selected state then follows isSelected
        // for this movie.
        if (isSelectMode()) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setVisibility(View.GONE);
        }

        // checked
        holder.checkView.setSelected(isSelected(movie));

        // The flackthumb image is preferred, and the movie's img URL is used when flackthumb is
        // empty.
        String url = TextUtils.isEmpty(movie.getFlackthumb()) ? movie.getImg() : movie.getFlackthumb();
        AppContext.imageLoader.displayImage(url, holder.posterView, imageOptions);

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Any outside data change both redraws the rows and prunes selections whose movies are
        // gone.
        refresh(true);
    }

}
