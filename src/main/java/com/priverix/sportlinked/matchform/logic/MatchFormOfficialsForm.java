/*
 * Logic type for the match form's officials section, with a nested Permissions type over its
 * entity.
 */
package com.priverix.sportlinked.matchform.logic;

import com.priverix.sportlinked.matchform.datamodel.MatchFormOfficialsFormEntity;

public class MatchFormOfficialsForm extends MatchFormOfficialsFormEntity {
    public static class Permissions extends PermissionsEntity {
    }
}
