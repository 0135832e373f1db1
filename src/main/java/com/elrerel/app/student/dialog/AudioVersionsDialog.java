/*
 * Shows a full-screen popup that lists audio versions by title and reports a tapped one to a
 * SelectAudioVersionsListener. setData appends versions to the adapter, and getAudioVersion reads
 * one by index. Picking an item, or calling getAudioVersion, also resizes the popup to wrap its
 * content, so the full-screen size set in onBindHolder lasts only until then.
 */
package com.elrerel.app.student.dialog;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.cyronex.library.base.BasePopupWindow;
import com.cyronex.library.base.BaseRecyclerAdapter;
import com.cyronex.library.base.help.ViewHolder;
import com.elrerel.app.student.R;
import com.elrerel.library.common.bean.AudioVersion;

import java.util.List;

/**
 * 练习阅读
 */
public class AudioVersionsDialog extends BasePopupWindow {
    AudioVersionsAdapter audioVersionsAdapter;
    /**
     * Last version tapped; it is written only when a listener is set.
     */
    AudioVersion audioVersion;
    SelectAudioVersionsListener audioVersionsListener;

    public AudioVersionsDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindHolder(View dialogView) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        audioVersionsAdapter = new AudioVersionsAdapter(getActivity());
        RecyclerView recyclerView = findViewById(R.id.versions_recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(audioVersionsAdapter);
    }

    public void setOnSelectAudioVersionsListener(SelectAudioVersionsListener listener) {
        this.audioVersionsListener = listener;
    }

    /**
     * An index past the end falls back to the first item, e.g. with 3 versions index 5 returns
     * item 0; a negative index is passed through unchanged.
     */
    public AudioVersion getAudioVersion(int index) {
        if (index > audioVersionsAdapter.getItemCount() - 1) {
            index = 0;
        }
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        return audioVersionsAdapter.getItem(index);
    }

    public void show(View view) {
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public int bindLayout() {
        return R.layout.dialog_audio_versions;
    }

    /**
     * Appends without clearing, so calling it twice shows both lists.
     */
    public void setData(List<AudioVersion> list) {
        audioVersionsAdapter.addItem(list);
    }

    public interface SelectAudioVersionsListener {
        void onSelectAudioVersions(AudioVersion audioVersion, int position);
    }

    public class AudioVersionsAdapter extends BaseRecyclerAdapter<AudioVersion> {

        public AudioVersionsAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public void onBindHolder(ViewHolder viewHolder, final int position) {
            final AudioVersion audioVersion = getItem(position);

            viewHolder.setText(R.id.edition_a, audioVersion.getTitle());

            viewHolder.setOnClickListener(R.id.edition_a, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing: the selection is not stored and
                    // the popup keeps its size.
                    if (audioVersionsListener != null) {
                        AudioVersionsDialog.this.audioVersion = audioVersion;
                        AudioVersionsDialog.this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                        AudioVersionsDialog.this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                        // position is the row index captured when this row was bound, and it is
                        // passed along with the chosen version.
                        audioVersionsListener.onSelectAudioVersions(AudioVersionsDialog.this.audioVersion, position);
                    }
                }
            });
        }

        @Override
        public int bindLayout() {
            return R.layout.adapter_audio_versions;
        }
    }
}
