/*
 * Adds nothing to UserDigitalPassEntity; TrainerLicense likewise only extends
 * TrainerLicenseEntity.
 */
package com.priverix.sportlinked.user.logic;

import com.priverix.sportlinked.user.datamodel.UserDigitalPassEntity;

public class UserDigitalPass extends UserDigitalPassEntity {
    public static class TrainerLicense extends TrainerLicenseEntity {
    }
}
