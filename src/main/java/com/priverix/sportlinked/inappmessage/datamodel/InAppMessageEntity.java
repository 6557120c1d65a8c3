/*
 * Describes an in-app message about a program item (match, club event, training or volunteer task)
 * as a Serializable object whose fields Gson maps to and from the capitalized JSON keys named in
 * each @SerializedName. The constructor only assigns the seven fields, and the nested
 * AddresseeEntity adds a Validated flag on top of the person fields that ClubPerson holds.
 */
package com.priverix.sportlinked.inappmessage.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.ClubPerson;
import com.priverix.sportlinked.inappmessage.logic.InAppMessage;
import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.program.logic.ProgramItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InAppMessageEntity implements Serializable {

    /**
     * Gson writes and reads these constants by their names, so renaming one changes the JSON value
     * it matches.
     */
    public enum InAppMessageType {
        PROGRAMITEM_MATCH,
        PROGRAMITEM_CLUBEVENT,
        PROGRAMITEM_TRAINING,
        PROGRAMITEM_VOLUNTEERTASK
    }

    @SerializedName("Validate")
    @NonNull
    public Boolean validate;

    @SerializedName("Title")
    @NonNull
    public String title;

    @SerializedName("InAppMessageType")
    @NonNull
    public InAppMessageType inAppMessageType;

    @SerializedName("Message")
    @NonNull
    public String message;

    @SerializedName("WithPush")
    @NonNull
    public Boolean withPush;

    @SerializedName("Addressee")
    @NonNull
    public List<InAppMessage.Addressee> addresseeList;

    @SerializedName("ProgramItem")
    @NonNull
    public ProgramItem programItem;

    public InAppMessageEntity(
            @NonNull Boolean validate,
            @NonNull String title,
            @NonNull InAppMessageType inAppMessageType,
            @NonNull String message,
            @NonNull Boolean withPush,
            @NonNull List<InAppMessage.Addressee> addresseeList,
            @NonNull ProgramItem programItem) {
        this.validate = validate;
        this.title = title;
        this.inAppMessageType = inAppMessageType;
        this.message = message;
        this.withPush = withPush;
        this.addresseeList = addresseeList;
        this.programItem = programItem;
    }

    public static class AddresseeEntity extends ClubPerson {

        @SerializedName("Validated")
        @NonNull
        public Boolean validated;

        public AddresseeEntity(
                @NonNull String personId,
                @NonNull String lastName,
                @NonNull PersonEntity.Gender gender,
                @NonNull PersonEntity.PrivacyLevel privacyLevel,
                @NonNull PersonEntity.RelationType relationType,
                @NonNull Integer personInternalId,
                @NonNull String clubId,
                @NonNull Boolean validated) {
            // The seven person fields go to ClubPerson in its constructor's order; only the
            // validated flag is stored in this class.
            super(personId, lastName, gender, privacyLevel, relationType, personInternalId, clubId);
            this.validated = validated;
        }
    }

}
