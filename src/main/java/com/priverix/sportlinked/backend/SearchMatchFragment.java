/*
 * Takes a match id typed by the user, loads the user, and opens the match form for that match in
 * secretary mode. The user has to be loaded first because the form's arguments carry a
 * UserChildPerspective built from the user. The match id and the secretary flag are then added to
 * the same bundle.
 */
package com.priverix.sportlinked.backend;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.databinding.FragmentSearchMatchBinding;
import com.priverix.sportlinked.matchform.MatchFormFragment;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * For the association's match secretaries: the digital match form of any match, by its match id,
 * filled in as secretary.
 */
public class SearchMatchFragment extends BaseToolbarFragment {

    @Override
    public int getRootLayout() {
        return R.layout.fragment_search_match;
    }

    @Override
    public int getTitle() {
        return R.string.backend_search;
    }

    @Override
    public void initUIAfterToolbar() {
        FragmentSearchMatchBinding binding = FragmentSearchMatchBinding.bind(getRoot());
        binding.search.setOnClickListener(v -> {
            String publicMatchId = binding.matchid.getText().toString().trim();
            // Blank or whitespace-only input is ignored; the id is trimmed before use.
            if (!TextUtils.isEmpty(publicMatchId)) {
                openMatchForm(publicMatchId);
            }
        });
    }

    private void openMatchForm(String publicMatchId) {
        // Taken before the asynchronous call, so the observer keeps the activity itself instead of
        // calling requireActivity later, which throws once the fragment is detached.
        final Activity activity = requireActivity();
        HttpApiCallerFactory.entity(activity, true).create(UserService.class)
                .getUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<User>() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onDone(User user) {
                        Bundle args = ArgsUtil.asBundle(new UserChildPerspective(0, user), UserChildPerspective.class);
                        args.putString("publicMatchId", publicMatchId);
                        args.putBoolean(MatchFormFragment.IS_SECRETARY, true);
                        MatchFormFragment fragment = new MatchFormFragment();
                        fragment.setArguments(args);
                        // Each tap with a non-empty id loads the user again and opens a new form.
                        openFragment(fragment);
                    }
                });
    }
}
