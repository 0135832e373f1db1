/*
 * Wires AudioPlayerFragment's views from an inflated layout. The constructor looks up each
 * required view by id and assigns it to the matching field, which fails when a view is missing or
 * has the wrong type. It attaches debounced click listeners to the play/pause, rewind and forward
 * views, and each listener forwards to onViewClicked. It keeps those three views so unbind can
 * detach their listeners. unbind clears the fragment's fields and must be called only once.
 */
package com.elrerel.app.student.fragment.sound;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrerel.app.student.R;

public class AudioPlayerFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a second unbind is detected.
   */
  private AudioPlayerFragment target;

  /**
   * Held only so unbind can remove the listener set in the constructor.
   */
  private View audioPlayPauseView;

  private View audioOutView;

  private View audioEnterView;

  @UiThread
  public AudioPlayerFragment_ViewBinding(final AudioPlayerFragment target, View source) {
    this.target = target;

    View view;
    target.audioStartTime = Utils.findRequiredViewAsType(source, R.id.audio_start_time, "field 'audioStartTime'", TextView.class);
    target.audioSeekBar = Utils.findRequiredViewAsType(source, R.id.audio_seek_bar, "field 'audioSeekBar'", SeekBar.class);
    target.audioEndTime = Utils.findRequiredViewAsType(source, R.id.audio_end_time, "field 'audioEndTime'", TextView.class);
    // The play/pause view is both a bound field and a click target, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.audio_play_pause, "field 'audioPlayPause' and method 'onViewClicked'");
    target.audioPlayPause = Utils.castView(view, R.id.audio_play_pause, "field 'audioPlayPause'", ImageView.class);
    audioPlayPauseView = view;
    // The debounced listener drops rapid repeat taps, so the skip or play/pause actions do not
    // fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
    target.newWordRecyclerView = Utils.findRequiredViewAsType(source, R.id.new_word_recycler_view, "field 'newWordRecyclerView'", RecyclerView.class);
    // The rewind and forward views are not stored in fragment fields; they exist here only as
    // click sources.
    view = Utils.findRequiredView(source, R.id.audio_out, "method 'onViewClicked'");
    audioOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_enter, "method 'onViewClicked'");
    audioEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioPlayerFragment target = this.target;
    // A second call fails fast here instead of dereferencing the nulled fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.audioStartTime = null;
    target.audioSeekBar = null;
    target.audioEndTime = null;
    target.audioPlayPause = null;
    target.detail = null;
    target.newWordRecyclerView = null;

    // Detaching the listeners lets the views stop holding references back to the fragment.
    audioPlayPauseView.setOnClickListener(null);
    audioPlayPauseView = null;
    audioOutView.setOnClickListener(null);
    audioOutView = null;
    audioEnterView.setOnClickListener(null);
    audioEnterView = null;
  }
}
