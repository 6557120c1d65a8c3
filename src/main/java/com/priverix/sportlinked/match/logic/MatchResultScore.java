/*
 * A score type for one side that adds nothing to MatchResultScoreEntity.
 */
package com.priverix.sportlinked.match.logic;

import com.priverix.sportlinked.match.datamodel.MatchResultScoreEntity;

public class MatchResultScore extends MatchResultScoreEntity {
}
