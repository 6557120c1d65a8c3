/*
 * Turns an open official slot on the match form into a placeholder MatchOfficial that carries the
 * slot's function.
 */
package com.priverix.sportlinked.matchform.logic;

import android.content.Context;

import com.priverix.sportlinked.match.datamodel.MatchOfficialEntity;
import com.priverix.sportlinked.match.logic.MatchOfficial;
import com.priverix.sportlinked.matchform.datamodel.MatchFormOfficialSlotEntity;
import com.priverix.sportlinked.person.datamodel.PersonEntity;

public class MatchFormOfficialSlot extends MatchFormOfficialSlotEntity {

    /**
     * The open slot as an official: it has the empty person id and shows the slot's function.
     */
    public MatchOfficial getEmptyOfficial(Context context) {
        // With no person in the slot yet, the person fields get Unknown gender, NORMAL privacy and
        // the OTHER relation, and the role is MATCH_OFFICIAL with the slot's function id.
        return new MatchOfficial(MatchOfficial.EMPTY_PERSON_ID, functionDescription, PersonEntity.Gender.Unknown,
                PersonEntity.PrivacyLevel.NORMAL, PersonEntity.RelationType.OTHER, MatchOfficialEntity.RoleId.MATCH_OFFICIAL,
                functionId, functionDescription);
    }
}
