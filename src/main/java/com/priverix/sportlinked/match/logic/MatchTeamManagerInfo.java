/*
 * A team manager info type that adds nothing to MatchTeamManagerInfoEntity.
 */
package com.priverix.sportlinked.match.logic;

import com.priverix.sportlinked.match.datamodel.MatchTeamManagerInfoEntity;

public class MatchTeamManagerInfo extends MatchTeamManagerInfoEntity {
}
