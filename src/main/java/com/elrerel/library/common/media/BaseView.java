/*
 * Callback through which a presenter pushes the playback position to its view.
 */
package com.elrerel.library.common.media;

/**
 * 基类View
 */

public interface BaseView {
    void updateProgress(int currentDuration, int totalDuration);
}
