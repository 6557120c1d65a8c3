/*
 * Concrete classes over InAppMessageEntity and AddresseeEntity. Their constructors forward every
 * argument unchanged and add no fields or behavior. All parameters are annotated @NonNull, so the
 * Boolean and Integer wrappers are expected to be set.
 */
package com.priverix.sportlinked.inappmessage.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.inappmessage.datamodel.InAppMessageEntity;
import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.program.logic.ProgramItem;

import java.util.List;

public class InAppMessage extends InAppMessageEntity {

    public InAppMessage(@NonNull Boolean validate, @NonNull String title, @NonNull InAppMessageType inAppMessageType, @NonNull String message, @NonNull Boolean withPush, @NonNull List<Addressee> addresseeList, @NonNull ProgramItem programItem) {
        super(validate, title, inAppMessageType, message, withPush, addresseeList, programItem);
    }

    /**
     * Addressee is the element type of the message constructor's list, so entries in addresseeList
     * must be of this subclass.
     */
    public static class Addressee extends AddresseeEntity {
        public Addressee(@NonNull String personId, @NonNull String lastName, @NonNull PersonEntity.Gender gender, @NonNull PersonEntity.PrivacyLevel privacyLevel, @NonNull PersonEntity.RelationType relationType, @NonNull Integer personInternalId, @NonNull String clubId, @NonNull Boolean validated) {
            super(personId, lastName, gender, privacyLevel, relationType, personInternalId, clubId, validated);
        }
    }
}
