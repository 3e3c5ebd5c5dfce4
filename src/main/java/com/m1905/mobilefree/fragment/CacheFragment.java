/*
 * Lists finished downloads and lets the user select several and delete them. The fragment owns the
 * shared state that the other classes use. CacheAdapter reads editMode and selectedPositions to
 * draw check boxes, CacheItemClickListener edits them on taps, and DeleteConfirmListener resolves
 * them to downloads before calling exitEditMode. The select-all and delete buttons route through
 * onClick, and delete opens a confirmation dialog first. Use newInstance so the handler is set,
 * and call the edit-mode methods only after onCreateView, because they touch views.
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

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.download.DownloadManager2;
import com.m1905.mobilefree.download.DownloadService;
import com.m1905.mobilefree.ui.ConfirmDialog;
import com.m1905.mobilefree.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CacheFragment extends Fragment implements View.OnClickListener {

    /**
     * Set only by newInstance; it receives message code 2 after a confirmed delete.
     */
    Handler handler;

    Context context;

    CacheAdapter adapter;

    DownloadManager2 downloadManager;

    private ListView listView;

    Button selectAllButton;

    Button deleteButton;

    private LinearLayout bottomBar;

    LinearLayout emptyView;

    public boolean editMode = false;

    /**
     * Indexes into the manager's finished list for the rows picked in edit mode; exitEditMode
     * clears it.
     */
    List<Integer> selectedPositions = new ArrayList<Integer>();

    public static CacheFragment newInstance(Handler delegate) {

        CacheFragment f = new CacheFragment();
        f.handler = delegate;

        return f;
    }

    private void showDeleteDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setMessage("你确定要删除选中的缓存吗？");
        dialog.setPositiveButton("确定", new DeleteConfirmListener(this, dialog));
        dialog.setNegativeButton("取消", new DeleteCancelListener(this, dialog));
        dialog.show();
    }

    /**
     * May be called before onCreateView; the null check skips the redraw until the adapter exists.
     */
    public void refresh() {

        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * The redraw makes every row's check box visible; the select-all label is reset because the
     * session starts with nothing selected.
     */
    public void enterEditMode() {
        editMode = true;
        bottomBar.setVisibility(View.VISIBLE);
        selectAllButton.setText(R.string.label_select_all);
        adapter.notifyDataSetChanged();
    }

    /**
     * Clearing the selection and resetting the delete label ends the session, and the redraw hides
     * every check box.
     */
    public void exitEditMode() {
        editMode = false;
        bottomBar.setVisibility(View.GONE);
        selectedPositions.clear();
        deleteButton.setText(R.string.label_delete);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_all:
                // Acts as a toggle: unless every finished item is already selected, it selects
                // them all. For example, with 3 finished items and 1 selected, the list becomes
                // [0, 1, 2] and the delete label gets "(3)" appended; otherwise it clears
                // everything.
                if (selectedPositions.size() != downloadManager.getFinishedCount()) {
                    // Clearing first stops the loop from adding positions that are already
                    // present.
                    selectedPositions.clear();
                    for (int i = 0; i < downloadManager.getFinishedCount(); i++) {
                        selectedPositions.add(i);
                    }
                    deleteButton.setText(context.getString(R.string.label_delete) + "(" + selectedPositions.size() + ")");
                    selectAllButton.setText(R.string.label_deselect_all);
                } else {
                    selectedPositions.clear();
                    selectAllButton.setText(R.string.label_select_all);
                    deleteButton.setText(R.string.label_delete);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.delete:
                // An empty selection shows a toast instead of opening the dialog.
                if (selectedPositions.isEmpty()) {
                    StringUtils.showToast(getActivity(), "您还未选中任何电影哦");
                } else {
                    showDeleteDialog();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();

        // The manager is fetched here, before onCreateView builds the adapter that reads it.
        downloadManager = DownloadService.getDownloadManager(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cache, container, false);

        listView = (ListView) v.findViewById(R.id.list);
        bottomBar = (LinearLayout) v.findViewById(R.id.bottom_bar);
        // Hidden until enterEditMode shows it.
        bottomBar.setVisibility(View.GONE);
        selectAllButton = (Button) v.findViewById(R.id.select_all);
        deleteButton = (Button) v.findViewById(R.id.delete);

        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // Bound before the adapter is created, because the adapter's getCount writes to it.
        emptyView = (LinearLayout) v.findViewById(R.id.empty);
        adapter = new CacheAdapter(this, context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CacheItemClickListener(this));

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws on return so the list reflects any change the manager made while the fragment
        // was not shown.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

}
