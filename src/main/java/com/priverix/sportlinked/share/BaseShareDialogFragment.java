/*
 * Bottom-sheet base for share pictures. onCreateView inflates the layout and keeps its binding,
 * and onViewCreated wires the share and close buttons. Subclasses add the content and supply the
 * title and analytics key. They must call super.onViewCreated, or the buttons do nothing.
 */
package com.priverix.sportlinked.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.databinding.FragmentShareDialogBinding;
import com.priverix.sportlinked.util.ShareUtil;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A sheet with a picture to share: a heading with content below it (header) and at the bottom,
 * which subclasses fill. Share sends the picture with the share title through the send intent;
 * close dismisses the sheet.
 */
public abstract class BaseShareDialogFragment extends BottomSheetDialogFragment {

    /**
     * Set in onCreateView and used by subclasses in onViewCreated, so it is null before the view
     * exists.
     */
    protected FragmentShareDialogBinding binding;

    public abstract ShareUtil.AnalyticsKey getAnalyticsKey();

    public abstract String getShareTitle();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate, before the dialog is built, so the sheet gets the app's
        // bottom-sheet theme.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentShareDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title and analytics key are read when the button is clicked, and the whole share
        // container is handed over as the picture.
        binding.buttonShare.setOnClickListener(v -> ShareUtil.share(requireActivity(), binding.containerShare, getShareTitle(), getAnalyticsKey()));
        binding.buttonCancel.setOnClickListener(v -> dismiss());
    }
}
