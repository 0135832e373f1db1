/*
 * Binds an AudioReadFragment to the views inside an inflated layout. The constructor looks up six
 * views and stores them in the fragment's fields. It also attaches a click listener to seven
 * views, and every click goes to the fragment's single onViewClicked method. Those seven views are
 * kept in private fields so that unbind can later remove their listeners. Call unbind at most once
 * after construction: it clears the fragment's fields and the listeners, and a second call throws
 * IllegalStateException.
 */
package com.elrerel.app.student.fragment.sound;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrerel.app.student.R;

public class AudioReadFragment_ViewBinding implements Unbinder {
    /**
     * Stays set until unbind; null afterwards means the bindings are already cleared.
     */
    private AudioReadFragment target;

    /**
     * These view fields exist only so unbind can reach the views and detach their listeners, since
     * the fragment has no field for most of them.
     */
    private View audioReadPlayerView;
    private View audioReadStartView;
    private View audioEnlargeFontView;
    private View audioReadStopView;
    private View audioShrinkFontView;
    private View audioRecordView;
    private View audioHandView;

    public AudioReadFragment_ViewBinding(final AudioReadFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if source has no view with this id or the view is not of
        // the given type; the quoted text names the member in that error.
        target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
        target.audioReadStartLayout = Utils.findRequiredViewAsType(source, R.id.audio_read_start_layout, "field 'audioReadStartLayout'", RelativeLayout.class);
        target.audioReadStopLayout = Utils.findRequiredViewAsType(source, R.id.audio_read_stop_layout, "field 'audioReadStopLayout'", RelativeLayout.class);
        target.audioReadPlayerLayout = Utils.findRequiredViewAsType(source, R.id.audio_read_player_layout, "field 'audioReadPlayerLayout'", RelativeLayout.class);
        target.audioRecordTime = Utils.findRequiredViewAsType(source, R.id.audio_read_time, "field 'audioRecordTime'", TextView.class);
        // Looked up once as a plain View so the same instance becomes target.audioReadPlayer and
        // also receives the click listener.
        View audioReadPlayer = Utils.findRequiredView(source, R.id.audio_read_player, "field 'audioReadPlayer' and method 'onViewClicked'");
        target.audioReadPlayer = Utils.castView(audioReadPlayer,
                R.id.audio_read_player, "field 'audioReadPlayer'", TextView.class);
        audioReadPlayerView = audioReadPlayer;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls
        // onViewClicked only once.
        audioReadPlayer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All seven listeners pass the clicked view to one method, which must branch on
                // that view to know which control fired.
                target.onViewClicked(p0);
            }
        });
        // Only a listener is bound here, so the fragment gets no field for this view.
        View audioReadStart = Utils.findRequiredView(source, R.id.audio_read_start, "method 'onViewClicked'");
        audioReadStartView = audioReadStart;
        audioReadStart.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View audioEnlargeFont = Utils.findRequiredView(source, R.id.audio_enlarge_font, "method 'onViewClicked'");
        audioEnlargeFontView = audioEnlargeFont;
        audioEnlargeFont.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View audioReadStop = Utils.findRequiredView(source, R.id.audio_read_stop, "method 'onViewClicked'");
        audioReadStopView = audioReadStop;
        audioReadStop.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View audioShrinkFont = Utils.findRequiredView(source, R.id.audio_shrink_font, "method 'onViewClicked'");
        audioShrinkFontView = audioShrinkFont;
        audioShrinkFont.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View audioRecord = Utils.findRequiredView(source, R.id.audio_record, "method 'onViewClicked'");
        audioRecordView = audioRecord;
        audioRecord.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View audioHand = Utils.findRequiredView(source, R.id.audio_hand, "method 'onViewClicked'");
        audioHandView = audioHand;
        audioHand.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AudioReadFragment target = this.target;
        // Copying the field to a local first lets this.target be nulled before the fragment's
        // fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.detail = null;
        target.audioReadStartLayout = null;
        target.audioReadStopLayout = null;
        target.audioReadPlayerLayout = null;
        target.audioRecordTime = null;
        target.audioReadPlayer = null;

        // Each anonymous listener captures target, so removing it stops the view from holding the
        // fragment; the stored view is then dropped as well.
        audioReadPlayerView.setOnClickListener(null);
        audioReadPlayerView = null;
        audioReadStartView.setOnClickListener(null);
        audioReadStartView = null;
        audioEnlargeFontView.setOnClickListener(null);
        audioEnlargeFontView = null;
        audioReadStopView.setOnClickListener(null);
        audioReadStopView = null;
        audioShrinkFontView.setOnClickListener(null);
        audioShrinkFontView = null;
        audioRecordView.setOnClickListener(null);
        audioRecordView = null;
        audioHandView.setOnClickListener(null);
        audioHandView = null;
    }
}
