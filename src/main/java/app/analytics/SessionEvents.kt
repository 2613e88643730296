package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under SessionEvents.
 */
object SessionEvents {
    const val sessionEvent: String = "Session Event"
    const val sessionKey: String = "Session"
}
