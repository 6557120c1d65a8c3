/*
 * Response with a person's personal data. The constructor sets account type and person, while
 * address, communication and photo settings begin as empty objects, and the opt-in and date of
 * birth may be absent. The boolean flags are primitives, so any the response leaves out read
 * false.
 */
package com.priverix.sportlinked.user.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.user.logic.Communication;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The personal data of a person as the user may see and edit it. dateOfBirth is "yyyy-MM-dd".
 */
public class UserPersonalDataEntity implements Serializable {
    @SerializedName("AccountType")
    @NonNull
    public UserEntity.AccountType accountType;

    @SerializedName("Person")
    @NonNull
    public Person person;

    /**
     * A fresh Address for objects made through the constructor, so reading its fields needs no
     * null check on the Address itself.
     */
    @SerializedName("Address")
    @NonNull
    public Address address = new Address();

    @SerializedName("Communication")
    @NonNull
    public Communication communication = new Communication();

    @SerializedName("DateOfBirth")
    @Nullable
    public String dateOfBirth;

    @SerializedName("OptIn")
    @Nullable
    public OptIn optIn;

    @SerializedName("PersonPhotoSettings")
    @NonNull
    public PersonPhotoSettings personPhotoSettings = new PersonPhotoSettings();

    /**
     * Whether the person chose the privacy level, rather than having the default.
     */
    @SerializedName("PrivacyLevelOwnerSet")
    public boolean privacyLevelOwnerSet;

    @SerializedName("MemberChangeAllowed")
    public boolean memberChangeAllowed;

    @SerializedName("Minor")
    public boolean minor;

    /**
     * Whether the person may be named in match reports.
     */
    @SerializedName("ConsentMatchReport")
    public boolean consentMatchReport;

    /**
     * Only these two values are taken; every other field keeps its default until it is filled from
     * a response.
     */
    public UserPersonalDataEntity(@NonNull UserEntity.AccountType accountType, @NonNull Person person) {
        this.accountType = accountType;
        this.person = person;
    }

    /**
     * Every part is nullable, and the house number is an Integer apart from its appendix, so a
     * number such as 12 with appendix "B" is held as two fields.
     */
    public static class Address implements Serializable {
        @SerializedName("StreetName")
        @Nullable
        public String streetName;

        @SerializedName("AddressNumber")
        @Nullable
        public Integer addressNumber;

        @SerializedName("AddressNumberAppendix")
        @Nullable
        public String addressNumberAppendix;

        @SerializedName("ZipCode")
        @Nullable
        public String zipCode;

        @SerializedName("City")
        @Nullable
        public String city;

        @SerializedName("CountryCode")
        @Nullable
        public String countryCode;
    }

    /**
     * The OptIn object as a whole may be null on the parent; when it is present, each mailing flag
     * defaults to false.
     */
    public static class OptIn implements Serializable {
        @SerializedName("SoccerNewsletter")
        public boolean soccerNewsletter;

        @SerializedName("SoccerPartnerMailing")
        public boolean soccerPartnerMailing;
    }

    /**
     * A new photo may be sent only while isChangeAllowed; begin and end are the dates of the
     * period in which that is open.
     */
    public static class PersonPhotoSettings implements Serializable {
        /**
         * begin and end are kept as plain strings; nothing here parses them or compares them with
         * today.
         */
        @SerializedName("IsChangeAllowed")
        public boolean isChangeAllowed;

        @SerializedName("Begin")
        @Nullable
        public String begin;

        @SerializedName("End")
        @Nullable
        public String end;
    }
}
