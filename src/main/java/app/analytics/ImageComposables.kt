package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under ImageComposables.
 */
object ImageComposables {
    const val packageKey: String = "Package"
    const val nameKey: String = "Name"
    const val typeKey: String = "Type"
    const val appVersionKey: String = "App_Version"
    const val eventName: String = "Event Name"
}
