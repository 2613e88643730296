package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under CustomerEventKeys.
 */
object CustomerEventKeys {
    const val customerIdKey: String = "Customer_Id"
    const val descriptionKey: String = "Description"
    const val eventName: String = "Event Name"
}
