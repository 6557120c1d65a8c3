/*
 * Lives only as a child of RecordFragment, which adds it to edit_tool and removes it in
 * finishAnnotation. It keeps no state of its own and reads and writes the parent's
 * currentAnnotationData instead.
 */
package com.fendavia.lifeshare.recorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fendavia.lifeshare.R;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.List;

/**
 * The trim tool of the highlight being marked, inside a RecordFragment: how many seconds of video
 * before the moment the highlight keeps, the part of the recording that it then holds, and
 * whether to keep it.
 */
public class TrimFragment extends Fragment {

    public static TrimFragment newInstance() {
        return new TrimFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trim, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any parent that is not a RecordFragment throws ClassCastException here.
        RecordFragment<?> recorder = (RecordFragment<?>) getParentFragment();
        NumberPicker preEvent = view.findViewById(R.id.pre_event);
        preEvent.setMinValue(0);
        preEvent.setMaxValue(60);
        // The picker holds whole seconds, so the stored double is cut to an int for display.
        preEvent.setValue((int) recorder.currentAnnotationData.preEventDurationSeconds);
        preEvent.setOnValueChangedListener((picker, prev, cur) -> {
            // The new value is stored before getPlaylist runs, so the count shown already uses it.
            // For example, going from 10 to 20 moves the playlist's start 10000 ms earlier.
            recorder.currentAnnotationData.preEventDurationSeconds = cur;
            updatePlayList(recorder.getPlaylist(), cur);
        });
        // Both buttons end the highlight, and finishAnnotation removes this fragment.
        view.findViewById(R.id.keep).setOnClickListener(v -> recorder.finishAnnotation(true));
        view.findViewById(R.id.drop).setOnClickListener(v -> recorder.finishAnnotation(false));
        // Shows the count once at the start, before any change.
        updatePlayList(recorder.getPlaylist(), recorder.currentAnnotationData.preEventDurationSeconds);
    }

    /**
     * Shows the part of the recording that the highlight holds.
     */
    public void updatePlayList(List<Long> playlist, double preEventDurationSeconds) {
        ((TextView) getView().findViewById(R.id.playlist)).setText(getString(R.string.highlight_playlist, playlist.size(), (int) preEventDurationSeconds));
    }
}
