/*
 * Reads a typed Serializable from a Bundle on every Android version. The object wraps the
 * extension for Java callers, who reach it through BundleExtension.INSTANCE.
 */
package com.priverix.sportlinked.util

import android.os.Build
import android.os.Bundle
import java.io.Serializable

/** The value under key when it is of that class, else null. */
fun <T : Serializable> Bundle.getSerializableCompat(key: String, clazz: Class<T>): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // On Android 13 and later the typed call checks the class itself.
        getSerializable(key, clazz)
    } else {
        @Suppress("DEPRECATION")
        clazz.cast(getSerializable(key)?.takeIf { clazz.isInstance(it) })
    }

object BundleExtension {

    fun <T : Serializable> getSerializableCompat(bundle: Bundle, key: String, clazz: Class<T>): T? =
        bundle.getSerializableCompat(key, clazz)
}
