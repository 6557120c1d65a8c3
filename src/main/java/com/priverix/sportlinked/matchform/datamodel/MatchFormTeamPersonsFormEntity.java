/*
 * Gson shape of one team's side of the form, identified by publicMatchId and isHome, with the
 * nested input state, permissions and person list. isHome and asSecretary are boxed, so a missing
 * key leaves them null and unboxing would throw; the flags in the nested classes are primitives
 * and read false when missing.
 */
package com.priverix.sportlinked.matchform.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.matchform.logic.MatchFormTeamPerson;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPersonsForm;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One team's side of the match form: its persons, the state of the line-up and what the user may
 * do with it.
 */
public class MatchFormTeamPersonsFormEntity implements Serializable {
    @SerializedName("PublicMatchId")
    @NonNull
    public String publicMatchId;
    /**
     * True for the home team's form, false for the away team's.
     */
    @SerializedName("IsHome")
    @NonNull
    public Boolean isHome;
    @SerializedName("AsSecretary")
    @NonNull
    public Boolean asSecretary;
    @SerializedName("InputForm")
    @NonNull
    public MatchFormTeamPersonsForm.InputForm inputForm;
    @SerializedName("Permissions")
    @NonNull
    public MatchFormTeamPersonsForm.Permissions permissions;
    @SerializedName("MatchFormTeamPersons")
    @NonNull
    public MatchFormTeamPersonsForm.MatchFormTeamPersons matchFormTeamPersons;
    /**
     * The formation the base players take on the field, one of the match form info's formations.
     */
    @SerializedName("FormationId")
    @Nullable
    public String formationId;

    /**
     * teamLocked: the line-up is final; captainApproved: the captain signed it; overrideWarnings and
     * removeAbsentPersons are what the user chose when saving.
     */
    public static class InputFormEntity implements Serializable {
        @SerializedName("TeamLocked")
        public boolean teamLocked;
        @SerializedName("CaptainApproved")
        public boolean captainApproved;
        @SerializedName("OverrideWarnings")
        public boolean overrideWarnings;
        @SerializedName("RemoveAbsentPersons")
        public boolean removeAbsentPersons;
    }

    /**
     * Every permission defaults to false when absent, so a partial answer denies viewing, editing,
     * approving and absent cleanup.
     */
    public static class PermissionsEntity implements Serializable {
        @SerializedName("TeamViewAllowed")
        public boolean teamViewAllowed;
        @SerializedName("TeamEditAllowed")
        public boolean teamEditAllowed;
        @SerializedName("TeamApproveAllowed")
        public boolean teamApproveAllowed;
        @SerializedName("TeamHighlight")
        public boolean teamHighlight;
        @SerializedName("AbsentCleanupAllowed")
        public boolean absentCleanupAllowed;
    }

    /**
     * One list holds the team's persons whether or not they are on the match form; each
     * MatchFormTeamPerson's onMatchForm flag tells which, and the person search switches that flag
     * on rather than adding a second entry.
     */
    public static class MatchFormTeamPersonsEntity implements Serializable {
        @SerializedName("MatchFormTeamPerson")
        @NonNull
        public List<MatchFormTeamPerson> matchFormTeamPersonList;
    }
}
