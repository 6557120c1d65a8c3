/*
 * Gson shape of the officials' side of the form: the slot list and a permissions object whose six
 * flags are primitive booleans.
 */
package com.priverix.sportlinked.matchform.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.matchform.logic.MatchFormOfficialSlot;
import com.priverix.sportlinked.matchform.logic.MatchFormOfficialsForm;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The officials' side of the match form: one slot per official position, and what the user may
 * do with the form.
 */
public class MatchFormOfficialsFormEntity implements Serializable {
    @SerializedName("MatchFormOfficialSlot")
    @NonNull
    public List<MatchFormOfficialSlot> matchFormOfficialSlotList;
    @SerializedName("Permissions")
    @NonNull
    public MatchFormOfficialsForm.Permissions permissions;

    /**
     * A permission the server leaves out reads as false, so a partial answer grants less, never
     * more.
     */
    public static class PermissionsEntity implements Serializable {
        @SerializedName("CancelAllowed")
        public boolean cancelAllowed;
        @SerializedName("DownloadPWF")
        public boolean downloadPWF;
        @SerializedName("MatchEventEditAllowed")
        public boolean matchEventEditAllowed;
        /**
         * Editing officials is allowed separately for the home side, the away side and the date.
         */
        @SerializedName("OfficialEditHomeAllowed")
        public boolean officialEditHomeAllowed;
        @SerializedName("OfficialEditAwayAllowed")
        public boolean officialEditAwayAllowed;
        @SerializedName("OfficialEditDateAllowed")
        public boolean officialEditDateAllowed;
    }
}
