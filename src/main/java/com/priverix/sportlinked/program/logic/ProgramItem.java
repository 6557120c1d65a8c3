/*
 * Base program item: ProgramItemEntity holds the id and timestamp, and this class adds the
 * ordering between items.
 */
package com.priverix.sportlinked.program.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.program.datamodel.ProgramItemEntity;
import com.priverix.sportlinked.util.DateUtil;

/**
 * Program items are ordered by their time, earliest first.
 */
public class ProgramItem extends ProgramItemEntity implements Comparable<ProgramItem> {
    public ProgramItem(@NonNull String id, @NonNull String timestamp) {
        super(id, timestamp);
    }

    @Override
    public int compareTo(ProgramItem other) {
        // Both server timestamps are parsed again on every call. Long.compare gives a negative
        // value when this item is earlier.
        return Long.compare(DateUtil.toUnixTimestampFromServerTimestamp(timestamp), DateUtil.toUnixTimestampFromServerTimestamp(other.timestamp));
    }
}
