/*
 * Pairs the audio presenter's commands with the view callbacks it drives. The presenter loads a
 * track, prepares it asynchronously and then reports readiness, duration, buffering percent, lyric
 * position, play-button state, completion and errors back through View.
 */
package com.elrerel.library.common.media.audio;

import android.content.Context;

import com.elrerel.library.common.bean.AudioVersion;
import com.elrerel.library.common.media.BasePresenter;
import com.elrerel.library.common.media.BaseView;

/**
 * 音频View / Presenter
 */

public interface AudioContract {

    interface Presenter extends BasePresenter {
        void playMusic(Context mContext, AudioVersion audioVersion);

        void onPlayPausePressed();

        /**
         * AudioPresenter passes this value straight to MediaPlayer.seekTo, so it is in
         * milliseconds.
         */
        void onProgressChanged(int progress);
    }

    interface View extends BaseView {
        void playerFinish();

        void playerError(String error);

        void prepared();

        void updateSecondaryProgress(int percent);

        void updatePlayButton(boolean isPlay);

        void resetSeekBar(int duration);

        void updateLrcView(int currentDuration);

        void initLrcView(String lrc);
    }
}
