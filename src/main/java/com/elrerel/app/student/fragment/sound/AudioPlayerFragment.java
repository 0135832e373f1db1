/*
 * Plays the explanation audio of the speech homework item stored in global data under
 * "dataValueA", and shows that item's detail text and its new-word list. An AudioPresenter created
 * in doBusiness does the playback and calls back into the view methods. resetSeekBar sets the
 * bar's range to the track duration, updateProgress moves the thumb and the elapsed time, and
 * updatePlayButton records whether audio is playing. User seeks from the bar or the skip buttons
 * go back to the presenter. A drag pauses the player and resumes it only if it was playing before
 * the drag.
 */
package com.elrerel.app.student.fragment.sound;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrerel.app.student.R;
import com.elrerel.app.student.adapter.NewWordAdapter;
import com.elrerel.app.student.bean.HomeworkSpeechDetailBean;
import com.elrerel.library.common.AppFragment;
import com.elrerel.library.common.bean.AudioVersion;
import com.elrerel.library.common.media.audio.AudioContract;
import com.elrerel.library.common.media.audio.AudioPresenter;
import com.elrerel.library.common.utils.TimeUtils;
import com.elrerel.library.common.utils.ToastUtils;

public class AudioPlayerFragment extends AppFragment implements AudioContract.View, SeekBar.OnSeekBarChangeListener {

    /**
     * Created in doBusiness, so every callback and click that uses it must come after that method
     * has run.
     */
    AudioPresenter mPresenter;
    @BindView(R.id.audio_start_time)
    TextView audioStartTime;
    @BindView(R.id.audio_seek_bar)
    SeekBar audioSeekBar;
    @BindView(R.id.audio_end_time)
    TextView audioEndTime;
    @BindView(R.id.audio_play_pause)
    ImageView audioPlayPause;
    @BindView(R.id.detail)
    TextView detail;

    NewWordAdapter newWordAdapter;
    @BindView(R.id.new_word_recycler_view)
    RecyclerView newWordRecyclerView;
    /**
     * Set by onHiddenChanged; while true, playback errors show no toast.
     */
    boolean isHidden;
    /**
     * isPlaying mirrors the presenter's last play-state report; playingBeforeDrag holds that value
     * from the start of a seek-bar drag until its end.
     */
    boolean isPlaying, playingBeforeDrag;

    AudioVersion audioVersion;

    public static AudioPlayerFragment newInstance() {
        Bundle args = new Bundle();
        AudioPlayerFragment fragment = new AudioPlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_sound_player;
    }

    @Override
    public void doBusiness(Context mContext) {
        // The presenter must exist before the seek-bar listener is attached, because that listener
        // forwards to it.
        mPresenter = new AudioPresenter(this);
        newWordAdapter = new NewWordAdapter(getActivity());
        newWordRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        newWordRecyclerView.setAdapter(newWordAdapter);
        newWordRecyclerView.setNestedScrollingEnabled(false);

        audioSeekBar.setOnSeekBarChangeListener(this);
        // The detail bean must already be stored under this key; a missing entry makes the getters
        // below fail.
        HomeworkSpeechDetailBean detailBean = (HomeworkSpeechDetailBean) getOperation().getGlobalData("dataValueA");
        audioVersion=new AudioVersion();
        // The item's explain field is used as the audio source and its title as the track title.
        audioVersion.setMp3(detailBean.getExplain());
        audioVersion.setTitle(detailBean.getTitle());
        mPresenter.playMusic(getContext(),audioVersion);
        detail.setText(detailBean.getDetail());
        newWordAdapter.addItem(detailBean.getNew_words());
    }

    @OnClick({R.id.audio_out, R.id.audio_enter, R.id.audio_play_pause})
    public void onViewClicked(View view) {
        // The skip buttons move the playhead by 5000 units of the seek bar. With the bar's range
        // in milliseconds that is five seconds; for example, progress 12000 becomes 7000 on rewind
        // and 17000 on forward.
        switch (view.getId()) {
            case R.id.audio_out:
                mPresenter.onProgressChanged(audioSeekBar.getProgress() - 5000);
                break;
            case R.id.audio_enter:
                mPresenter.onProgressChanged(audioSeekBar.getProgress() + 5000);
                break;
            case R.id.audio_play_pause:
                mPresenter.onPlayPausePressed();
                break;
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // updateProgress also moves the bar by code, which fires this callback; seeking only on
        // user changes keeps those updates from seeking back into the player.
        if (fromUser) {
            mPresenter.onProgressChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        playingBeforeDrag = isPlaying;
        mPresenter.pausePlayer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Playback goes on after a drag only if it was playing before.
        if (playingBeforeDrag) {
            mPresenter.startPlayer();
        }
    }

    @Override
    public void initLrcView(String lrc) {
    }

    @Override
    public void prepared() {

    }

    @Override
    public void updateLrcView(int progress) {

    }

    @Override
    public void updateProgress(int currentPosition, int duration) {
        // currentPosition is in the same units as the bar's maximum set in resetSeekBar, so it
        // maps straight onto the thumb.
        audioStartTime.setText(TimeUtils.durationToTime(currentPosition));
        audioSeekBar.setProgress(currentPosition);
    }

    @Override
    public void playerFinish() {

    }

    @Override
    public void playerError(String message) {
        if (!isHidden) {
            ToastUtils.showShort(getContext(), "音频文件异常");
        }
    }

    @Override
    public void resetSeekBar(int duration) {
        // Must run before progress updates for a new track, or the thumb is clamped to the old
        // range.
        audioSeekBar.setMax(duration);
        audioSeekBar.setProgress(0);
        audioEndTime.setText(TimeUtils.durationToTime(duration));
    }

    @Override
    public void updatePlayButton(boolean playStatus) {
        isPlaying = playStatus;
        // While playing, the button shows the pause icon; otherwise it shows the play icon.
        audioPlayPause.setImageResource(playStatus ? R.mipmap.ic_audio_pause : R.mipmap.ic_audio_player);
    }

    @Override
    public void updateSecondaryProgress(int percent) {
        // The presenter reports a percentage; the bar's range is the track's milliseconds.
        audioSeekBar.setSecondaryProgress(audioSeekBar.getMax() * percent / 100);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isHidden = hidden;
        // The player is paused on every visibility change, hidden or shown.
        mPresenter.pausePlayer();
    }

    @Override
    public void onDestroy() {
        // Releases the presenter's player before the fragment goes away.
        mPresenter.destroy();
        super.onDestroy();
    }
}
