package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under WidgetTypeKeys.
 */
object WidgetTypeKeys {
    const val nameKey: String = "Name"
    const val widgetTypeKey: String = "Widget_Type"
    const val eventName: String = "Event Name"
}
