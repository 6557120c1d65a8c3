/*
 * Logic type for an official on the match form; all its fields come from its entity.
 */
package com.priverix.sportlinked.matchform.logic;

import com.priverix.sportlinked.matchform.datamodel.MatchFormOfficialEntity;

public class MatchFormOfficial extends MatchFormOfficialEntity {
}
