/*
 * Callback that receives the adapter's current selection list whenever MovieSelectAdapter reports
 * a change.
 */
package com.m1905.mobilefree.adapter;

import com.m1905.mobilefree.dao.BaseMovie;

import java.util.List;

public interface SelectionListener {
    
    /**
     * 通知选择项改变
     * @param selected
     */
    public void onSelectionChanged(List<BaseMovie> selected);
}
