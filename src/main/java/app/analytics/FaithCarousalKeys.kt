package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under FaithCarousalKeys.
 */
object FaithCarousalKeys {
    const val headingKey: String = "Heading"
    const val categoryKey: String = "Category"
    const val redirectionTypeKey: String = "Redirection_Type"
    const val fourthKey: String = "Fourth"
    const val fifthKey: String = "Fifth"
    const val eventName: String = "Event Name"
}
