/*
 * Playback controls that media presenters share: starting, pausing and releasing the player.
 */
package com.elrerel.library.common.media;

public interface BasePresenter {
    void startPlayer();

    void pausePlayer();

    void destroy();
}
