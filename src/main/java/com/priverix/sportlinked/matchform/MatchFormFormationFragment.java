/*
 * Shows the chosen formation's positions as circles on a field view and lets the user put base
 * players on them by changing form in place. The spinner writes form.formationId and posts
 * drawField, which rebuilds every circle from getFormation and playerOn. A tap on a circle opens
 * choosePlayer, which moves a base player's formationPosition and draws again. Nothing is sent to
 * a server here, and viewOnly turns off both the spinner and the taps.
 */
package com.priverix.sportlinked.matchform;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.logic.MatchFormation;
import com.priverix.sportlinked.matchform.logic.MatchFormInfo;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPerson;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPersonsForm;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The formation of a team's line-up on the match form: the formation chosen from the match form
 * info's formations, its positions on the field (a 9 by 9 grid, row 1 at the bottom) with the
 * shirt number of the base player on each. Unless view-only, a tapped position takes a base player,
 * in the form that the line-up screen saves.
 */
public class MatchFormFormationFragment extends BaseToolbarFragment implements MatchFormStyleFragment {
    public MatchFormTeamPersonsForm form;
    public MatchFormInfo info;
    public boolean viewOnly;

    @Override
    public void setArguments(Bundle args, boolean firstCreation) {
        super.setArguments(args, firstCreation);
        form = ArgsUtil.fromArgs(args, MatchFormTeamPersonsForm.class);
        info = ArgsUtil.fromArgs(args, MatchFormInfo.class);
        // Bundle.getBoolean gives false for a missing key, so the screen is editable unless the
        // caller sets viewOnly.
        viewOnly = args.getBoolean("viewOnly");
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_match_form_formation;
    }

    @Override
    public int getTitle() {
        return R.string.team_setup_summary;
    }

    @Override
    public void initUIAfterToolbar() {
        List<String> names = new ArrayList<>();
        // Index into names, which runs parallel to info.matchFormationList; it stays 0 when
        // form.formationId is null or matches nothing, and a later duplicate id would win over an
        // earlier one.
        int selected = 0;
        for (MatchFormation formation : info.matchFormationList) {
            selected = formation.formationId.equals(form.formationId) ? names.size() : selected;
            names.add(formation.formationName);
        }
        Spinner spinner = findViewById(R.id.formation);
        spinner.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.simple_spinner_item_normal, names));
        spinner.setEnabled(!viewOnly);
        // The initial selection also reaches onItemSelected once the spinner is laid out, so that
        // callback draws the field the first time, not this method.
        spinner.setSelection(selected);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                form.formationId = info.matchFormationList.get(position).formationId;
                // drawField divides the field's measured width and height, so it is posted to the
                // field view instead of being run inside the selection callback.
                findViewById(R.id.baseplayers).post(() -> drawField());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public final MatchFormation getFormation() {
        for (MatchFormation formation : info.matchFormationList) {
            if (formation.formationId.equals(form.formationId)) {
                return formation;
            }
        }
        // Falls back to the first formation when none matches, so an empty formation list throws
        // here.
        return info.matchFormationList.get(0);
    }

    public final void drawField() {
        FrameLayout field = findViewById(R.id.baseplayers);
        field.removeAllViews();
        // Each circle is a square half of width_72dp; stepX and stepY split what is left of the
        // field into ninths. Example: a 900 by 1000 px field with size 100 gives stepX 88 and
        // stepY 100.
        int size = getResources().getDimensionPixelSize(R.dimen.width_72dp) / 2;
        int stepX = (field.getWidth() - size) / 9;
        int stepY = (field.getHeight() - size) / 9;
        for (MatchFormation.FormationPosition position : getFormation().formationPositionList) {
            MatchFormTeamPerson player = playerOn(position.positionId);
            TextView spot = new TextView(requireContext());
            spot.setGravity(Gravity.CENTER);
            spot.setBackgroundResource(player != null ? R.drawable.circle_primary_add : R.drawable.circle_white_border);
            spot.setText(player == null ? "+" : player.shirtNumber == null ? player.getLastName(true) : String.valueOf(player.shirtNumber));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            // x counts from the left and y from the bottom, both from 1: in that example position
            // (5, 1) gets a left margin of 352 and a top margin of 800, while y 9 sits at the top
            // edge.
            params.setMargins((position.x - 1) * stepX, (9 - position.y) * stepY, 0, 0);
            if (!viewOnly) {
                spot.setOnClickListener(v -> choosePlayer(position.positionId));
            }
            field.addView(spot, params);
        }
    }

    private MatchFormTeamPerson playerOn(Integer positionId) {
        for (MatchFormTeamPerson person : form.matchFormTeamPersons.getBasePlayers()) {
            if (Objects.equals(person.formationPosition, positionId)) {
                return person;
            }
        }
        return null;
    }

    private void choosePlayer(Integer positionId) {
        List<MatchFormTeamPerson> players = form.matchFormTeamPersons.getBasePlayers();
        String[] names = new String[players.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = players.get(i).getFullName(false);
        }
        new AlertDialog.Builder(requireContext())
                .setItems(names, (dialog, which) -> {
                    // Clearing whoever holds the position first keeps at most one player per
                    // position, and the chosen player's old position is simply overwritten.
                    // Example: A on 3, B on 5, pick A for 5: B loses 5, A moves to 5, and 3 shows
                    // a plus.
                    for (MatchFormTeamPerson person : players) {
                        if (Objects.equals(person.formationPosition, positionId)) {
                            person.formationPosition = null;
                        }
                    }
                    players.get(which).formationPosition = positionId;
                    drawField();
                })
                .show();
    }
}
