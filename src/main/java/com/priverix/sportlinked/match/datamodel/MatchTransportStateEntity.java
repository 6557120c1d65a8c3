/*
 * Pairs a transport status with who set it, and Gson reads both from enum names. Each value is
 * null when it is absent from the JSON or holds a name that is not listed.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * How a person travels to a match: driving, getting a lift or by themselves. updateBy tells who
 * set it, the person, the team manager or the transport planner.
 */
public class MatchTransportStateEntity implements Serializable {
    @SerializedName("Status")
    @Nullable
    public Status status;
    @SerializedName("UpdateBy")
    @Nullable
    public UpdateBy updateBy;

    public enum Status {
        DRIVE,
        LIFT,
        SELF
    }

    public enum UpdateBy {
        SELF,
        TEAMMANAGER,
        ALGORITHM
    }
}
