/*
 * Holds a user's transfers. The constructor only passes the list up, and Transfer adds nothing to
 * TransferEntity.
 */
package com.priverix.sportlinked.user.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.user.datamodel.UserTransfersEntity;

import java.util.List;

public class UserTransfers extends UserTransfersEntity {
    public UserTransfers(@NonNull List<Transfer> transferList) {
        super(transferList);
    }

    public static class Transfer extends TransferEntity {
    }
}
