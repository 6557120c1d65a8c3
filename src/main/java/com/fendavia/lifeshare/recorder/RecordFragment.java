/*
 * Frame times are collected while recording is on. A highlight button fills currentAnnotationData
 * with its team and the current time, runs the two subclass hooks and puts a TrimFragment into
 * edit_tool. The tool edits the pre-event seconds and calls finishAnnotation, which either stores
 * getPlaylist in highlights or runs the cancel hook, then removes the tool. setArguments must run
 * before the view is made, because it creates the annotation data that every later step reads.
 */
package com.fendavia.lifeshare.recorder;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fendavia.lifeshare.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Records video from the camera and marks highlights in it. Record starts and stops the
 * recording; while it runs, a highlight button marks the moment, for a team or for none, and the
 * trim tool in edit_tool shows the part of the recording that the highlight holds, to be kept or
 * dropped. Subclasses draw on the recording from the hooks. The arguments carry the recorder
 * context under "recordercontext".
 */
public class RecordFragment<T extends Serializable> extends Fragment implements Camera.FrameListener {
    protected T recorderContext;
    /**
     * One object is reused for every highlight: team and time are overwritten each time, but the
     * pre-event seconds set in the trim tool carry over to the next highlight.
     */
    protected AnnotationData currentAnnotationData;
    /**
     * Set while the trim tool is showing, null otherwise.
     */
    protected TrimFragment playlistFragment;
    /** When each recorded frame was taken. */
    protected final List<Long> recordedFrames = new ArrayList<>();
    /** The kept highlights, each as its part of the recording. */
    protected final List<List<Long>> highlights = new ArrayList<>();
    protected boolean recording;
    private final Camera camera = new Camera();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_record, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.record).setOnClickListener(v -> toggleRecording());
        // null marks a highlight for no team; the goal buttons pass the team names that
        // SportAnnotationData counts.
        view.findViewById(R.id.highlight).setOnClickListener(v -> startAnnotation(null));
        view.findViewById(R.id.home_goal).setOnClickListener(v -> startAnnotation("home"));
        view.findViewById(R.id.away_goal).setOnClickListener(v -> startAnnotation("away"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera runs only while the fragment is resumed, and it is closed before
        // super.onPause.
        camera.open(this);
    }

    @Override
    public void onPause() {
        camera.close();
        super.onPause();
    }

    @Override
    public void onFrame(Bitmap frame, long timeMS) {
        ((ImageView) getView().findViewById(R.id.preview)).setImageBitmap(frame);
        // The preview updates on every frame, but a frame's time is kept only while recording.
        // Nothing in this class clears the list, so the frames of every recording made by this
        // fragment stay in it.
        if (recording) {
            recordedFrames.add(timeMS);
        }
    }

    private void toggleRecording() {
        recording = !recording;
        ((TextView) getView().findViewById(R.id.record)).setText(recording ? R.string.stop_recording : R.string.record);
        // Only starting has a hook; stopping leaves the scoreboard shown.
        if (recording) {
            onStartRecording();
        }
    }

    public void onStartRecording() {
        getView().findViewById(R.id.scoreboard_layout).setVisibility(View.VISIBLE);
    }

    private void startAnnotation(String team) {
        if (!recording) {
            return;
        }
        // The data is filled before the tool is added, because commitNow runs the tool's
        // onViewCreated during this call, and that method reads currentAnnotationData.
        currentAnnotationData.team = team;
        currentAnnotationData.eventTimeMS = System.currentTimeMillis();
        // Both hooks run at once, before the user decides; finishAnnotation(false) answers the
        // second one with onFinalAnnotationStepCancel.
        onStartAnnotation();
        onFinalAnnotationStep();
        getView().findViewById(R.id.edit).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.edit_background).setVisibility(View.GONE);
        playlistFragment = TrimFragment.newInstance();
        getChildFragmentManager().beginTransaction().replace(R.id.edit_tool, playlistFragment).commitNow();
    }

    /**
     * Ends the highlight being marked: kept, it joins the highlights; dropped, its final step is
     * undone.
     */
    public void finishAnnotation(boolean keep) {
        // The playlist is built before the tool is removed, using the pre-event seconds the tool
        // last set.
        if (keep) {
            highlights.add(getPlaylist());
        } else {
            onFinalAnnotationStepCancel();
        }
        getChildFragmentManager().beginTransaction().remove(playlistFragment).commitNow();
        playlistFragment = null;
        getView().findViewById(R.id.edit).setVisibility(View.GONE);
        getView().findViewById(R.id.edit_background).setVisibility(View.VISIBLE);
    }

    /**
     * The part of the recording that the highlight being marked holds: the frames from its
     * pre-event time on.
     */
    public List<Long> getPlaylist() {
        // For example, an event at 100000 ms with 10 s gives a start of 90000. Frames at 89500,
        // 90000 and 103000 give [90000, 103000]. Frames after the moment count too, because
        // recording goes on.
        long from = currentAnnotationData.eventTimeMS - (long) (currentAnnotationData.preEventDurationSeconds * 1000);
        List<Long> playlist = new ArrayList<>();
        for (long time : recordedFrames) {
            if (time >= from) {
                playlist.add(time);
            }
        }
        return playlist;
    }

    public void onStartAnnotation() {
    }

    public void onFinalAnnotationStep() {
    }

    public void onFinalAnnotationStepCancel() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // Every call replaces the annotation data with a new one at its defaults, dropping any
        // pre-event seconds set before.
        recorderContext = (T) args.getSerializable("recordercontext");
        currentAnnotationData = new AnnotationData();
    }
}
