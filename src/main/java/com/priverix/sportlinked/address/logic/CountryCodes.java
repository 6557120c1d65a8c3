/*
 * The logic types extend the entity classes, so the list that Gson fills already holds CountryCode
 * items and indexOf can work on it directly.
 */
package com.priverix.sportlinked.address.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.address.datamodel.CountryCodesEntity;

import java.util.List;

public class CountryCodes extends CountryCodesEntity {
    public CountryCodes(@NonNull List<CountryCode> countryCodeList) {
        super(countryCodeList);
    }

    /**
     * The position of the country with the given code in the list, or -1.
     */
    public int indexOf(String countryCode) {
        for (int i = 0; i < countryCodeList.size(); i++) {
            // Exact, case-sensitive match, and the first hit wins. With [NL, BE], "BE" gives 1,
            // while "be" and null give -1.
            if (countryCodeList.get(i).countryCode.equals(countryCode)) {
                return i;
            }
        }
        return -1;
    }

    public static class CountryCode extends CountryCodeEntity {
        public CountryCode(@NonNull String countryCode, @NonNull String country) {
            super(countryCode, country);
        }
    }
}
