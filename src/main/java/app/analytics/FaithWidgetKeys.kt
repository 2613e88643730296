package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under FaithWidgetKeys.
 */
object FaithWidgetKeys {
    const val widgetIdKey: String = "Widget_Id"
    const val widgetCategoryKey: String = "Widget_Category"
    const val widgetHeadingKey: String = "Widget_Heading"
    const val sortOrderKey: String = "Sort_Order"
    const val eventName: String = "Event Name"
}
