/*
 * Keeps the collect page's bottom-bar labels in step with the adapter's selection each time the
 * selection changes.
 */
package com.m1905.mobilefree.fragment;

import com.m1905.mobilefree.dao.BaseMovie;

import java.util.List;

class CollectSelectionListener implements com.m1905.mobilefree.adapter.SelectionListener {

    final MyCollectFragment fragment;

    CollectSelectionListener(MyCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionChanged(List<BaseMovie> selection) {
        // The label reads "取消全选" only when every movie is selected; MyCollectFragment.onClick
        // reads this label back to decide whether the button selects all or clears.
        if (selection.size() == fragment.movies.size()) {
            fragment.selectAllButton.setText("取消全选");
        } else {
            fragment.selectAllButton.setText("全选");
        }

        StringBuffer buffer = new StringBuffer("删除");
        // The count is shown only when it is nonzero: 2 selected gives "删除(2)", none gives "删除".
        if (selection.size() > 0) {
            buffer.append("(").append(selection.size()).append(")");
        }
        fragment.deleteButton.setText(buffer.toString());
    }
}
