package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under BookmarkKeys.
 */
object BookmarkKeys {
    const val removed: String = "Removed"
    const val saved: String = "Saved"
}
