/*
 * Logic-layer planner settings; all fields and their defaults come from
 * TeamTransportPlannerEntity.
 */
package com.priverix.sportlinked.team.logic;

import com.priverix.sportlinked.team.datamodel.TeamTransportPlannerEntity;

public class TeamTransportPlanner extends TeamTransportPlannerEntity {
}
