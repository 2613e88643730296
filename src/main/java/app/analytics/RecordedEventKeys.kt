package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under RecordedEventKeys.
 */
object RecordedEventKeys {
    const val eventName: String = "Event Name"

    // Names and values its callers use.
    fun alertSettingKey(): String = "Alert Setting Key"
    fun alertOnValue(): String = "Alert On Value"
    fun alertOffValue(): String = "Alert Off Value"
}
