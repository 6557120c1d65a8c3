/*
 * Chooses the hosts the app calls. Each base URL is fixed once, at construction: it is the server
 * system property when that is set, and the constructor argument otherwise.
 */
package com.priverix.sportlinked.networking

/**
 * The server the app talks to: the API host, the binaries (image) host and the flavour sent along.
 *
 * The system property "sportlinked.server" (a base URL such as http://127.0.0.1:8080), when set,
 * points both hosts, and the video SDK's API (com.fendavia.lifeshare.Environment), at that server
 * instead of the given ones.
 */
class Backend(apiBaseUrl: String, binariesBaseUrl: String, val flavor: String) {
    val apiBaseUrl: String = server() ?: apiBaseUrl
    /**
     * server() is read again for this field. With the property set to some base, binariesBaseUrl
     * becomes base/binaries.
     */
    val binariesBaseUrl: String = server()?.let { "$it/binaries" } ?: binariesBaseUrl

    companion object {
        const val SERVER_PROPERTY = "sportlinked.server"

        /**
         * The server the setting names, or null.
         */
        @JvmStatic
        fun server(): String? = System.getProperty(SERVER_PROPERTY)
    }
}
