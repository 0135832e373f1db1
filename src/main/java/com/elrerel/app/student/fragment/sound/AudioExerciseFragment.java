/*
 * Plays a homework's audio with a seek bar and scrolling captions, and tracks how many of its
 * reading tasks are done. doBusiness reads the HomeworkSpeechDetailBean from global data and
 * builds the three dialogs and the AudioPresenter. It then asks the server for task counts, and
 * either plays the version index stored for this homework or opens the version picker. The
 * presenter calls back through AudioContract.View to move the bar, time labels and captions.
 * Server replies arrive in onSuccess and feed setReadingState. Finishing within 5000 ms of the end
 * reports the task as complete.
 */
package com.elrerel.app.student.fragment.sound;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elrerel.app.student.R;
import com.elrerel.app.student.bean.HomeworkSpeechDetailBean;
import com.elrerel.app.student.common.Constant;
import com.elrerel.app.student.dialog.AudioTaskDialog;
import com.elrerel.app.student.dialog.AudioVersionsDialog;
import com.elrerel.app.student.utils.HttpUtils;
import com.elrerel.app.student.widget.ScrollCaptionView;
import com.elrerel.library.common.AppFragment;
import com.elrerel.library.common.bean.AudioVersion;
import com.elrerel.library.common.dialog.MessageDialog;
import com.elrerel.library.common.media.audio.AudioContract;
import com.elrerel.library.common.media.audio.AudioPresenter;
import com.elrerel.library.common.okhttp.TreatmentListener;
import com.elrerel.library.common.utils.SPUtils;
import com.elrerel.library.common.utils.TimeUtils;
import com.elrerel.library.common.utils.ToastUtils;
import com.elrerel.library.common.utils.VariedUtils;

import java.io.File;

/**
 * 有声朗读
 */
