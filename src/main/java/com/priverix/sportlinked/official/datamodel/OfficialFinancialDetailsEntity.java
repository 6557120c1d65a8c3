/*
 * Gson model of financial details: a member data block and a list of bank accounts under the JSON
 * keys MemberData and BankAccount. Both fields use logic-layer subclasses, so parsed objects come
 * out as OfficialFinancialDetails.MemberData and BankAccount.
 */
package com.priverix.sportlinked.official.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.official.logic.BankAccount;
import com.priverix.sportlinked.official.logic.OfficialFinancialDetails;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OfficialFinancialDetailsEntity implements Serializable {

    /**
     * Contribution status and exemption each arrive as a text plus an id string; any of the five
     * may be null.
     */
    public static class MemberDataEntity implements Serializable {

        @SerializedName("ContributionStatus")
        @Nullable
        public String contributionStatus;

        @SerializedName("ContributionStatusId")
        @Nullable
        public String contributionStatusId;

        @SerializedName("Exemption")
        @Nullable
        public String exemption;

        @SerializedName("ExemptionId")
        @Nullable
        public String exemptionId;

        @SerializedName("PersonId")
        @Nullable
        public String personId;
    }

    /**
     * The singular key BankAccount holds a JSON array; the NonNull annotation is a lint hint only
     * and is not enforced during deserialization.
     */
    @SerializedName("BankAccount")
    @NonNull
    public List<BankAccount> bankAccountList;

    @SerializedName("MemberData")
    @NonNull
    public OfficialFinancialDetails.MemberData memberData;

    /**
     * Stores the caller's list reference as given, without copying it.
     */
    public OfficialFinancialDetailsEntity(@NonNull OfficialFinancialDetails.MemberData memberData, @NonNull List<BankAccount> bankAccountList) {
        this.memberData = memberData;
        this.bankAccountList = bankAccountList;
    }
}
