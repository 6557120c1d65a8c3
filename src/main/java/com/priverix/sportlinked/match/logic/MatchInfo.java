/*
 * Match info types, with nested category and info types, that add nothing to their entities.
 */
package com.priverix.sportlinked.match.logic;

import com.priverix.sportlinked.match.datamodel.MatchInfoEntity;

public class MatchInfo extends MatchInfoEntity {
    public static class Category extends CategoryEntity {
        public static class Info extends InfoEntity {
        }
    }
}
