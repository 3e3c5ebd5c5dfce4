/*
 * Adapter callback that keeps the select-all and delete button labels in step with the current
 * selection.
 */
package com.m1905.mobilefree.fragment;

import com.m1905.mobilefree.adapter.MovieListCallback;
import com.m1905.mobilefree.dao.BaseMovie;

import java.util.List;

class SelectionChangeListener implements MovieListCallback {
  final PlayHistoryFragment owner;
  
  SelectionChangeListener(PlayHistoryFragment playHistoryFragment) {
    this.owner = playHistoryFragment;
  }
  
  @Override
  public void onSelectionChanged(List<BaseMovie> selected) {
    // When every row is selected, the label becomes 取消全选, so the next click of the select-all
    // button clears the selection.
    if (selected.size() == this.owner.movies.size()) {
      this.owner.selectAllButton.setText("取消全选");
    } else {
      this.owner.selectAllButton.setText("全选");
    } 
    StringBuffer stringBuffer = new StringBuffer();
    stringBuffer.append("删除");
    // Example: with 3 rows selected the button reads 删除(3); with none it reads just 删除.
    if (selected.size() > 0)
      stringBuffer.append("(").append(selected.size()).append(")"); 
    this.owner.deleteButton.setText(stringBuffer.toString());
  }
}
