package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under UserTypeValues.
 */
object UserTypeValues {
    const val otherNetworkUser: String = "Other Network User"
}
