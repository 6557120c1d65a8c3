/*
 * Static checks over a match's official slots that treat a slot as filled only when its person id
 * is not the empty marker.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.datamodel.MatchOfficialsEntity;

import java.util.List;

public class MatchOfficials extends MatchOfficialsEntity {

    public static boolean hasOfficialLinkedToTheMatch(@Nullable MatchOfficials matchOfficials) {
        // A null value means no officials are known, which counts as none linked.
        if (matchOfficials == null) {
            return false;
        }
        for (MatchOfficial matchOfficial : matchOfficials.matchOfficialList) {
            if (!matchOfficial.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isOfficialLinkedToTheMatch(List<MatchOfficial> matchOfficialList, String personId) {
        for (MatchOfficial matchOfficial : matchOfficialList) {
            // Empty slots are skipped first, so asking for the marker id itself never matches.
            if (!matchOfficial.isEmpty() && matchOfficial.personId.equals(personId)) {
                return true;
            }
        }
        return false;
    }
}
