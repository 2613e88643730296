package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under FaithGridButtonKeys.
 */
object FaithGridButtonKeys {
    const val actionKey: String = "Action"
    const val identifierKey: String = "Identifier"
    const val positionKey: String = "Position"
    const val redirectionTypeKey: String = "Redirection_Type"
    const val widgetTypeKey: String = "Widget_Type"
    const val eventName: String = "Event Name"
}
