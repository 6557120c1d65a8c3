/*
 * Gson-mapped bank account record in which every field is nullable, so a JSON key the server
 * leaves out stays null. The nested authorization type holds its own four keys.
 */
package com.priverix.sportlinked.official.datamodel;

import androidx.annotation.Nullable;

import com.priverix.sportlinked.official.logic.BankAccount;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BankAccountEntity implements Serializable {

    @SerializedName("AccountSubType")
    @Nullable
    public String accountSubType;

    /**
     * Authorization details are kept as plain strings; the start date is not parsed into a date
     * here.
     */
    public static class DirectDebitAuthorizationEntity implements Serializable {

        @SerializedName("AuthorizationNumber")
        @Nullable
        public String authorizationNumber;

        @SerializedName("AuthorizationType")
        @Nullable
        public String authorizationType;

        @SerializedName("FrequencyType")
        @Nullable
        public String frequencyType;

        @SerializedName("StartDate")
        @Nullable
        public String startDate;
    }

    @SerializedName("BankAccountNumber")
    @Nullable
    public String bankAccountNumber;

    /**
     * Declared as the logic-layer subclass, so Gson builds a BankAccount.DirectDebitAuthorization,
     * which inherits all four authorization fields.
     */
    @SerializedName("DirectDebitAuthorization")
    @Nullable
    public BankAccount.DirectDebitAuthorization directDebitAuthorization;

    /**
     * Boxed Boolean so that a missing key (null) stays distinct from an explicit false; the same
     * holds for isUsedForReimbursement.
     */
    @SerializedName("HasDirectDebitAuthorization")
    @Nullable
    public Boolean hasDirectDebitAuthorization;

    @SerializedName("IsUsedForReimbursement")
    @Nullable
    public Boolean isUsedForReimbursement;

    @SerializedName("Ascription")
    @Nullable
    public String ascription;
}
