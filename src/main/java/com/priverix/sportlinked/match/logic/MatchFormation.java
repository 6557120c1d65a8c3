/*
 * Formation and position types for match logic that add nothing to their entities.
 */
package com.priverix.sportlinked.match.logic;

import com.priverix.sportlinked.match.datamodel.MatchFormationEntity;

public class MatchFormation extends MatchFormationEntity {
    public static class FormationPosition extends FormationPositionEntity {
    }
}
