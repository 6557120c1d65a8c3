/*
 * Holds one home-feed notification as Gson reads it: each field is filled from the JSON key in its
 * @SerializedName, and subclasses add the fields of each notification kind on top. The constructor
 * sets only the seven shared fields; created, expires, detailsKey and actionInfo stay null and
 * sticky stays false unless Gson fills them.
 */
package com.priverix.sportlinked.user.homecontent.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.person.logic.Person;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A message in the user's home feed. created and expires are server timestamps; a sticky
 * notification stands out and stays on top. detailsKey names what the notification is about,
 * and actionInfo.link the screen it opens.
 */
public class UserNotificationEntity implements Serializable {
    @SerializedName("Id")
    @NonNull
    public String id;

    @SerializedName("Type")
    @NonNull
    public String type;

    @SerializedName("Title")
    @NonNull
    public String title;

    @SerializedName("Body")
    @NonNull
    public String body;

    @SerializedName("IsRead")
    @NonNull
    public Boolean isRead;

    @SerializedName("IsArchived")
    @NonNull
    public Boolean isArchived;

    @SerializedName("SubjectPersons")
    @NonNull
    public List<SubjectPersons> subjectPersonList;

    @SerializedName("Created")
    @Nullable
    public String created;

    @SerializedName("Expires")
    @Nullable
    public String expires;

    /**
     * A primitive, so it reads false when nothing sets it.
     */
    @SerializedName("Sticky")
    public boolean sticky;

    @SerializedName("DetailsKey")
    @Nullable
    public String detailsKey;

    @SerializedName("ActionInfo")
    @Nullable
    public ActionInfo actionInfo;

    public UserNotificationEntity(@NonNull String id, @NonNull String type, @NonNull String title, @NonNull String body,
                                  @NonNull Boolean isRead, @NonNull Boolean isArchived, @NonNull List<SubjectPersons> subjectPersonList) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.body = body;
        this.isRead = isRead;
        this.isArchived = isArchived;
        this.subjectPersonList = subjectPersonList;
    }

    /**
     * A person the notification is about.
     */
    public static class SubjectPersons extends Person {
        /**
         * Passes its arguments to the Person constructor unchanged and adds no fields.
         */
        public SubjectPersons(@NonNull String personId, @NonNull String lastName, @NonNull Gender gender,
                              @NonNull PrivacyLevel privacyLevel, @NonNull RelationType relationType) {
            super(personId, lastName, gender, privacyLevel, relationType);
        }
    }

    /**
     * Holds only the link; it has no constructor, so link stays null until Gson sets it.
     */
    public static class ActionInfo implements Serializable {
        @SerializedName("Link")
        @Nullable
        public String link;
    }
}
