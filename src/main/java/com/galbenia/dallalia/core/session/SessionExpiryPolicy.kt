package com.galbenia.dallalia.core.session

/**
 * Decides whether the "session expired" dialog should be shown: only in standalone mode,
 * once a profile has been loaded, and when expiry isn't already being handled.
 */
object SessionExpiryPolicy {
    /**
     * False whenever any one condition fails; e.g. a second expiry while already handling shows no
     * dialog.
     */
    fun shouldShowSessionExpiredDialog(
        isStandalone: Boolean,
        hasLoadedProfile: Boolean,
        alreadyHandling: Boolean,
    ): Boolean = isStandalone && hasLoadedProfile && !alreadyHandling
}
