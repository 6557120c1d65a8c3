/*
 * Gives a registration scan its logic-layer type, which UnionActivityRegistrationScanService sends
 * and reads back; it adds nothing to the entity.
 */
package com.priverix.sportlinked.union.activity.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.union.activity.datamodel.UnionActivityRegistrationScanEntity;

public class UnionActivityRegistrationScan extends UnionActivityRegistrationScanEntity {
    public UnionActivityRegistrationScan(@NonNull String publicActivityId, @NonNull Status status, @NonNull String qrText) {
        super(publicActivityId, status, qrText);
    }
}
