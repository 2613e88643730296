package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under StatusToggleKeys.
 */
object StatusToggleKeys {
    const val firstKey: String = "First"
    const val secondKey: String = "Second"
    const val thirdKey: String = "Third"
    const val valueKey: String = "Value"
    const val enabledKey: String = "Enabled"
    const val eventName: String = "Event Name"
}
