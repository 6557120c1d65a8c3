/*
 * Response for a person's member pass. Person, date of birth and club are nullable, so a screen
 * must cope with any of them missing, while the licence list starts empty and stays so when the
 * response has none.
 */
package com.priverix.sportlinked.user.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.user.logic.UserDigitalPass;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The member pass of a person: who, born when, member of which club; and the person's trainer
 * licences.
 */
public class UserDigitalPassEntity implements Serializable {
    @SerializedName("Person")
    @Nullable
    public Person person;

    @SerializedName("DateOfBirth")
    @Nullable
    public String dateOfBirth;

    @SerializedName("Club")
    @Nullable
    public Club club;

    /**
     * Elements are the logic subclass UserDigitalPass.TrainerLicense.
     */
    @SerializedName("TrainerLicense")
    @NonNull
    public List<UserDigitalPass.TrainerLicense> trainerLicenseList = new ArrayList<>();

    public static class TrainerLicenseEntity implements Serializable {
    }
}