public class AudioExerciseFragment extends AppFragment
        implements AudioContract.View, TreatmentListener, ScrollCaptionView.OnPlayerClickListener, SeekBar.OnSeekBarChangeListener {

    TextView audioStartTime;
    TextView audioEndTime;
    ScrollCaptionView scrollCaptionView;
    SeekBar audioSeekBar;
    ImageView audioPlayPause;
    TextView hasRead;
    TextView readTotal;
    ScrollView scrollView;
    TextView detail;

    /**
     * Set by onHiddenChanged. While it is true, playback errors show no toast.
     */
    boolean isHidden;
    String homeworkId;
    /**
     * Index of the chosen audio version, held as a string. It stays empty until a version is
     * picked or restored from SPUtils, and while it is empty the play button opens the picker
     * instead of playing.
     */
    String homeworkIndex;
    AudioPresenter mPresenter;

    //对话框
    AudioTaskDialog audioTaskDialog;
    MessageDialog messageDialog;
    AudioVersionsDialog audioVersionsDialog;
    /**
     * Prepared by setReadingState and shown in messageDialog when read_state_layout is clicked.
     */
    String readStateHint;

    //限制时间请求码
    private final int REQUEST_LIMIT = 1010;
    /**
     * Filled first with the total task count and then with the count still left.
     */
    String modelText = "共%s发音任务,\n还有%s次就可以去朗读了";

    public static AudioExerciseFragment newInstance() {
        Bundle args = new Bundle();
        AudioExerciseFragment fragment = new AudioExerciseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_sound_exercise;
    }

    @Override
    public void doBusiness(Context mContext) {
        messageDialog = new MessageDialog(getActivity());
        audioTaskDialog = new AudioTaskDialog(getActivity());
        audioVersionsDialog = new AudioVersionsDialog(getActivity());

        scrollCaptionView.setOnPlayerClickListener(this);
        audioSeekBar.setEnabled(false);//不可拖动
        audioSeekBar.setOnSeekBarChangeListener(this);

        // homeworkId must be set here, before the version listener, uploadLimit and the SPUtils
        // key below use it.
        HomeworkSpeechDetailBean speechDetailBean =
                (HomeworkSpeechDetailBean) getOperation().getGlobalData("dataValueA");
        homeworkId = speechDetailBean.getId();
        detail.setText(speechDetailBean.getDetail());

        //每个作业的音频版实体类
        audioVersionsDialog.setData(speechDetailBean.getMp3_list());
        // The presenter has to exist before the saved version is played at the end of this method.
        mPresenter = new AudioPresenter(this);
        audioVersionsDialog.setOnSelectAudioVersionsListener(new AudioVersionsDialog.SelectAudioVersionsListener() {
            @Override
            public void onSelectAudioVersions(AudioVersion audioVersion, int position) {
                mPresenter.playMusic(getContext(), audioVersion);
                homeworkIndex = String.valueOf(position);
                audioVersionsDialog.dismiss();
                // The loading dialog stays up until prepared() dismisses it, once the presenter
                // has parsed the audio.
                messageDialog.showLoading(readTotal, R.string.loading);
                // The chosen position is saved per homework, so it is reused when the fragment opens
                // again for the same homework.
                SPUtils.put(getContext(), "homeworkIndex" + homeworkId, homeworkIndex);
            }
        });
        audioTaskDialog.setHomeworkId(homeworkId);

        //请求限制
        HttpUtils.getInstance().uploadLimit(homeworkId, REQUEST_LIMIT, this);

        homeworkIndex = SPUtils.getString("homeworkIndex" + homeworkId);
        // No stored index means no version has been chosen for this homework yet, so the picker
        // opens anchored to audioStartTime. A stored value such as "1" is parsed, and that version
        // plays straight away without the loading dialog.
        if (TextUtils.isEmpty(homeworkIndex)) {
            //对话框
            audioVersionsDialog.show(audioStartTime);
        } else {
            AudioVersion audioVersion = audioVersionsDialog.getAudioVersion(Integer.parseInt(homeworkIndex));
            mPresenter.playMusic(getContext(), audioVersion);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.audio_edition:
                //选择音频版本
                audioVersionsDialog.show(view);
                break;
            case R.id.audio_play_pause:
                // Until a version is chosen, the play button acts as a shortcut to the picker.
                if (TextUtils.isEmpty(homeworkIndex)) {
                    audioVersionsDialog.show(audioStartTime);
                } else {
                    mPresenter.onPlayPausePressed();
                }
                break;
            case R.id.audio_task:
                audioTaskDialog.show(view);
                break;
            case R.id.read_state_layout:
                //点击朗读完成状态
                messageDialog.showMessage(readTotal, readStateHint);
                break;
            default:
                break;
        }

    }

    @Override
    public void prepared() {
        //音频文件解析好
        messageDialog.dismiss();
    }

    @Override
    public void playerFinish() {
        //较大误差判不算朗读完成
        if (audioSeekBar.getProgress() > audioSeekBar.getMax() - 5000) {
            HttpUtils.getInstance().completeMission(homeworkId, homeworkIndex, this);
        }
    }

    @Override
    public void playerError(String msg) {
        if (!isHidden) {
            ToastUtils.showShort(getContext(), "音频文件异常");
        }
    }

    @Override
    public void resetSeekBar(int max) {
        audioSeekBar.setMax(max);
        audioSeekBar.setProgress(0);
        // The end label shows the full length, while the bar restarts at 0 for the new track.
        audioEndTime.setText(TimeUtils.durationToTime(max));
    }

    @Override
    public void updateLrcView(int currentMs) {
        scrollCaptionView.setCurrentTimeMillis(currentMs);
    }

    @Override
    public void initLrcView(String lrcPath) {

        // Without a .lrc path, the plain detail text is shown in place of the captions.
        if (TextUtils.isEmpty(lrcPath) || !lrcPath.contains(".lrc")) {
            scrollView.setVisibility(View.VISIBLE);
            scrollCaptionView.setVisibility(View.GONE);
            return;
        }
        File file = new File(Constant.DOWNLOAD_ADDRESS + VariedUtils.getFileName(lrcPath));
        // A file already in the download folder is parsed at once. Otherwise the captions are made
        // visible and the file is downloaded, then loaded in onSuccess.
        if (file.exists()) {
            //解析
            scrollCaptionView.setLyricFile(file);
        } else {
            scrollView.setVisibility(View.GONE);
            scrollCaptionView.setVisibility(View.VISIBLE);
            //创建下载
            HttpUtils.getInstance().downloadFile(lrcPath,
                    VariedUtils.getFileName(lrcPath), this);
        }
    }

    @Override
    public void updatePlayButton(boolean isPlaying) {
        if (isPlaying) {
            audioPlayPause.setImageResource(R.mipmap.ic_audio_pause);
        } else {
            audioPlayPause.setImageResource(R.mipmap.ic_audio_player);
        }
    }

    /**
     * Example: a 180000 ms track that is 50 percent buffered gets a secondary progress of 90000.
     */
    @Override
    public void updateSecondaryProgress(int progress) {
        // The presenter reports a percentage; the bar's range is the track's milliseconds.
        audioSeekBar.setSecondaryProgress(audioSeekBar.getMax() * progress / 100);
    }

    @Override
    public void updateProgress(int progress, int duration) {
        audioStartTime.setText(TimeUtils.durationToTime(progress));
        // Setting progress from code reaches onProgressChanged with fromUser false, so it is not
        // sent back to the presenter.
        audioSeekBar.setProgress(progress);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // The request code picks the reply type. Code 101 carries the lyric URL, and its file is
        // read from the download folder using the same naming as initLrcView. Codes 102 and
        // REQUEST_LIMIT both carry the task counts.
        if (requestCode == 101) {
            //歌词文件加载完毕
            String lrcUrl = result.toString();

            File file = new File(Constant.DOWNLOAD_ADDRESS + VariedUtils.getFileName(lrcUrl));
            scrollCaptionView.setLyricFile(file);
        } else if (requestCode == 102) {
            //请求结束
            //看看还有没有任务没有做
            setReadingState(result.toString());
            audioTaskDialog.setHomeworkId(homeworkId);
        } else if (requestCode == REQUEST_LIMIT) {
            //请求时间完成
            setReadingState(result.toString());
            audioTaskDialog.setHomeworkId(homeworkId);
        }
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        // Any failed request, whatever its code, only shows its message as a toast.
        ToastUtils.showShort(getActivity(), msg);
    }

    /**
     * Expects "total=done", for example "3=1". Both labels show the raw parts, the state row is
     * shown because 3 > 0, and the hint title is used with the template filled as 3 and 2. With
     * "3=3", the completed title and hint are used instead. Both parts must parse as integers.
     */
    public void setReadingState(String state) {
        String[] accomplish = state.split("=");
        readTotal.setText(accomplish[0]);
        hasRead.setText(accomplish[1]);
        int readTotalCount = Integer.parseInt(accomplish[0]);
        int hasReadCount = Integer.parseInt(accomplish[1]);

        // A total of 0 hides the state row, so homework without tasks shows no counter.
        int layoutVisibility = readTotalCount > 0 ? View.VISIBLE : View.GONE;
        findViewById(R.id.read_state_layout).setVisibility(layoutVisibility);
        //完成显示这个任务完成了
        if (readTotalCount > 0 && readTotalCount == hasReadCount) {
            readStateHint = "可以去朗读了";
            messageDialog.setMsgTitle("已完成");
        } else {
            messageDialog.setMsgTitle(R.string.hint);
            readStateHint = String.format(modelText, readTotalCount, readTotalCount - hasReadCount);
        }

        if (readTotalCount > 0 && readTotalCount == hasReadCount) {
            //完成所有任务,同时进度条接近尾端,有提示
            if (audioSeekBar.getProgress() > audioSeekBar.getMax() - 2000) {
                audioTaskDialog.dismiss();
                audioVersionsDialog.dismiss();
                messageDialog.showMessage(readTotal, readStateHint);
            }
        }
    }

    @Override
    public void onPlayerClicked(long current, String content) {
        //歌词界面点击
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isHidden = hidden;
        // Playback pauses whenever visibility changes in either direction, and does not resume by
        // itself.
        mPresenter.pausePlayer();
    }

    @Override
    public void onDestroy() {
        // The presenter is released before super.onDestroy, and the field is cleared afterwards.
        mPresenter.destroy();
        mPresenter = null;
        super.onDestroy();
    }

    /**
     * Only user drags reach the presenter. Updates made in updateProgress arrive with fromUser
     * false.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        //滑动进度滚动歌词播放
        if (fromUser) {
            mPresenter.onProgressChanged(progress);
        }
    }

    /**
     * Pausing here and restarting in onStopTrackingTouch keeps playback from moving while the user
     * positions the thumb.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        //开始滑动，暂停播放
        mPresenter.pausePlayer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        //停止滑动，开始播放
        mPresenter.startPlayer();
    }

}
