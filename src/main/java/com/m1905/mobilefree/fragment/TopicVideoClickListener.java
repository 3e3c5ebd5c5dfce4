/*
 * Plays a tapped video from the type 5 topic list in MediaPlayerAct. The stream URL is the first
 * of getHdUrl, getShdUrl and getSooUrl that AppUtils.isEmpty does not reject. When none qualifies,
 * or the item is null, the playback-address error toast shows instead.
 */
package com.m1905.mobilefree.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.m1905.mobilefree.act.MediaPlayerAct;
import com.m1905.mobilefree.dao.TopicDetail;
import com.m1905.mobilefree.ui.XListView;
import com.m1905.mobilefree.util.AppUtils;

class TopicVideoClickListener implements AdapterView.OnItemClickListener {
    final TopicDetailFragment fragment;
    private final XListView listView;

    TopicVideoClickListener(TopicDetailFragment fragment, XListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        TopicDetail.Video video = (TopicDetail.Video) listView.getItemAtPosition(position);
        if (video != null) {
            // Starts empty so the TextUtils check below catches the case where all three
            // candidates were rejected.
            String url = "";
            // Order sets the preference: a non-empty first URL wins even when later ones exist.
            if (!AppUtils.isEmpty(video.getHdUrl())) {
                url = video.getHdUrl();
            } else if (!AppUtils.isEmpty(video.getShdUrl())) {
                url = video.getShdUrl();
            } else if (!AppUtils.isEmpty(video.getSooUrl())) {
                url = video.getSooUrl();
            }
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(fragment.getActivity(), MediaPlayerAct.class);
                int videoid = 0;
                // For example, "123" passes 123, while "abc" or null leaves 0, because
                // Integer.parseInt throws NumberFormatException for both.
                try {
                    videoid = Integer.parseInt(video.getVideoid());
                } catch (Exception e) {
                    // keeps 0 when the id is not numeric
                }
                // The numeric id, the title and the chosen URL all go to the player together.
                intent.putExtra("videoid", videoid);
                intent.putExtra("title", video.getTitle());
                intent.putExtra("style", 5);
                intent.putExtra("url", url);
                fragment.getActivity().startActivity(intent);
            } else {
                AppUtils.showToast(fragment.getActivity(), "播放地址错误");
            }
        } else {
            // Reached when getItemAtPosition yields null for the tapped position.
            AppUtils.showToast(fragment.getActivity(), "播放地址错误");
        }
    }
}
