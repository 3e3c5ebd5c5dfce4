/*
 * Lists the movies collected in the local MovieRecordDao for the current user, or for the fallback
 * id "m1905" when nobody is logged in, and lets them be selected and deleted. initData builds the
 * title bar, views and services. onResume registers a sync receiver and calls loadCollection,
 * after which updateEditButtons, updateBottomBarPadding and updateLoginHint set the visible
 * controls from two facts: whether the list is empty and whether the adapter is in select mode. A
 * pull-down starts RecordService, and SyncRefreshReceiver ends the refresh and reloads. Listener
 * classes in this package share the package-visible fields.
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

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.adapter.MovieSelectAdapter;
import com.m1905.mobilefree.base.BaseFragment;
import com.m1905.mobilefree.callback.MessageListener;
import com.m1905.mobilefree.dao.BaseMovie;
import com.m1905.mobilefree.db.MovieRecordDao;
import com.m1905.mobilefree.pull_refresh_library.PullToRefreshBase;
import com.m1905.mobilefree.pull_refresh_library.PullToRefreshListView;
import com.m1905.mobilefree.sync.RecordService;
import com.m1905.mobilefree.sync.SyncReceiver;
import com.m1905.mobilefree.ui.ConfirmDialog;
import com.m1905.mobilefree.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏界面
 */
