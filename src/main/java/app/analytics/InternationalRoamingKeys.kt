package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under InternationalRoamingKeys.
 */
object InternationalRoamingKeys {
    const val numberKey: String = "Number"
    const val packageKey: String = "Package"
    const val roamingTypeKey: String = "Roaming_Type"
    const val amountKey: String = "Amount"
    const val eventName: String = "Event Name"
}
