package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under CityEventKeys.
 */
object CityEventKeys {
    const val cityEventName: String = "City Event Name"
    const val secondKey: String = "Second"
    const val firstKey: String = "First"
}
