/*
 * Logic-layer result of TeamTransportEligibleDriversService; it forwards the TeamPerson list
 * unchanged to TeamTransportEligibleDriversEntity.
 */
package com.priverix.sportlinked.team.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.team.datamodel.TeamTransportEligibleDriversEntity;

import java.util.List;

public class TeamTransportEligibleDrivers extends TeamTransportEligibleDriversEntity {
    public TeamTransportEligibleDrivers(@NonNull List<TeamPerson> eligibleDriversList) {
        super(eligibleDriversList);
    }
}
