/*
 * Shows a paged, pull-to-refresh news list for the one category passed in the fragment arguments.
 * init builds the list and adapter and starts the first load. Each load posts a CategoryRequest to
 * the shared Volley queue, and showNews merges a parsed result into the rows using the page
 * counter. Pulling down resets the counter to page 1, and pulling up advances it. Page start and
 * end go to Umeng analytics.
 */
package com.m1905.mobilefree.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.adapter.NewsAdapter;
import com.m1905.mobilefree.base.BaseFragment;
import com.m1905.mobilefree.dao.EAllNews;
import com.m1905.mobilefree.dao.News;
import com.m1905.mobilefree.pull_refresh_library.PullToRefreshBase;
import com.m1905.mobilefree.pull_refresh_library.PullToRefreshListView;
import com.m1905.mobilefree.pull_refresh_library.PullToRefreshBase.Mode;
import com.m1905.mobilefree.pull_refresh_library.PullToRefreshBase.OnRefreshListener2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends BaseFragment implements OnRefreshListener2<ListView> {
  private NewsAdapter adapter;
  
  String category;
  
  private ListView listView;
  
  private final String pageName = "AllNewsFragment";
  
  /**
   * The page counter starts at 1. loadNextPage raises it before loading, and showNews lowers it
   * again when that load fails.
   */
  int page = 1;
  
  private PullToRefreshListView refreshListView;
  
  List<News> newsList;
  
  private String url;
  
  /**
   * Stores the category under the "cat" key, which init reads back.
   */
  public static NewsListFragment newInstance(String category) {
    Bundle bundle = new Bundle();
    bundle.putString("cat", category);
    NewsListFragment newsListFragment = new NewsListFragment();
    newsListFragment.setArguments(bundle);
    return newsListFragment;
  }
  
  @Override
  public void init() {
    this.newsList = new ArrayList<News>();
    this.refreshListView = (PullToRefreshListView)getView().findViewById(2131296546);
    // Pulling stays disabled until showNews sets a mode from the first result.
    this.refreshListView.setMode(Mode.DISABLED);
    this.refreshListView.setOnRefreshListener(this);
    this.listView = this.refreshListView.getRefreshableView();
    this.listView.setDivider(null);
    this.listView.setOnItemClickListener(new NewsItemClickListener(this));
    this.adapter = new NewsAdapter(this.newsList, getActivity());
    this.listView.setAdapter(this.adapter);
    this.category = getArguments().getString("cat");
    this.url = "http://api.example/News/newsList";
    loadNews(false, false);
  }
  
  /**
   * The full loading view shows only when no rows are listed yet, so a refresh keeps the current
   * rows on screen. One listener object serves as both the success and the error callback of a
   * POST request (Volley method 1).
   */
  public void loadNews(boolean refresh, boolean loadMore) {
    if (this.newsList.isEmpty()) showLoading();
    NewsListResponseListener listener = new NewsListResponseListener(this);
    AppContext.requestQueue.add(new CategoryRequest(this, 1, this.url, listener, listener));
  }

  /** Page 1 replaces the list, later pages append; null (a failed load) goes back to the page before. */
  void showNews(EAllNews news) {
    hideLoading();
    this.refreshListView.onRefreshComplete();
    // Example: if a pull-up for page 3 fails, the page returns to 2, so the next pull-up asks for
    // page 3 again. The error tip shows only when the screen has no rows.
    if (news == null) {
      if (this.page > 1) this.page--;
      if (this.newsList.isEmpty()) showTip(false, null);
      return;
    }
    if (this.page == 1) this.newsList.clear();
    this.newsList.addAll(news.getNewsList());
    this.adapter.notifyDataSetChanged();
    // Example: with 20 of 45 rows shown, both pull directions are enabled so a pull-up can fetch
    // more; once all 45 are shown, only pull-down remains.
    this.refreshListView.setMode(this.newsList.size() < news.getCount() ? Mode.BOTH : Mode.PULL_FROM_START);
    // A result that succeeds but holds no rows shows the no-data tip, not the error tip.
    if (this.newsList.isEmpty()) showTip(true, "暂无数据");
  }

  @Override
  protected void refresh() {
    refreshNews();
  }
  
  public void loadNextPage() {
    this.page++;
    loadNews(false, true);
  }
  
  @Override
  public void onHide() {
    // When the fragment is hidden, the same request is sent again with its own listener objects
    // instead of the news listener.
    CategoryRequest request = new CategoryRequest(this, 1, this.url, new EmptyResponseListener(this), new BlankErrorListener(this));
    AppContext.requestQueue.add(request);
  }
  
  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("AllNewsFragment");
  }
  
  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    refreshNews();
  }
  
  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    loadNextPage();
  }
  
  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("AllNewsFragment");
  }
  
  /**
   * Resetting to page 1 first makes showNews replace the rows instead of appending to them.
   */
  public void refreshNews() {
    this.page = 1;
    loadNews(true, false);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(2130903138, container, false);
  }
}
