package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under IconResources.
 */
object IconResources {
    const val operatorKey: String = "Operator"
    const val typeKey: String = "Type"
    const val eventName: String = "Event Name"
}
