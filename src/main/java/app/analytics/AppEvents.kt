package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AppEvents.
 */
object AppEvents {
    const val MANAGE_OWN_NUMBERS_LIST: String = "Manage Own Numbers List"
}
