/*
 * Adds to a notification its sender and message: from and message are plain strings, and
 * fromDetails tells what kind of account sent it and carries the club or the person. It extends
 * the logic class UserNotification, so a program item is also a HomeItem whose timestamp comes
 * from created.
 */
package com.priverix.sportlinked.user.homecontent.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.user.homecontent.logic.UserNotification;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A notification about a program item (match, training, volunteer task, club event), sent by a
 * club or a person.
 */
public class UserNotificationProgramItemEntity extends UserNotification {
    @SerializedName("From")
    @NonNull
    public String from;

    @SerializedName("FromDetails")
    @NonNull
    public FromDetails fromDetails;

    @SerializedName("Message")
    @NonNull
    public String message;

    public UserNotificationProgramItemEntity(@NonNull String id, @NonNull String type, @NonNull String title, @NonNull String body,
                                             @NonNull Boolean isRead, @NonNull Boolean isArchived,
                                             @NonNull List<SubjectPersons> subjectPersonList, @NonNull String from,
                                             @NonNull FromDetails fromDetails, @NonNull String message) {
        // The shared fields pass through the superclass chain to UserNotificationEntity, which
        // leaves created null, so an object made only through this constructor has no created
        // value for getTimestamp to read.
        super(id, type, title, body, isRead, isArchived, subjectPersonList);
        this.from = from;
        this.fromDetails = fromDetails;
        this.message = message;
    }

    /**
     * The sender: a club (accountType "Club") or a person.
     */
    public static class FromDetails implements Serializable {
        @SerializedName("AccountType")
        @NonNull
        public String accountType;

        @SerializedName("Club")
        @Nullable
        public Club club;

        @SerializedName("Person")
        @Nullable
        public Person person;

        /**
         * Only accountType is set; club and person stay null here and are filled only by Gson.
         */
        public FromDetails(@NonNull String accountType) {
            this.accountType = accountType;
        }
    }
}
