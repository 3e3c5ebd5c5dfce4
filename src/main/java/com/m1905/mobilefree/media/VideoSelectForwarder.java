/*
 * Relays selections to the popup's listener, read at each call; with no listener set, the
 * selection is dropped.
 */
package com.m1905.mobilefree.media;

import com.m1905.mobilefree.dao.ERelationVideo;

class VideoSelectForwarder implements VideoSelectListener {
    final RelateVideoPopup owner;

    VideoSelectForwarder(RelateVideoPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onVideoSelected(int videoId, ERelationVideo.RelationVideo video) {
        if (owner.listener != null) owner.listener.onVideoSelected(videoId, video);
    }
}
