/*
 * Relays VideoView play events to its playerCallback. The field is read on each event, so a
 * callback set later takes effect, and a null callback drops the event.
 */
package com.m1905.mobilefree.media;

class PlayerControlForwarder implements PlayerActionListener {
    final VideoView owner;

    PlayerControlForwarder(VideoView owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        if (owner.playerCallback != null) owner.playerCallback.onStart();
    }

    @Override
    public void onPause() {
        if (owner.playerCallback != null) owner.playerCallback.onPause();
    }

    @Override
    public void onStop() {
        if (owner.playerCallback != null) owner.playerCallback.onStop();
    }
}
