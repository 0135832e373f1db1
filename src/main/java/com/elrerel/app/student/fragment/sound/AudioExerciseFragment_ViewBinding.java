/*
 * Ties AudioExerciseFragment's view fields and its click handler to the inflated layout with
 * ButterKnife, and undoes this on unbind. Each id is required in source. audio_play_pause is both
 * a field and a click target, while audio_edition, audio_task and read_state_layout only forward
 * clicks to onViewClicked. The listener views are kept so unbind can detach them after clearing
 * the fields.
 */
package com.elrerel.app.student.fragment.sound;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrerel.app.student.R;
import com.elrerel.app.student.widget.ScrollCaptionView;

public class AudioExerciseFragment_ViewBinding implements Unbinder {
    private AudioExerciseFragment target;

    /**
     * These four references exist only so unbind can remove the click listeners set below.
     */
    private View audioPlayPauseClick;
    private View audioEditionClick;
    private View audioTaskClick;
    private View readStateLayoutClick;

    public AudioExerciseFragment_ViewBinding(final AudioExerciseFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or has another view
        // type, naming the field in its message.
        target.audioStartTime = Utils.findRequiredViewAsType(source, R.id.audio_start_time, "field 'audioStartTime'", TextView.class);
        target.audioEndTime = Utils.findRequiredViewAsType(source, R.id.audio_end_time, "field 'audioEndTime'", TextView.class);
        target.scrollCaptionView = Utils.findRequiredViewAsType(source, R.id.scroll_caption_view, "field 'scrollCaptionView'", ScrollCaptionView.class);
        target.audioSeekBar = Utils.findRequiredViewAsType(source, R.id.audio_seek_bar, "field 'audioSeekBar'", SeekBar.class);
        View view;
        // The view is found once, then cast for the field, so one lookup serves both the field and
        // the click listener.
        view = Utils.findRequiredView(source, R.id.audio_play_pause, "field 'audioPlayPause' and method 'onViewClicked'");
        target.audioPlayPause = Utils.castView(view, R.id.audio_play_pause, "field 'audioPlayPause'", ImageView.class);
        audioPlayPauseClick = view;
        // DebouncingOnClickListener ignores a click that follows another too quickly, so a double
        // tap runs onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.hasRead = Utils.findRequiredViewAsType(source, R.id.has_read, "field 'hasRead'", TextView.class);
        target.readTotal = Utils.findRequiredViewAsType(source, R.id.read_total, "field 'readTotal'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.detail_layout, "field 'scrollView'", ScrollView.class);
        target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
        // No field is bound for this id; it exists here only as a click target.
        view = Utils.findRequiredView(source, R.id.audio_edition, "method 'onViewClicked'");
        audioEditionClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.audio_task, "method 'onViewClicked'");
        audioTaskClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.read_state_layout, "method 'onViewClicked'");
        readStateLayoutClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AudioExerciseFragment target = this.target;
        // A second unbind throws, so the owner must call it exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.audioStartTime = null;
        target.audioEndTime = null;
        target.scrollCaptionView = null;
        target.audioSeekBar = null;
        target.audioPlayPause = null;
        target.hasRead = null;
        target.readTotal = null;
        target.scrollView = null;
        target.detail = null;

        // Removing the listeners drops their references to the fragment, so these views can no
        // longer call into it after unbind.
        audioPlayPauseClick.setOnClickListener(null);
        audioPlayPauseClick = null;
        audioEditionClick.setOnClickListener(null);
        audioEditionClick = null;
        audioTaskClick.setOnClickListener(null);
        audioTaskClick = null;
        readStateLayoutClick.setOnClickListener(null);
        readStateLayoutClick = null;
    }
}