public class MyCollectFragment extends BaseFragment implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Argument key that chooses the title bar's left icon; true gives the back arrow.
     */
    private static final String PARAM_BACK = "back";
    PullToRefreshListView listView;
    MovieSelectAdapter adapter;
    List<BaseMovie> movies;
    MovieRecordDao collectDao;
    private Button loginButton;
    private TextView emptyView;
    private LinearLayout bottomBar;
    Button selectAllButton;
    Button deleteButton;
    private ImageButton editButton;
    private TextView cancelButton;
    ConfirmDialog confirmDialog;
    private SyncReceiver syncReceiver;
    /**
     * Host activity, set in onAttach; BackClickListener calls it.
     */
    MessageListener host;

    /**
     * Build instances through this so getArguments is non-null, since initTitleBar reads it
     * without a null check.
     */
    public static MyCollectFragment newInstance(boolean goBack) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(PARAM_BACK, goBack);
        MyCollectFragment fragment = new MyCollectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_collect, container, false);
    }

    @Override
    public void initData() {
        initTitleBar();
        initViews();
        initServices();
    }

    @Override
    public void onHidden() {
    }

    protected void initViews() {
        loginButton = (Button) getView().findViewById(R.id.btn_msg_login);
        // Hint text followed by an underlined, coloured link, rendered from HTML.
        loginButton.setText(Html.fromHtml("登录后收藏可多设备同步哦~<font color='#1ba8dd' >" +
                "<u>立即登录</u></font>"));
        loginButton.setOnClickListener(new LoginClickListener(this));
        listView = (PullToRefreshListView) getView().findViewById(R.id.lv_mine_collect);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(this);

        movies = new ArrayList<>();
        // movies is refilled in place by loadCollection and never replaced, so the adapter and the
        // listeners holding this fragment work from the current list.
        adapter = new MovieSelectAdapter(getActivity(), movies, new CollectSelectionListener(this));
        listView.getRefreshableView().setAdapter(adapter);
        listView.getRefreshableView().setOnItemClickListener(new MovieItemClickListener(this));

        emptyView = (TextView) getView().findViewById(R.id.tv_mine_empty);

        bottomBar = (LinearLayout) getView().findViewById(R.id.layout_bottom_bar);
        // Measures with an unspecified size so the bar's natural height is known before layout;
        // updateBottomBarPadding uses it as the list's bottom padding.
        bottomBar.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        deleteButton = (Button) getView().findViewById(R.id.btn_delete);
        selectAllButton = (Button) getView().findViewById(R.id.btn_select_all);
        deleteButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);

        EditModeClickListener editModeListener = new EditModeClickListener(this);
        editButton = (ImageButton) getView().findViewById(R.id.ib_edit);
        editButton.setImageResource(R.drawable.top_btn_nav_bianji);
        editButton.setOnClickListener(editModeListener);
        // Both title controls start hidden; updateEditButtons shows one of them once
        // loadCollection finds the list is not empty.
        editButton.setVisibility(View.INVISIBLE);
        cancelButton = (TextView) getView().findViewById(R.id.tv_cancel);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(editModeListener);
        cancelButton.setVisibility(View.INVISIBLE);

        // Starts outside select mode, with the bar hidden and the login hint set.
        updateSelectionUi();
    }

    protected void initTitleBar() {
        setTitleText("我的收藏");
        // The argument must be present; with PARAM_BACK true the left button shows the back arrow,
        // otherwise the other icon.
        int leftIconId = getArguments().getBoolean(PARAM_BACK, false) ? R.drawable.top_btn_nav_back : R.drawable.top_btn_nav_xiangmu;
        setTitleButton(R.id.l_back, leftIconId, new BackClickListener(this));
    }

    protected void initServices() {
        collectDao = new MovieRecordDao(getActivity());
        // Created here but registered only in onResume and unregistered in onPause.
        syncReceiver = new SyncRefreshReceiver(this);
    }

    /**
     * Leaves select mode and resets the select-all label, then hides the bar and recomputes the
     * hint.
     */
    protected void updateSelectionUi() {
        adapter.setSelectMode(false);
        selectAllButton.setText("全选");

        updateBottomBarPadding();
        updateLoginHint();
    }

    protected void loadCollection() {
        // The logged-in user's id, else the literal fallback; ConfirmDeleteListener uses the same
        // rule.
        String userId = AppContext.getInstance().getUser() != null ?
                AppContext.getInstance().getUser().getUserId() : "m1905";
        // Cleared and refilled in place rather than replaced, because the adapter was built on
        // this list object.
        movies.clear();
        movies.addAll(collectDao.getCollect(userId, null));
        adapter.notifyDataSetChanged();
        if (movies.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            // An empty list forces select mode off, so the bar and the cancel text cannot stay up
            // with nothing to select.
            adapter.setSelectMode(false);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        updateEditButtons();
        updateBottomBarPadding();
        updateLoginHint();
    }

    /**
     * With an empty list neither control shows; otherwise exactly one does: cancel in select mode,
     * edit outside it.
     */
    protected void updateEditButtons() {
        if (movies.isEmpty()) {
            editButton.setVisibility(View.INVISIBLE);
            cancelButton.setVisibility(View.INVISIBLE);
        } else {
            if (adapter.isSelectMode()) {
                editButton.setVisibility(View.INVISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
            } else {
                cancelButton.setVisibility(View.INVISIBLE);
                editButton.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void updateBottomBarPadding() {
        // In select mode the bar is shown and its measured height becomes the list's bottom
        // padding, so the last rows can scroll clear of it; outside select mode the padding
        // returns to 0. Left, top and right padding are kept.
        if (adapter.isSelectMode()) {
            bottomBar.setVisibility(View.VISIBLE);
            this.listView.getRefreshableView().setPadding(this.listView.getRefreshableView()
                    .getPaddingLeft(), this.listView.getRefreshableView().getPaddingTop(),
                    this.listView.getRefreshableView().getPaddingRight(), bottomBar
                            .getMeasuredHeight());
        } else {
            bottomBar.setVisibility(View.GONE);
            this.listView.getRefreshableView().setPadding(this.listView.getRefreshableView()
                    .getPaddingLeft(), this.listView.getRefreshableView().getPaddingTop(),
                    this.listView.getRefreshableView().getPaddingRight(), 0);
        }
    }

    protected void updateLoginHint() {
        // The hint shows only outside select mode and only when no user is logged in.
        if (!adapter.isSelectMode() && AppContext.getInstance().getUser() == null) {
            loginButton.setVisibility(View.VISIBLE);
        } else {
            loginButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        host = (MessageListener) activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_select_all:
                // The label doubles as state: anything other than "全选" means everything is
                // selected, so this clears. CollectSelectionListener rewrites the label on each
                // selection change.
                if (!selectAllButton.getText().toString().equals("全选")) {
                    // 取消全选
                    adapter.clearSelected();
                    selectAllButton.setText("全选");
                } else {
                    adapter.selectAll();
                    selectAllButton.setText("取消全选");
                }
                break;
            case R.id.btn_delete:
                // Deleting with nothing selected only shows a toast; the dialog does not open.
                if (adapter.getSelected().isEmpty()) {
                    ToastUtil.showShortToast(getActivity(), "您还未选中任何电影哦~");
                    return;
                }
                showDeleteDialog();
                break;
        }
    }

    protected void showDeleteDialog() {
        // The dialog and its two listeners are built once and reused for later deletes.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(getActivity());
            confirmDialog.setMessage("确定删除以下电影？");
            confirmDialog.setPositiveButton("确定", new ConfirmDeleteListener(this));
            confirmDialog.setNegativeButton("取消", new CancelDeleteListener(this));
        }
        confirmDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // An open dialog is closed before pausing so it is not left showing over a paused page.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        // Balances the registerReceiver in onResume, so the receiver hears sync broadcasts only
        // between onResume and onPause.
        getActivity().unregisterReceiver(syncReceiver);
        super.onPause();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Scrolling stays off while the sync runs; SyncRefreshReceiver ends the refresh when the
        // service reports back.
        listView.setScrollingWhileRefreshingEnabled(false);
        Intent intent = new Intent(getActivity(), RecordService.class);
        intent.putExtra("cmd", 102);
        getActivity().startService(intent);
    }

    @Override
    public void onResume() {
        // Registered before loading so a sync that finishes during this visit is heard; it listens
        // only for the SYNC_COLLECT action.
        getActivity().registerReceiver(syncReceiver, new IntentFilter(
                "com.m1905.mobilefree.sync.action.SYNC_COLLECT"));
        super.onResume();
        // Reloads on every resume, which also refreshes the login hint after returning from the
        // login screen.
        loadCollection();
    }
}
