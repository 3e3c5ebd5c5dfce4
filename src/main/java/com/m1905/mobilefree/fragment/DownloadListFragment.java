/*
 * Lists unfinished downloads from DownloadManager2. The user can either switch which task
 * downloads or, in edit mode, select rows and delete them. Row taps go to ItemClickListener, which
 * calls switchDownload and markConnecting here. The delete button opens a dialog whose confirm
 * listener reads selectedPositions, downloadQueue and adapter directly. exitEditMode sends message
 * 2 on the handler passed to newInstance so the parent tab fragment updates its bottom bar. As an
 * Observer of UrlFetcher, update resumes a reported task if the queue still has it cancelled or
 * failed.
 */
package com.m1905.mobilefree.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.m1905.lib.exception.ApiException;
import com.m1905.lib.http.DownloadState;
import com.m1905.mobilefree.R;
import com.m1905.mobilefree.download.DownloadInfo;
import com.m1905.mobilefree.download.DownloadManager2;
import com.m1905.mobilefree.download.DownloadNotifier;
import com.m1905.mobilefree.download.DownloadService;
import com.m1905.mobilefree.parser.UrlFetcher;
import com.m1905.mobilefree.ui.ConfirmDialog;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.FileCipher;
import com.m1905.mobilefree.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 缓存列表管理Fragment
 * 
 */
public class DownloadListFragment extends Fragment implements View.OnClickListener, Observer {

	/** 当前切换到的影片编号 */
	String currentFilmId;
	/** 缓存列表管理控件 */
	private ListView listView;
	/** 缓存列表管理底部删除工具栏 */
	private LinearLayout bottomBar;
	/** 全选的按钮 */
	Button selectAllButton;
	/** 删除按钮 */
	Button deleteButton;
	LinearLayout hintLayout;
	/** 列表适配器 */
	DownloadListAdapter adapter;
	/** 全部的选中条目索引 */
	List<Integer> selectedPositions = new ArrayList<Integer>();
	/** 是否选择编辑状态，即批量删除 */
	public boolean editMode = false;

	/**
	 * Must be supplied through newInstance before exitEditMode runs, since that method sends
	 * message 2 on it.
	 */
	public Handler handler;

	/** 是否处于切换中 */
	boolean switching = false;
	/** 切换时正在下载的影片编号 */
	String loadingFilmId = "";
	/** 切换过程中被取消的任务编号列表 */
	List<String> cancelledFilmIds = new ArrayList<String>();
	/** 切换过程中待切换的任务编号列表 */
	List<String> waitingFilmIds = new ArrayList<String>();

	/**
	 * Set in onCreate. Row positions in the list are used as getUnfinished indices by
	 * ItemClickListener and DeleteConfirmListener2.
	 */
	DownloadManager2 downloadQueue;
	Context context;

	public static DownloadListFragment newInstance(Handler handler) {
		DownloadListFragment f = new DownloadListFragment();
		f.handler = handler;
		return f;
	}

