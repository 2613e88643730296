/*
 * Holds app-wide endpoint and sign-in settings as mutable singleton state that only this module
 * can write, with flags derived on every read.
 */
package com.galbenia.dallalia

object DallaLiaConfig {

    /**
     * Recomputed on each read, e.g. a base URL containing "Dev-" counts as dev.
     */
    val isDev: Boolean get() = dallaLiaBaseURL.contains("dev-", ignoreCase = true)
    /**
     * Renamed on the JVM because the property getter already takes the name isDev().
     */
    @JvmName("isDevNow")
    fun isDev(): Boolean = isDev
    val isGoogleSsoEnabled: Boolean get() = googleWebClientId.isNotBlank()


    var dallaLiaBaseURL: String = ""
        internal set

    var dallaLiaShareURL: String =""
        internal set

    var googleWebClientId: String = ""
        internal set
}
