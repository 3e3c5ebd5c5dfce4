/*
 * Plays a topic video tapped in VideoTabFragment's list. It picks the first non-empty URL among
 * the hd, shd and soo URLs, in that order, and launches MediaPlayerAct with the video id, title,
 * style 5 and that URL; if no URL is found it shows an error toast.
 */
package com.m1905.mobilefree.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.m1905.mobilefree.act.MediaPlayerAct;
import com.m1905.mobilefree.dao.TopicDetail;
import com.m1905.mobilefree.util.AppUtils;

class TopicVideoClickListener2 implements AdapterView.OnItemClickListener {

    final VideoTabFragment host;

    TopicVideoClickListener2(VideoTabFragment videoTabFragment) {
        this.host = videoTabFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        TopicDetail.Video v = (TopicDetail.Video) this.host.listView
                .getItemAtPosition(position);
        if (null != v) {
            // Stays empty if all three URLs are empty, which leads to the error toast below.
            String url = "";
            if (!AppUtils.isEmpty(v.getHdUrl())) {
                url = v.getHdUrl();
            } else if (!AppUtils.isEmpty(v.getShdUrl())) {
                url = v.getShdUrl();
            } else if (!AppUtils.isEmpty(v.getSooUrl())) {
                url = v.getSooUrl();
            }
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(this.host.getActivity(),
                        MediaPlayerAct.class);
                int id;
                // A non-numeric or null video id throws NumberFormatException and falls back to 0;
                // for example, "abc" gives 0.
                try {
                    id = Integer.parseInt(v.getVideoid());
                } catch (Exception e) {
                    id = 0;
                }
                intent.putExtra("videoid", id);
                intent.putExtra("title", v.getTitle());
                intent.putExtra("style", 5);
                intent.putExtra("url", url);
                this.host.getActivity().startActivity(intent);
            } else {
                AppUtils.showShortToast(this.host.getActivity(), "播放地址错误");
            }
        } else {
            // A null item at that position gets the same error toast.
            AppUtils.showShortToast(this.host.getActivity(), "播放地址错误");
        }
    }
}
