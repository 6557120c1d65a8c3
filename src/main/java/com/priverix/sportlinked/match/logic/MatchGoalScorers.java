/*
 * A goal scorer collection type that adds nothing to MatchGoalScorersEntity.
 */
package com.priverix.sportlinked.match.logic;

import com.priverix.sportlinked.match.datamodel.MatchGoalScorersEntity;

public class MatchGoalScorers extends MatchGoalScorersEntity {
}
