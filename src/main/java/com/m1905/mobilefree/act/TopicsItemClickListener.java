/*
 * Opens the topic detail screen for a tapped row, passing id, img, typeid and title as extras, and
 * records an analytics topic click after starting it.
 */
package com.m1905.mobilefree.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.m1905.mobilefree.dao.ETopics.TopicsData.TopicsSpecial;
import com.m1905.mobilefree.util.AnalyticsEvents;
import com.m1905.mobilefree.util.AppUtils;

class TopicsItemClickListener implements
        AdapterView.OnItemClickListener {
    final TopicsAct activity;
    TopicsItemClickListener(TopicsAct ctx) {
        activity = ctx;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The adapter index is position minus 1, so a click at position 1 reads special 0.
        TopicsSpecial item = activity.adapter.getSpecial(position - 1);
        // All four values go through AppUtils.isEmpty, with id, typeid and title first converted
        // by String.valueOf. Only when every check passes is the screen opened and the click
        // logged.
        if(!AppUtils.isEmpty(String.valueOf(item.getId()))
                && !AppUtils.isEmpty(item.getImg())
                && !AppUtils.isEmpty(String.valueOf(item.getTypeid()))
                && !AppUtils.isEmpty(String.valueOf(item.getTitle()))){
            Intent intent = new Intent();
            intent.setClass(activity, TopicsDetailAct.class);
            intent.putExtra("id", item.getId());
            intent.putExtra("img", item.getImg());
            intent.putExtra("typeid", item.getTypeid());
            intent.putExtra("title", item.getTitle());
            activity.startActivity(intent);
            AnalyticsEvents.onTopicClick(activity, item.getId(), item.getTitle());
        }
    }
}
