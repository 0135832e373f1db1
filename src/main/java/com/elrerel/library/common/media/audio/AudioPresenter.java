/*
 * Streams an audio track through the app's caching HTTP proxy with a MediaPlayer, and feeds a view
 * with progress, lyric position, buffered percent and state changes. playMusic sets the source and
 * starts an async prepare. onPrepared marks the player ready, and only then does startPlayer take
 * effect. Two self-rescheduling handler loops run while playing and are removed on pause,
 * completion and destroy. destroy releases the player and clears the view, so the presenter cannot
 * be reused afterwards.
 */
package com.elrerel.library.common.media.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.orhanobut.logger.Logger;
import com.elrerel.library.common.ApplicationCom;
import com.elrerel.library.common.bean.AudioVersion;

import java.io.File;
import java.io.IOException;

/**
 * 音频Presenter
 */

public class AudioPresenter implements AudioContract.Presenter,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener,
        CacheListener {
    /**
     * Message codes of the two refresh loops; handleMessage reschedules each with its own code.
     */
    private final int MSG_AUDIO_PLAYER_REFRESH = 0, MSG_AUDIO_LRC_REFRESH = 1;
    /**
     * Cleared before each new source and set only in onPrepared; while false, startPlayer does
     * nothing.
     */
    private boolean isPrepared = false;
    /**
     * Stays null until playMusic runs, which is why destroy checks it.
     */
    private HttpProxyCacheServer proxy;
    private AudioContract.View mMainView;
    private Context mContext;
    private AudioVersion audioFile;
    private MediaPlayer mMediaPlayer;
    /**
     * Refreshes playback progress and lyrics
     */
    private android.os.Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_AUDIO_PLAYER_REFRESH:
                    // Progress repeats every 1000 ms and lyrics every 120 ms, so in 3 seconds the
                    // lyric view gets about 25 updates and the progress bar 3.
                    mMainView.updateProgress(mMediaPlayer.getCurrentPosition(), 0);
                    sendEmptyMessageDelayed(MSG_AUDIO_PLAYER_REFRESH, 1000);
                    break;

                case MSG_AUDIO_LRC_REFRESH:
                    mMainView.updateLrcView(mMediaPlayer.getCurrentPosition());
                    sendEmptyMessageDelayed(MSG_AUDIO_LRC_REFRESH, 120);
            }

        }
    };

    /**
     * Registers this object for prepared, completion and error callbacks, so all player events are
     * routed to the methods below.
     */
    public AudioPresenter(AudioContract.View mainView) {
        this.mMainView = mainView;
        this.mMediaPlayer = new MediaPlayer();
        this.mMediaPlayer.setOnPreparedListener(this);
        this.mMediaPlayer.setOnCompletionListener(this);
        this.mMediaPlayer.setOnErrorListener(this);
    }

    @Override
    public void playMusic(Context mContext, AudioVersion audioFile) {
        this.audioFile = audioFile;
        // Lyrics are handed to the view before the audio is ready; the context is kept so onError
        // can reload the same track.
        mMainView.initLrcView(this.audioFile.getLrc());
        this.mContext = mContext;
        initMediaPlayer(this.mContext, this.audioFile.getMp3());
    }

    private void initMediaPlayer(Context mContext, String resUrl) {
        try {
            // Cleared first, so a play press during a reload is ignored until the new source is
            // prepared.
            isPrepared = false;
            //应用唯一缓存代理
            proxy = ApplicationCom.getProxy(mContext);
            //关联缓存代理服务
            proxy.registerCacheListener(this, resUrl);
            // reset returns the player to its idle state, which setDataSource requires even if a
            // track was already loaded or playing.
            mMediaPlayer.reset();
            // The player reads from the proxy's URL rather than resUrl, so the audio is cached as
            // it streams and onCacheAvailable reports the buffered percent.
            mMediaPlayer.setDataSource(proxy.getProxyUrl(resUrl));
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            // On failure the player stays unprepared and the view is told.
            e.printStackTrace();
            mMainView.playerError("MEDIA_ERROR_IO");
        }
    }

    @Override
    public void onPlayPausePressed() {
        // Toggles on the player's real state rather than on a stored flag.
        if (mMediaPlayer.isPlaying()) {
            pausePlayer();
        } else {
            startPlayer();
        }
    }


    @Override
    public void startPlayer() {
        if (isPrepared) {
            mMediaPlayer.start();
            // Both refresh loops start here and keep rescheduling until removed; any running pair
            // is removed first so a second start does not add another.
            mHandler.removeMessages(MSG_AUDIO_PLAYER_REFRESH);
            mHandler.removeMessages(MSG_AUDIO_LRC_REFRESH);
            mHandler.sendEmptyMessage(MSG_AUDIO_LRC_REFRESH);
            mHandler.sendEmptyMessage(MSG_AUDIO_PLAYER_REFRESH);
            mMainView.updatePlayButton(true);
        }
    }

    @Override
    public void pausePlayer() {
        // If nothing is playing, this does nothing, and the button is not updated either.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mHandler.removeMessages(MSG_AUDIO_PLAYER_REFRESH);
            mHandler.removeMessages(MSG_AUDIO_LRC_REFRESH);
            mMainView.updatePlayButton(false);
        }
    }

    @Override
    public void destroy() {
        if (proxy != null) {
            //播放结束后取消订阅
            proxy.unregisterCacheListener(this);
        }

        mHandler.removeMessages(MSG_AUDIO_PLAYER_REFRESH);
        mHandler.removeMessages(MSG_AUDIO_LRC_REFRESH);
        // Once released, the player cannot be used again. The view is cleared so that the
        // null-checking callbacks below skip their updates.
        mMediaPlayer.reset();
        mMediaPlayer.release();
        mMainView = null;
        mContext = null;

    }

    @Override
    public void onProgressChanged(int progress) {
        if (mMediaPlayer != null) {
            // Seeks only strictly inside the track: with a duration of 200000 ms, a progress of 0
            // or of 200000 is ignored.
            if (progress > 0 && progress < mMediaPlayer.getDuration()) {
                mMediaPlayer.seekTo(progress);
                mMainView.updateProgress(progress, 0);
            }
        }
    }

    /**
     * Song playback is complete
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Skipped once destroy has cleared the view.
        if (mMainView != null) {
            mHandler.removeMessages(MSG_AUDIO_PLAYER_REFRESH);
            mHandler.removeMessages(MSG_AUDIO_LRC_REFRESH);
            mMainView.updatePlayButton(false);
            mMainView.playerFinish();
        }
    }

    /**
     * Drops a broken cached file and reloads the stream, then reports the error.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.e("OnError - Error code: " + what + " Extra code: " + extra);
        String status;
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_IO:
                // For a cached track, the proxy URL is the local file's URI. Deleting that path
                // makes the track uncached, so the reload streams from the network again.
                if (proxy.isCached(audioFile.getMp3())) {
                    new File(Uri.parse(proxy.getProxyUrl(audioFile.getMp3())).getPath()).delete();//删除原文件使其成为未缓存，以便进行流数据请求
                    //重新异步缓存
                    initMediaPlayer(mContext, audioFile.getMp3());
                }

                break;

            case MediaPlayer.MEDIA_ERROR_UNKNOWN:

                if (proxy.isCached(audioFile.getMp3())) {
                    new File(Uri.parse(proxy.getProxyUrl(audioFile.getMp3())).getPath()).delete();//删除原文件使其成为未缓存，以便进行流数据请求
                    //重新异步缓存
                    initMediaPlayer(mContext, audioFile.getMp3());
                }
                break;

        }

        // The message comes from extra, not what: for example, what=MEDIA_ERROR_UNKNOWN with
        // extra=MEDIA_ERROR_TIMED_OUT gives "MEDIA_ERROR_TIMED_OUT", and any unlisted extra gives
        // "Play abnormal".
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_IO:
                status = "MEDIA_ERROR_IO";
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                status = "MEDIA_ERROR_MALFORMED";
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                status = "MEDIA_ERROR_UNSUPPORTED";
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                status = "MEDIA_ERROR_TIMED_OUT";
                break;
            default:
                status = "Play abnormal";
        }
        mMainView.playerError(status);
        // Returning false makes MediaPlayer also call onCompletion, so the view receives
        // playerFinish after playerError.
        return false;
    }

    /**
     * Song it has prepared ready to play
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        // This does not start playback; it only enables startPlayer. The duration passed to the
        // view is in milliseconds.
        isPrepared = true;
        mMainView.prepared();
        mMainView.resetSeekBar(mp.getDuration());

    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        if (mMainView != null) {
            // The proxy's cached percent (0 to 100) drives the seek bar's secondary progress.
            mMainView.updateSecondaryProgress(percentsAvailable);
        }
    }
}
