package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under QuranDownloadKeys.
 */
object QuranDownloadKeys {
    const val versionKey: String = "Version"
    const val eventName: String = "Event Name"
}
