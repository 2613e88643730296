package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AppOpenKeys.
 */
object AppOpenKeys {
    const val appOpenKey: String = "App_Open"
    const val eventName: String = "Event Name"
}
