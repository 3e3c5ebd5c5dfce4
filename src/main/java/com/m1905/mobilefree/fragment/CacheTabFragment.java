/*
 * Hosts a two-page tab screen. Page 0 is a DownloadListFragment of unfinished downloads, and page
 * 1 is a CacheFragment whose bottom bar follows the finished count. Both pages are kept in step
 * with a RadioGroup, so tapping a tab moves the pager and swiping checks the matching tab.
 * onCreate gets the DownloadManager2 and registers a receiver, and onCreateView binds the views.
 * onActivityCreated then creates the RefreshHandler before setupPages, because both pages receive
 * that handler when they are built. The bottom bar toggles edit mode on whichever page is showing,
 * and refreshStorage fills the storage bar and its text from SdCardUtil.
 */
package com.m1905.mobilefree.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.act.DownloadAct;
import com.m1905.mobilefree.act.MainAct;
import com.m1905.mobilefree.callback.MessageListener;
import com.m1905.mobilefree.download.DownloadManager2;
import com.m1905.mobilefree.download.DownloadService;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.Logger;
import com.m1905.mobilefree.util.SdCardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存列表管理Fragment
 * 
 */
public class CacheTabFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * Its two buttons stand for pager pages 0 and 1; checking one moves the pager through
	 * TabCheckListener.
	 */
	private RadioGroup tabGroup;
	/** 已缓存Tab */
	CacheFragment completedFragment;
	/** 缓存中的Tab */
	private DownloadListFragment downloadingFragment;
	/**
	 * Filled in setupPages with two entries. TabPagerAdapter reads its size and items, so it must
	 * be filled before the adapter is attached.
	 */
	List<Fragment> pages;
	private TabPagerAdapter pagerAdapter;
	ViewPager viewPager;
	private RelativeLayout overlayLayout;
	private TextView titleView;
	/** 返回按钮 */
	private ImageButton backButton;
	/** 编辑按钮 */
	private RelativeLayout bottomBar;
	/** 非编辑状态时显示的图标 */
	private ImageView emptyImage;
	/** 编辑状态时显示的文字 */
	private TextView emptyText;

	private ProgressBar storageBar;

	private TextView storageText;
	private MessageListener host;
	/**
	 * Its unfinished and finished counts decide whether the bottom bar is shown on page 0 and page
	 * 1.
	 */
	private DownloadManager2 downloadQueue;
	/** 刷新消息 */
	private Handler handler;
	/**
	 * Registered on the activity in onCreate and unregistered in onDestroy; the two calls must
	 * stay paired.
	 */
	private BroadcastReceiver addDownloadReceiver;

	/**
	 * The index argument picks the first page shown. setupPages reads it with a default of 0, and
	 * any value other than 0 checks the second tab.
	 */
	public static CacheTabFragment newInstance(int index) {
		CacheTabFragment fragment = new CacheTabFragment();

		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		fragment.setArguments(bundle);

		return fragment;
	}

	/**
	 * 恢复刷新当前显示的一页
	 */
	final void resumeCurrentPage() {
		// Calls the child's onResume directly to redraw the visible list outside the fragment
		// lifecycle. The null checks cover a call made before setupPages has run.
		if (viewPager.getCurrentItem() == 0 && downloadingFragment != null) {
			downloadingFragment.onResume();
		} else if (viewPager.getCurrentItem() == 1 && completedFragment != null) {
			completedFragment.onResume();
		}
	}

	/**
	 * The order matters here. handler must already exist, since both pages keep it. pages must be
	 * filled before setAdapter. selectTab runs before the page listener is attached, so
	 * onPageSelected does not fire for the first page, and updateBottomBar is called explicitly
	 * instead.
	 */
	private void setupPages() {
		pages = new ArrayList<Fragment>();
		downloadingFragment = DownloadListFragment.newInstance(handler);
		completedFragment = CacheFragment.newInstance(handler);
		pages.add(downloadingFragment);
		pages.add(completedFragment);

		pagerAdapter = new TabPagerAdapter(this, getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		selectTab(getArguments().getInt("index", 0));
		viewPager.setOnPageChangeListener(this);
		updateBottomBar();
	}

	/**
	 * The bar shows only when the current page has entries: page 0 with 3 unfinished tasks shows
	 * it, and with 0 it is hidden. That page's editMode then chooses showListState or
	 * showEmptyState. Any other page index changes nothing.
	 */
	final void updateBottomBar() {
		if (viewPager.getCurrentItem() == 0) {
			if (downloadQueue.getUnfinishedCount() > 0) {
				bottomBar.setVisibility(View.VISIBLE);
			} else {
				bottomBar.setVisibility(View.GONE);
			}
			if (downloadingFragment.editMode) {
				showListState();
			} else {
				showEmptyState();
			}
		} else if (viewPager.getCurrentItem() == 1) {
			if (downloadQueue.getFinishedCount() > 0) {
				bottomBar.setVisibility(View.VISIBLE);
			} else {
				bottomBar.setVisibility(View.GONE);
			}
			if (completedFragment.editMode) {
				showListState();
			} else {
				showEmptyState();
			}
		}
	}

	/**
	 * Progress is used space as a whole percent of total. With a total of 32 and 8 free,
	 * (32-8)*100/32 gives 75. When hasFreeSpace is false, only the bar is reset to 0 and the text
	 * keeps its old value.
	 */
	public void refreshStorage() {
		if (SdCardUtil.hasFreeSpace()) {
			storageBar.setProgress((int) ((SdCardUtil.getTotalSize() - SdCardUtil.getFreeSize()) * 100 / SdCardUtil
					.getTotalSize()));
			long freeSize = SdCardUtil.getFreeSize();
			// Less free space than 1024*1024*1024 picks the blue drawable, otherwise green; the
			// int constant is widened to long for the comparison.
			if (freeSize < 1024 * 1024 * 1024) {
				storageBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.storage_bar_blue));
			} else {
				storageBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.storage_bar_green));
			}
			storageText.setText("已使用" + AppUtils.formatSize(SdCardUtil.getTotalSize() - SdCardUtil.getFreeSize())
					+ " 剩余" + AppUtils.formatSize(freeSize) + "可用");
		} else {
			storageBar.setProgress(0);
		}
	}

	/**
	 * Hides the text, shows the image and raises overlayLayout above the pager. It is used when
	 * the current page is not in edit mode.
	 */
	public void showEmptyState() {
		emptyText.setVisibility(View.GONE);
		emptyImage.setVisibility(View.VISIBLE);
		overlayLayout.bringToFront();
	}

	/**
	 * Checking the button already moves the pager through TabCheckListener; the explicit
	 * setCurrentItem passes the raw index, while any non-zero index checks the second tab.
	 */
	public void selectTab(int index) {
		if (index == 0) {
			tabGroup.check(R.id.rb_caching_tab);
		} else {
			tabGroup.check(R.id.rb_cached_tab);
		}
		viewPager.setCurrentItem(index, true);
	}

	/**
	 * The reverse of showEmptyState: the text is shown, the image hidden and the pager raised. It
	 * is used while the current page is in edit mode.
	 */
	public void showListState() {
		emptyText.setVisibility(View.VISIBLE);
		emptyImage.setVisibility(View.GONE);
		viewPager.bringToFront();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// 根据不同Activity调整UI
		if (getActivity() != null) {
			if (getActivity() instanceof MainAct) {
				backButton.setImageResource(R.drawable.btn_back_selector);
			} else if (getActivity() instanceof DownloadAct) {
				backButton.setImageResource(R.drawable.cr_back_selector);
			}
		}

		// Created here rather than in onCreate so that it exists just before setupPages hands it
		// to both pages.
		handler = new RefreshHandler(this);
		setupPages();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// host is set only for MainAct, and onClick calls host.clear only under MainAct, so the
		// two checks must stay matched.
		if (activity instanceof MainAct) {
			host = (MessageListener) activity;
		}
	}

	/** 处理点击事件 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Under DownloadAct the activity closes; under MainAct the host listener's clear is called
		// instead.
		case R.id.rlLeftBtn:// 返回按钮
			if (getActivity() != null) {
				if (getActivity() instanceof DownloadAct) {
					getActivity().finish();
				} else if (getActivity() instanceof MainAct) {
					host.clear();
				}
			}

			break;
		// Toggles edit mode on the visible page. Leaving edit mode shows the empty state and
		// entering it shows the list state. On page 0, exitEditMode also sends message 2, so
		// updateBottomBar runs again afterwards.
		case R.id.rlBottomBar: // 点击编辑、完成处理
			if (downloadingFragment != null && viewPager.getCurrentItem() == 0) {
				if (downloadingFragment.editMode) {
					downloadingFragment.editMode = false;
					downloadingFragment.exitEditMode();
					showEmptyState();
				} else {
					downloadingFragment.editMode = true;
					downloadingFragment.enterEditMode();
					showListState();
				}
			} else if (completedFragment != null && viewPager.getCurrentItem() == 1) {
				if (completedFragment.editMode) {
					completedFragment.editMode = false;
					completedFragment.exitEditMode();
					showEmptyState();
				} else {
					completedFragment.editMode = true;
					completedFragment.enterEditMode();
					showListState();
				}
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The download page gets its manager through the same DownloadService call.
		downloadQueue = DownloadService.getDownloadManager(getActivity());

		addDownloadReceiver = new AddDownloadReceiver(this);
		IntentFilter filter = new IntentFilter("com.m1905.movie.add_download");
		getActivity().registerReceiver(addDownloadReceiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only views and listeners are bound here; the pages are set up later in
		// onActivityCreated, once handler exists.
		View view = inflater.inflate(R.layout.activity_cacheact, container, false);

		backButton = (ImageButton) view.findViewById(R.id.rlLeftBtn);
		bottomBar = (RelativeLayout) view.findViewById(R.id.rlBottomBar);
		emptyImage = (ImageView) view.findViewById(R.id.ivListEmpty);
		emptyText = (TextView) view.findViewById(R.id.tvListEmpty);
		titleView = (TextView) view.findViewById(R.id.tvTitle);
		titleView.setText(R.string.cache_title);
		backButton.setOnClickListener(this);
		bottomBar.setOnClickListener(this);
		viewPager = (ViewPager) view.findViewById(R.id.vpager);
		overlayLayout = (RelativeLayout) view.findViewById(R.id.vLayer);
		storageBar = (ProgressBar) view.findViewById(R.id.dlprocess);
		storageText = (TextView) view.findViewById(R.id.tvvolume);

		tabGroup = (RadioGroup) view.findViewById(R.id.tabs);
		tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		getActivity().unregisterReceiver(addDownloadReceiver);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		Logger.logInfo("onHiddenChanged:" + hidden);
		// When shown again, this refreshes the visible page, the bar and the storage. It also
		// clears the download page's selected positions and button labels, while its editMode is
		// left as it was.
		if (!hidden) {
			resumeCurrentPage();
			updateBottomBar();
			refreshStorage();
			downloadingFragment.clearSelection();
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Unlike updateBottomBar, the edit or empty state is set only when the count is above
		// zero. At zero, the bar is hidden and the overlay is left as it was.
		if (position == 0) {
			tabGroup.check(R.id.rb_caching_tab);
			downloadingFragment.onResume();
			if (downloadQueue.getUnfinishedCount() > 0) {
				bottomBar.setVisibility(View.VISIBLE);
				if (downloadingFragment.editMode) {
					showListState();
				} else {
					showEmptyState();
				}
			} else {
				bottomBar.setVisibility(View.GONE);
			}
		} else if (position == 1) {
			tabGroup.check(R.id.rb_cached_tab);
			completedFragment.onResume();
			if (downloadQueue.getFinishedCount() > 0) {
				bottomBar.setVisibility(View.VISIBLE);
				if (completedFragment.editMode) {
					showListState();
				} else {
					showEmptyState();
				}
			} else {
				bottomBar.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Storage is refreshed on every resume; onHiddenChanged covers the case of becoming
		// visible without a resume.
		refreshStorage();
	}

}
