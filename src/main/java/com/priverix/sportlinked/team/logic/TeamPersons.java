/*
 * Logic-layer result of TeamPersonsService; it forwards the overview list unchanged to
 * TeamPersonsEntity.
 */
package com.priverix.sportlinked.team.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.team.datamodel.TeamPersonsEntity;

import java.util.List;

public class TeamPersons extends TeamPersonsEntity {
    public TeamPersons(@NonNull List<TeamPersonOverview> teamPersonOverviewList) {
        super(teamPersonOverviewList);
    }
}
