/*
 * An assignment collection type that adds nothing to MatchTaskAssignmentsEntity.
 */
package com.priverix.sportlinked.match.logic;

import com.priverix.sportlinked.match.datamodel.MatchTaskAssignmentsEntity;

public class MatchTaskAssignments extends MatchTaskAssignmentsEntity {
}
