/*
 * Adds nothing to UserBetaEntity; UserBetaService returns this type.
 */
package com.priverix.sportlinked.user.logic;

import com.priverix.sportlinked.user.datamodel.UserBetaEntity;

public class UserBeta extends UserBetaEntity {
}
