/*
 * Makes a notification usable as a home-feed item: the constructor only forwards the shared
 * fields, and getTimestamp converts the created server timestamp with DateUtil for HomeItem.
 */
package com.priverix.sportlinked.user.homecontent.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.home.helper.HomeItem;
import com.priverix.sportlinked.user.homecontent.datamodel.UserNotificationEntity;
import com.priverix.sportlinked.util.DateUtil;

import java.util.List;

public class UserNotification extends UserNotificationEntity implements HomeItem {
    public UserNotification(@NonNull String id, @NonNull String type, @NonNull String title, @NonNull String body,
                            @NonNull Boolean isRead, @NonNull Boolean isArchived, @NonNull List<SubjectPersons> subjectPersonList) {
        super(id, type, title, body, isRead, isArchived, subjectPersonList);
    }

    @Override
    public long getTimestamp() {
        // created is @Nullable and is not set by the constructor; what the conversion gives for
        // null rests on DateUtil.
        return DateUtil.toUnixTimestampFromServerTimestamp(created);
    }
}
