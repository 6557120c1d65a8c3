/*
 * Only supplies the fragment_player_pass_done layout; initUI is empty because the page reads no
 * arguments and wires no views.
 */
package com.priverix.sportlinked.matchform;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.fragments.BaseFragment;

/**
 * The last page of the player pass check on the match form: every person has been checked, and
 * OK closes the check.
 */
public class PlayerPassDoneFragment extends BaseFragment {

    @Override
    public int getRootLayout() {
        return R.layout.fragment_player_pass_done;
    }

    @Override
    public void initUI() {
    }
}
