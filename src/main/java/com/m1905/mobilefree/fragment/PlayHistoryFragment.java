/*
 * Play-history screen listing the movies recorded for the current user, with an edit mode for
 * selecting and deleting entries. init sets up the toolbar, views and data in that order. onResume
 * registers the sync receiver and loads the list, and onPause unregisters the receiver. Helper
 * listeners in this package read and change the adapter, dialog, buttons and movie list through
 * package-level fields. A pull-down starts a sync service, and the registered receiver reloads the
 * list when the sync finishes.
 */
package com.m1905.mobilefree.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.adapter.HistoryAdapter;
import com.m1905.mobilefree.base.BaseFragment;
import com.m1905.mobilefree.callback.MessageListener;
import com.m1905.mobilefree.dao.BaseMovie;
import com.m1905.mobilefree.db.MovieRecordDao;
import com.m1905.mobilefree.pull_refresh_library.PullToRefreshBase;
import com.m1905.mobilefree.pull_refresh_library.PullToRefreshListView;
import com.m1905.mobilefree.pull_refresh_library.PullToRefreshBase.Mode;
import com.m1905.mobilefree.pull_refresh_library.PullToRefreshBase.OnRefreshListener2;
import com.m1905.mobilefree.sync.RecordService;
import com.m1905.mobilefree.sync.SyncReceiver;
import com.m1905.mobilefree.ui.ConfirmDialog;
import com.m1905.mobilefree.util.Logger;
import com.m1905.mobilefree.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PlayHistoryFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener2<ListView> {
  Button deleteButton;
  
  /**
   * Created on first use by showDeleteDialog and then reused. The delete listeners and onPause
   * dismiss it.
   */
  ConfirmDialog confirmDialog;
  
  /**
   * The hosting activity, cast in onAttach. The activity must implement MessageListener, or the
   * cast throws ClassCastException.
   */
  MessageListener callback;
  
  private ImageButton editButton;
  
  private TextView cancelButton;
  
  private LinearLayout editBar;
  
  /**
   * Holds edit mode and the selected movies. loadHistory, when it finds no rows, and
   * updateSelectionUi both turn edit mode off.
   */
  HistoryAdapter adapter;
  
  private Button loginButton;
  
  MovieRecordDao historyDao;
  
  PullToRefreshListView listView;
  
  /**
   * Backing list shared with the adapter. loadHistory refills it in place, and row clicks index
   * into it by row id.
   */
  List<BaseMovie> movies;
  
  Button selectAllButton;
  
  private TextView emptyView;
  
  private SyncReceiver syncReceiver;
  
  /**
   * The back flag picks which of the two toolbar icons initToolbar shows.
   */
  public static PlayHistoryFragment newInstance(boolean back) {
    Bundle bundle = new Bundle();
    bundle.putBoolean("back", back);
    PlayHistoryFragment playHistoryFragment = new PlayHistoryFragment();
    playHistoryFragment.setArguments(bundle);
    return playHistoryFragment;
  }
  
  /**
   * The order matters: initViews creates the adapter and views that later steps use. initData
   * creates the DAO and receiver, which onResume needs for registering and loading.
   */
  @Override
  public void init() {
    initToolbar();
    initViews();
    initData();
  }
  
  protected void initData() {
    this.historyDao = new MovieRecordDao(getActivity());
    this.syncReceiver = new HistorySyncReceiver(this);
  }
  
  protected void initToolbar() {
    setTitle("播放记录");
    // Defaults to false when the argument is missing, which gives the first icon.
    boolean back = getArguments().getBoolean("back", false);
    int iconId = 2130837856;
    if (back)
      iconId = 2130837846; 
    setToolbarButton(2131296583, iconId, new BackButtonClickListener(this));
  }
  
  protected void initViews() {
    this.loginButton = (Button)getView().findViewById(2131296562);
    this.loginButton.setText(Html.fromHtml("登录后记录可多设备同步哦~<font color='#1ba8dd' ><u>立即登录</u></font>"));
    this.loginButton.setOnClickListener(new LoginClickListener2(this));
    this.listView = (PullToRefreshListView)getView().findViewById(2131296565);
    this.listView.setMode(Mode.PULL_FROM_START);
    this.listView.setOnRefreshListener(this);
    this.movies = new ArrayList<BaseMovie>();
    this.adapter = new HistoryAdapter(getActivity(), this.movies, new SelectionChangeListener(this));
    this.listView.getRefreshableView().setAdapter(this.adapter);
    this.listView.getRefreshableView().setOnItemClickListener(new PlayHistoryItemClickListener(this));
    this.emptyView = (TextView)getView().findViewById(2131296566);
    this.editBar = (LinearLayout)getView().findViewById(2131296560);
    // Measuring with UNSPECIFIED specs gives the bar's natural height before it is ever shown.
    // updateBottomBar needs that height for its padding even while the bar is gone.
    this.editBar.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    this.deleteButton = (Button)getView().findViewById(2131296433);
    this.selectAllButton = (Button)getView().findViewById(2131296432);
    this.deleteButton.setOnClickListener(this);
    this.selectAllButton.setOnClickListener(this);
    // A single listener for both header buttons; it chooses what to do from the adapter's mode at
    // click time.
    EditToggleClickListener widgetListener = new EditToggleClickListener(this);
    this.editButton = (ImageButton)getView().findViewById(2131296791);
    this.editButton.setImageResource(2130837833);
    this.editButton.setOnClickListener(widgetListener);
    // Both header buttons start hidden. updateEditButtons reveals one once rows
    // exist.
    this.editButton.setVisibility(View.INVISIBLE);
    this.cancelButton = (TextView)getView().findViewById(2131296792);
    this.cancelButton.setText("取消");
    this.cancelButton.setOnClickListener(widgetListener);
    this.cancelButton.setVisibility(View.INVISIBLE);
    // The screen starts outside edit mode, with the select-all label reset.
    updateSelectionUi();
  }
  
  /**
   * Re-reads the whole log each time, then matches the empty text, list, bars and header buttons
   * to the result.
   */
  protected void loadHistory() {
    // Records made without a logged-in user are kept under this fixed id
    String userId = "m1905";
    if (AppContext.getInstance().getUser() != null)
      userId = AppContext.getInstance().getUser().getUserId(); 
    this.movies.clear();
    this.movies.addAll(this.historyDao.getPlaylog(userId, null));
    this.adapter.notifyDataSetChanged();
    if (this.movies.isEmpty()) {
      this.emptyView.setVisibility(View.VISIBLE);
      this.listView.setVisibility(View.GONE);
      // With no rows left, edit mode is dropped so the following updates close the edit bar and
      // header cancel button.
      this.adapter.setEditMode(false);
    } else {
      this.emptyView.setVisibility(View.GONE);
      this.listView.setVisibility(View.VISIBLE);
    } 
    updateEditButtons();
    updateBottomBar();
    updateLoginButton();
  }
  
  /**
   * In edit mode the list gets bottom padding equal to the bar's measured height, for example 48
   * px for a 48 px bar. Outside edit mode the padding returns to 0. Left, top and right padding
   * are kept as they are.
   */
  protected void updateBottomBar() {
    if (this.adapter.isEditMode()) {
      this.editBar.setVisibility(View.VISIBLE);
      this.listView.getRefreshableView().setPadding(this.listView.getRefreshableView().getPaddingLeft(), this.listView.getRefreshableView().getPaddingTop(), this.listView.getRefreshableView().getPaddingRight(), this.editBar.getMeasuredHeight());
    } else {
      this.editBar.setVisibility(View.GONE);
      this.listView.getRefreshableView().setPadding(this.listView.getRefreshableView().getPaddingLeft(), this.listView.getRefreshableView().getPaddingTop(), this.listView.getRefreshableView().getPaddingRight(), 0);
    } 
  }
  
  /**
   * When rows exist, exactly one of edit and cancel is visible; when the list is empty, neither
   * is. INVISIBLE keeps their space in the header layout.
   */
  protected void updateEditButtons() {
    if (this.movies.isEmpty()) {
      this.editButton.setVisibility(View.INVISIBLE);
      this.cancelButton.setVisibility(View.INVISIBLE);
      return;
    } 
    if (this.adapter.isEditMode()) {
      this.editButton.setVisibility(View.INVISIBLE);
      this.cancelButton.setVisibility(View.VISIBLE);
      return;
    } 
    this.cancelButton.setVisibility(View.INVISIBLE);
    this.editButton.setVisibility(View.VISIBLE);
  }
  
  /**
   * The login prompt shows only to anonymous users outside edit mode.
   */
  protected void updateLoginButton() {
    if (!this.adapter.isEditMode() && AppContext.getInstance().getUser() == null) {
      this.loginButton.setVisibility(View.VISIBLE);
      return;
    } 
    this.loginButton.setVisibility(View.GONE);
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }
  
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.callback = (MessageListener)activity;
  }
  
  /**
   * The select-all button's label works as its state: when it reads 全选, a click selects every row;
   * any other label clears the selection.
   */
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case 2131296432:
        if (!this.selectAllButton.getText().toString().equals("全选")) {
          this.adapter.clearSelected();
          this.selectAllButton.setText("全选");
        } else {
          this.adapter.restoreAll();
          this.selectAllButton.setText("取消全选");
        } 
        break;
      case 2131296433:
        // An empty selection gets a toast instead of the confirm dialog.
        if (this.adapter.getSelected().isEmpty()) {
          ToastUtil.showShortToast(getActivity(), "您还未选中任何电影哦~");
        } else {
          showDeleteDialog();
        } 
        break;
    } 
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(2130903146, container, false);
  }
  
  @Override
  public void onDestroy() {
    super.onDestroy();
  }
  
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    Logger.logError(hidden);
  }
  
  @Override
  public void onHide() {}
  
  /**
   * Dismisses an open dialog before pausing. The receiver must be registered and unregistered in
   * pairs, since unregistering one that is not registered throws IllegalArgumentException.
   */
  @Override
  public void onPause() {
    if (this.confirmDialog != null && this.confirmDialog.isShowing())
      this.confirmDialog.dismiss(); 
    getActivity().unregisterReceiver(this.syncReceiver);
    super.onPause();
  }
  
  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    // Scrolling is blocked while syncing. RecordService is started with command code 101 in its
    // "cmd" extra, and HistorySyncReceiver later completes the refresh.
    this.listView.setScrollingWhileRefreshingEnabled(false);
    Intent intent = new Intent(getActivity(), RecordService.class);
    intent.putExtra("cmd", 101);
    getActivity().startService(intent);
  }
  
  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {}
  
  @Override
  public void onResume() {
    // The receiver is registered before loading, so a sync that finishes while the screen is
    // visible reloads the list.
    getActivity().registerReceiver(this.syncReceiver, new IntentFilter("com.m1905.mobilefree.sync.action.SYNC_HISTORY"));
    super.onResume();
    loadHistory();
  }
  
  /**
   * The dialog and its two listeners are built once and reused for later deletions.
   */
  protected void showDeleteDialog() {
    if (this.confirmDialog == null) {
      this.confirmDialog = new ConfirmDialog(getActivity());
      this.confirmDialog.setMessage("确定删除以下电影？");
      this.confirmDialog.setPositiveButton("确定", new ConfirmDeleteClickListener(this));
      this.confirmDialog.setNegativeButton("取消", new CancelDeleteClickListener(this));
    } 
    this.confirmDialog.show();
  }
  
  /**
   * Leaves edit mode and resets the select-all label. It then hides the edit bar, removes its
   * padding, and shows the login prompt again for anonymous users.
   */
  protected void updateSelectionUi() {
    this.adapter.setEditMode(false);
    this.selectAllButton.setText("全选");
    updateBottomBar();
    updateLoginButton();
  }
}
