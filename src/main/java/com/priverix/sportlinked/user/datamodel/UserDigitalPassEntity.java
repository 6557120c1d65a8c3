package com.priverix.sportlinked.user.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.user.logic.UserDigitalPass;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserDigitalPassEntity implements Serializable {
    @SerializedName("TrainerLicense")
    @NonNull
    public List<UserDigitalPass.TrainerLicense> trainerLicenseList = new ArrayList<>();

    public static class TrainerLicenseEntity implements Serializable {
    }
}
