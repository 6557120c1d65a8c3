/*
 * Packs a single Serializable into a new Bundle and reads it back. Both sides build the key the
 * same way, from the class passed in and an optional suffix.
 */
package com.priverix.sportlinked.util;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Fragment arguments keyed by class: asBundle stores an object under its class's name (plus an
 * optional suffix, so two objects of one class can travel together) and fromArgs reads it back.
 */
public final class ArgsUtil {

    private ArgsUtil() {
    }

    private static String key(Class<?> type, String suffix) {
        // For TeamPerson with suffix "home" the key is
        // com.priverix.sportlinked.team.logic.TeamPerson#home, and a null suffix leaves off the #
        // part. The key comes from the class argument, not from the value's class, so the writer
        // and the reader must name the same class.
        return type.getName() + (suffix == null ? "" : "#" + suffix);
    }

    public static Bundle asBundle(Serializable value, Class<?> type) {
        return asBundle(value, type, null);
    }

    public static Bundle asBundle(Serializable value, Class<?> type, String suffix) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(key(type, suffix), value);
        return bundle;
    }

    public static <T> T fromArgs(Bundle args, Class<T> type) {
        return fromArgs(args, type, null);
    }

    public static <T> T fromArgs(Bundle args, Class<T> type, String suffix) {
        // A null bundle or an absent key gives null. A value of another class under the key makes
        // cast throw ClassCastException.
        return args == null ? null : type.cast(args.getSerializable(key(type, suffix)));
    }
}
