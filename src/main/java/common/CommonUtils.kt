package common

import app.util.AppLogger

/** Small helpers of the main view model: tagged debug logs and matching a value against a set. */
object CommonUtils {
    @JvmStatic
    fun logDebug(message: String?, tag: String) {
        AppLogger.debug(tag, message ?: "")
    }

    /** True when the value equals one of the candidates, ignoring case. */
    @JvmStatic
    fun matchesAny(value: String, candidates: Collection<String>): Boolean =
        candidates.any { it.equals(value, ignoreCase = true) }
}
