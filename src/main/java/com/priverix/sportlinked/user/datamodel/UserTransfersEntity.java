/*
 * Response with the account's transfers. Each transfer names the club left and the club joined,
 * its start and creation dates, and a status and optional remark for each deciding side: from
 * club, to club and union. The constructor stores the list as given.
 */
package com.priverix.sportlinked.user.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.user.logic.UserTransfers;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The user's transfers between clubs; each needs the approval of the club left, the club joined
 * and the union.
 */
public class UserTransfersEntity implements Serializable {
    @SerializedName("Transfer")
    @NonNull
    public List<UserTransfers.Transfer> transferList;

    public UserTransfersEntity(@NonNull List<UserTransfers.Transfer> transferList) {
        this.transferList = transferList;
    }

    public static class TransferEntity implements Serializable {
        /**
         * Three enum types with the same five constants, one per side. Because they are distinct
         * types, a FromStatusId cannot be passed where a ToStatusId is expected, and comparing two
         * sides needs name() rather than ==.
         */
        public enum FromStatusId { APPROVED, CONFIRM, CLARIFY, REVOKED, DENIED }

        public enum ToStatusId { APPROVED, CONFIRM, CLARIFY, REVOKED, DENIED }

        public enum UnionStatusId { APPROVED, CONFIRM, CLARIFY, REVOKED, DENIED }

        @SerializedName("SportDescription")
        @Nullable
        public String sportDescription;

        /**
         * The dates are kept as strings from the response; nothing here parses them.
         */
        @SerializedName("StartDate")
        @NonNull
        public String startDate;

        @SerializedName("CreateDate")
        @NonNull
        public String createDate;

        @SerializedName("From")
        @NonNull
        public Club from;

        @SerializedName("To")
        @NonNull
        public Club to;

        @SerializedName("FromStatusId")
        @NonNull
        public FromStatusId fromStatusId;

        @SerializedName("ToStatusId")
        @NonNull
        public ToStatusId toStatusId;

        @SerializedName("UnionStatusId")
        @NonNull
        public UnionStatusId unionStatusId;

        @SerializedName("FromRemarks")
        @Nullable
        public String fromRemarks;

        @SerializedName("ToRemarks")
        @Nullable
        public String toRemarks;

        @SerializedName("UnionRemarks")
        @Nullable
        public String unionRemarks;

        /**
         * A primitive, so it reads false when absent.
         */
        @SerializedName("Sticky")
        public boolean sticky;

        @SerializedName("Dispensations")
        @Nullable
        public String dispensations;
    }
}
