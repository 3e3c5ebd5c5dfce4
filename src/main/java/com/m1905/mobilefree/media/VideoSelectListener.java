/*
 * Callback for a related video picked from the list.
 */
package com.m1905.mobilefree.media;

import com.m1905.mobilefree.dao.ERelationVideo;

public interface VideoSelectListener {
    void onVideoSelected(int position, ERelationVideo.RelationVideo video);
}
