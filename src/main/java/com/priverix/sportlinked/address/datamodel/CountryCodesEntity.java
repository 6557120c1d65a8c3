/*
 * Gson maps the response's CountryCode array onto countryCodeList, building each item as
 * CountryCodes.CountryCode, the subclass of the nested entity.
 */
package com.priverix.sportlinked.address.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.address.logic.CountryCodes;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CountryCodesEntity implements Serializable {
    @SerializedName("CountryCode")
    @NonNull
    public List<CountryCodes.CountryCode> countryCodeList;

    public CountryCodesEntity(@NonNull List<CountryCodes.CountryCode> countryCodeList) {
        this.countryCodeList = countryCodeList;
    }

    /**
     * A country by its code (e.g. "NL") and its name in the user's language.
     */
    public static class CountryCodeEntity implements Serializable {
        /**
         * Inside an item, CountryCode is the code; one level up, the same key is the list.
         */
        @SerializedName("CountryCode")
        @NonNull
        public String countryCode;

        @SerializedName("Country")
        @NonNull
        public String country;

        public CountryCodeEntity(@NonNull String countryCode, @NonNull String country) {
            this.countryCode = countryCode;
            this.country = country;
        }
    }
}
