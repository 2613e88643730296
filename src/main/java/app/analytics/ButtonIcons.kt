package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under ButtonIcons.
 */
object ButtonIcons {
    const val iconKey: String = "Icon"
    const val iconValue: String = "Icon Value"
    const val eventName: String = "Event Name"
}
