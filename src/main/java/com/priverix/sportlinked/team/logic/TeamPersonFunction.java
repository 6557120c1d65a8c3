/*
 * Logic-layer function type used by TeamPerson and related classes; it only forwards both nullable
 * values to TeamPersonFunctionEntity.
 */
package com.priverix.sportlinked.team.logic;

import androidx.annotation.Nullable;

import com.priverix.sportlinked.team.datamodel.TeamPersonFunctionEntity;

public class TeamPersonFunction extends TeamPersonFunctionEntity {
    public TeamPersonFunction(@Nullable String functionId, @Nullable String functionDescription) {
        super(functionId, functionDescription);
    }
}
