/*
 * A live update type that adds nothing to its entity; MatchResultDetails.updateWith reads it.
 */
package com.priverix.sportlinked.match.logic;

import com.priverix.sportlinked.match.datamodel.MatchResultDetailsLiveUpdateEntity;

public class MatchResultDetailsLiveUpdate extends MatchResultDetailsLiveUpdateEntity {
}
