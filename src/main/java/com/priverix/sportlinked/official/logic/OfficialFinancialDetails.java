/*
 * Logic-layer type returned by the financial details service. It adds no fields and only forwards
 * the member data and the account list to the entity constructor.
 */
package com.priverix.sportlinked.official.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.official.datamodel.OfficialFinancialDetailsEntity;

import java.util.List;

public class OfficialFinancialDetails extends OfficialFinancialDetailsEntity {

    public static class MemberData extends OfficialFinancialDetailsEntity.MemberDataEntity {}

    public OfficialFinancialDetails(@NonNull MemberData memberData, @NonNull List<BankAccount> bankAccountList) {
        super(memberData, bankAccountList);
    }
}
