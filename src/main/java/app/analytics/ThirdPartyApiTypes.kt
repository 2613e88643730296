package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under ThirdPartyApiTypes.
 */
object ThirdPartyApiTypes {
    const val audioType: String = "Audio Type"
    const val forexType: String = "Forex Type"
    const val goldType: String = "Gold Type"
    const val weatherType: String = "Weather Type"
}
