/*
 * Opens whatever a tapped schedule row points to. A row that is playing now launches the live
 * player with the fragment's live URL, while any other row opens the film details screen.
 */
package com.m1905.mobilefree.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.m1905.mobilefree.act.FilmDetailsAct;
import com.m1905.mobilefree.act.MediaPlayerAct;
import com.m1905.mobilefree.dao.Epg;
import com.m1905.mobilefree.util.AppUtils;

class EpgItemClickListener implements AdapterView.OnItemClickListener {
    final EpgFragment fragment;

    EpgItemClickListener(EpgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row position indexes the epg list directly; EpgFragment adds no header views to this
        // list, so the two line up.
        Epg epgItem = fragment.epg.getEpgList().get(i);
        if (epgItem.isPlaying()) {
            // With an empty live URL, a tap on the playing row does nothing.
            if (!TextUtils.isEmpty(fragment.liveUrl)) {
                fragment.startActivity(new Intent(fragment.getActivity(), MediaPlayerAct.class).putExtra("title", "CCTV6直播").putExtra("style", 1).putExtra("url", fragment.liveUrl));
            }
        } else {
            Intent intent;
            // Navigation happens only when the title, content id and type all pass
            // AppUtils.isEmpty; otherwise the tap is ignored.
            if (!AppUtils.isEmpty(epgItem.getTitle()) && !AppUtils.isEmpty(String.valueOf(epgItem.getContentid())) && !AppUtils.isEmpty(String.valueOf(epgItem.getType()))) {
                intent = new Intent(fragment.getActivity(), FilmDetailsAct.class);
                intent.putExtra("id", epgItem.getContentid());
                intent.putExtra("type", epgItem.getType());
                // The movie id travels as mdbid next to the content id sent as id.
                intent.putExtra("mdbid", epgItem.getMovieid());
                intent.putExtra("title", epgItem.getTitle());
                fragment.startActivity(intent);
            }
        }
    }
}
