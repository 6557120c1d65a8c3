/*
 * Models one official of a match, including placeholder slots whose person id is EMPTY_PERSON_ID.
 * linkVisitedOfficials matches each official's visitedOfficialId against the officialId of the
 * others in the same list and stores the result in a transient field. getVisitedOfficial therefore
 * returns a value only after that pass has run over the list.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.datamodel.MatchOfficialEntity;
import com.priverix.sportlinked.person.datamodel.PersonEntity;

import java.util.List;
import java.util.Objects;

public class MatchOfficial extends MatchOfficialEntity {

    /**
     * The person id of a slot that no official fills yet.
     */
    public static final String EMPTY_PERSON_ID = "EMPTY";

    /**
     * Set by linkVisitedOfficials; not part of the JSON.
     */
    @Nullable
    private transient MatchOfficial visitedOfficial;

    public MatchOfficial(@NonNull String personId, @NonNull String lastName, @NonNull PersonEntity.Gender gender, @NonNull PersonEntity.PrivacyLevel privacyLevel, @NonNull PersonEntity.RelationType relationType, @NonNull RoleId roleId, @NonNull String functionId, @NonNull String functionDescription) {
        super(personId, lastName, gender, privacyLevel, relationType, roleId, functionId, functionDescription);
    }

    /**
     * A slot without a person; MatchOfficials and MatchResultDetails skip these slots before they
     * show or match people.
     */
    public boolean isEmpty() {
        return EMPTY_PERSON_ID.equals(personId);
    }

    /**
     * Officials appointed by the union, as opposed to club and other officials.
     */
    public boolean isUnionOfficial() {
        return roleId == RoleId.MATCH_OFFICIAL;
    }

    /**
     * The official of the same match whose OfficialId this official's VisitedOfficialId names.
     */
    @Nullable
    public MatchOfficial getVisitedOfficial() {
        return visitedOfficial;
    }

    public static List<MatchOfficial> linkVisitedOfficials(List<MatchOfficial> matchOfficialList) {
        for (MatchOfficial matchOfficial : matchOfficialList) {
            // Cleared first, so a link left by an earlier pass never survives when the id no
            // longer matches anything.
            matchOfficial.visitedOfficial = null;
            for (MatchOfficial other : matchOfficialList) {
                // Every official in the list is checked. When two officials share the named
                // officialId, the last one in the list wins. An official whose officialId equals
                // its own visitedOfficialId links to itself.
                if (matchOfficial.visitedOfficialId != null && Objects.equals(matchOfficial.visitedOfficialId, other.officialId)) {
                    matchOfficial.visitedOfficial = other;
                }
            }
        }
        return matchOfficialList;
    }
}
