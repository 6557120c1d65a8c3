/*
 * Logic type for one weekday's availability entry, keeping the entity's fields unchanged.
 */
package com.priverix.sportlinked.official.logic;

import com.priverix.sportlinked.official.datamodel.OfficialAvailabilityEntity;

public class OfficialAvailabilityItem extends OfficialAvailabilityEntity.OfficialAvailabilityItemEntity {
}
