package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under ScreenEvents.
 */
object ScreenEvents {
    const val eventName: String = "Event Name"
    const val key: String = "Key"
    const val createValue: String = "Create Value"
    const val sessionValue: String = "Session Value"
}