	/**
	 * Marks the chosen task as connecting and every other unfinished task as not connecting,
	 * recording their states and cancelling the others that are loading or waiting. For example,
	 * with A loading, B waiting, C cancelled and B chosen: A is cancelled, cancelledFilmIds holds
	 * C, waitingFilmIds stays empty and loadingFilmId becomes A.
	 */
	void switchDownload(DownloadInfo dinfo) {
		markConnecting(dinfo, true); // 标记为连接中
		currentFilmId = dinfo.getFilmId();
		// Both lists are cleared on every switch, so they describe only the latest one.
		// loadingFilmId is not reset and keeps its previous value when no other task is loading.
		cancelledFilmIds.clear();
		waitingFilmIds.clear();
		switching = true;
		for (int i = 0; i < downloadQueue.getUnfinishedCount(); i++) {
			DownloadInfo info = downloadQueue.getUnfinished(i);
			if (!info.getFilmId().equals(currentFilmId)) {
				markConnecting(info, false); // 标记为非连接中
				// States are read before cancelTask runs, so the recorded lists reflect each
				// task's state before the switch.
				if (info.getState() == DownloadState.CANCELLED) {
					cancelledFilmIds.add(info.getFilmId());
				}
				if (info.getState() == DownloadState.WAITING) {
					waitingFilmIds.add(info.getFilmId());
				}
				if (info.getState() == DownloadState.LOADING) {
					loadingFilmId = info.getFilmId();
				}
				if (info.getState() == DownloadState.LOADING || info.getState() == DownloadState.WAITING) {
					try {
						downloadQueue.cancelTask(info);
						Logger.logInfo("暂停" + info.getTitle());
					} catch (ApiException e1) {
						Logger.logWarning(e1.getMessage());
					}
				}
			}
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * Sets the flag on the object, then saves it through updateTask. If the update fails, the
	 * error is printed and the in-memory flag stays changed.
	 */
	final void markConnecting(DownloadInfo dinfo, boolean isConnecting) {
		dinfo.setConnecting(isConnecting);
		try {
			downloadQueue.updateTask(dinfo);
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 下载完成后的处理：显示通知并加密文件
	 */
	void onDownloadFinished(String filmId) {
		// Shows a notification with the finished count, leaves edit mode once nothing unfinished
		// remains, and then encrypts the film's file.
		Logger.logError(downloadQueue.getFinishedCount() + " 下载完成");
		// 显示完成通知
		DownloadNotifier notifier = DownloadNotifier.getInstance(context);
		notifier.showCompletedNotification(downloadQueue.getFinishedCount());

		// 没有未完成的任务时退出多选模式
		if (downloadQueue.getUnfinishedCount() == 0) {
			exitEditMode();
		}

		// 加密
		boolean isEncryptSuccess = FileCipher.getInstance(context).encryptFile(filmId);
		// The encryption result is only logged; the task and its listing do not depend on it.
		String encryptResult = "";
		if (isEncryptSuccess) {
			encryptResult = "加密完成";
		} else {
			encryptResult = "加密失败";
		}
		Logger.logInfo(encryptResult);
	}

	/** 显示确认删除对话框 */
	private void showDeleteDialog() {
		ConfirmDialog dialog = new ConfirmDialog(getActivity());
		dialog.setMessage("你确定要删除选中的缓存吗？");
		dialog.setPositiveButton("确定", new DeleteConfirmListener2(this, dialog));
		dialog.setNegativeButton("取消", new DeleteCancelListener2(this, dialog));
		dialog.show();
	}

	/**
	 * Resets the selected positions and both button labels; editMode is left as it is and the
	 * adapter is not notified here.
	 */
	public void clearSelection() {
		selectedPositions.clear();
		selectAllButton.setText(R.string.select_all);
		deleteButton.setText(R.string.delete);
	}

	/**
	 * Does not clear selectedPositions; exitEditMode clears them when edit mode ends.
	 */
	public void enterEditMode() {
		editMode = true;
		bottomBar.setVisibility(View.VISIBLE);
		selectAllButton.setText(R.string.select_all);
		adapter.notifyDataSetChanged();
	}

	public void exitEditMode() {
		editMode = false;
		bottomBar.setVisibility(View.GONE);
		selectedPositions.clear();
		adapter.notifyDataSetChanged();
		deleteButton.setText(R.string.delete);
		// RefreshHandler turns message 2 into updateBottomBar on the parent, so the parent's bar
		// and overlay follow the new state.
		handler.sendEmptyMessage(2);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		adapter.notifyDataSetChanged();
	}

	/** 处理点击事件 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnSelectButton:// 全选按钮
			// A selection smaller than the unfinished count becomes every index from 0 to count-1,
			// and a full selection is cleared. For example, 2 of 5 selected becomes all 5 and the
			// label shows 5. With 0 tasks and 0 selected, the sizes match, so the selection is
			// cleared.
			if (selectedPositions.size() != downloadQueue.getUnfinishedCount()) {
				selectedPositions.clear();
				for (int i = 0; i < downloadQueue.getUnfinishedCount(); i++) {
					selectedPositions.add(i);
				}

				deleteButton.setText(context.getString(R.string.delete) + "(" + selectedPositions.size() + ")");
				selectAllButton.setText(R.string.unselect_all);
			} else {
				clearSelection();
			}
			adapter.notifyDataSetChanged();
			break;

		case R.id.btnDeleteButton:// 点击删除按钮
			// An empty selection gives a toast instead of the dialog.
			if (selectedPositions.isEmpty()) {
				AppUtils.showToast(getActivity(), "您还未选中任何电影哦");
			} else {
				showDeleteDialog();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = getActivity();
		// context must be set here, before onCreateView passes it to the adapter.
		downloadQueue = DownloadService.getDownloadManager(context);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.activity_cache_list_manage, container, false);

		listView = (ListView) view.findViewById(R.id.lvManageList);

		bottomBar = (LinearLayout) view.findViewById(R.id.llBottomBar);
		bottomBar.setVisibility(View.GONE);

		selectAllButton = (Button) view.findViewById(R.id.btnSelectButton);
		deleteButton = (Button) view.findViewById(R.id.btnDeleteButton);
		selectAllButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		hintLayout = (LinearLayout) view.findViewById(R.id.llListHint);
		adapter = new DownloadListAdapter(this, context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this));

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// adapter is null until onCreateView, while the parent may call onResume directly.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		// Only UrlFetcher notifications carrying a DownloadInfo are handled. The task is looked up
		// in the queue by film id, and it is resumed with a DownloadCallback only if it is
		// cancelled or failed there.
		if (observable instanceof UrlFetcher) {
			if (data instanceof DownloadInfo) {
				DownloadInfo dinfo = (DownloadInfo) data;
				try {
					adapter.notifyDataSetChanged();

					if (downloadQueue.findByFilmId(dinfo.getFilmId()).getState() == DownloadState.CANCELLED
							|| downloadQueue.findByFilmId(dinfo.getFilmId()).getState() == DownloadState.FAILURE) {
						downloadQueue.resumeTask(dinfo, new DownloadCallback(this));
						adapter.notifyDataSetChanged();
					}
				} catch (ApiException e1) {
					e1.printStackTrace();
				}
			}
		}
	}
}
