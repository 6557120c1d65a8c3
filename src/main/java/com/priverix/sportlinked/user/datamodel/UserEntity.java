/*
 * Signed-in account as the server returns it: username and account type are always set, and the
 * person link, language, minimum Android SDK, permissions, club or person, link options and
 * children come with it. Screens read accountType to decide which tabs to offer; the tournaments
 * and volunteer tabs take only Person and ClubPerson.
 */
package com.priverix.sportlinked.user.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.person.logic.Person;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in account. personId and domain name the person the account is linked to: a club
 * person has its club as domain; both are null while the account is not linked.
 */
public class UserEntity implements Serializable {
    /**
     * Gson matches these constants by their names as spelled here, so the response must send
     * exactly Person, ClubPerson, Club or Guest.
     */
    public enum AccountType {
        Person,
        ClubPerson,
        Club,
        Guest
    }

    @SerializedName("Username")
    @NonNull
    public String username;

    @SerializedName("AccountType")
    @NonNull
    public AccountType accountType;

    @SerializedName("PersonId")
    @Nullable
    public String personId;

    @SerializedName("Domain")
    @Nullable
    public String domain;

    @SerializedName("Language")
    @Nullable
    public String language;

    @SerializedName("MinimumSDKVersionAndroid")
    @Nullable
    public Integer minimumSDKVersionAndroid;

    @SerializedName("Permissions")
    @NonNull
    public Permissions permissions = new Permissions();

    /**
     * The club of a Club account.
     */
    @SerializedName("Club")
    @Nullable
    public Club club;

    @SerializedName("Person")
    @Nullable
    public Person person;

    /**
     * The persons this account may be linked to, offered while it is not linked.
     */
    @SerializedName("LinkOption")
    @Nullable
    public List<Person> linkOptionList;

    @SerializedName("UserChildren")
    @NonNull
    public UserChildren userChildren = new UserChildren();

    public UserEntity(@NonNull String username, @NonNull AccountType accountType) {
        this.username = username;
        this.accountType = accountType;
    }

    public static class Permissions implements Serializable {
        /**
         * A primitive, so it reads false when the response leaves it out.
         */
        @SerializedName("HasMatchFormSupport")
        public boolean hasMatchFormSupport;
    }

    public static class UserChildren implements Serializable {
        @SerializedName("Child")
        @Nullable
        public List<Person> childList;

        @NonNull
        public List<Person> getChildren() {
            // When childList is null, this returns a new empty list on every call, so items added
            // to it are lost. Otherwise it returns the stored list itself, so changes to it stay.
            return childList == null ? new java.util.ArrayList<>() : childList;
        }
    }
}
