package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under CardEventKeys.
 */
object CardEventKeys {
    const val cardCategoryKey: String = "Card_Category"
    const val cardSourceKey: String = "Card_Source"
    const val partnerNameKey: String = "Partner_Name"
    const val cardChangeDateKey: String = "Card_Change_Date"
    const val cardTitleKey: String = "Card_Title"
    const val widgetTypeKey: String = "Widget_Type"
    const val widgetHeadingKey: String = "Widget_Heading"
    const val verticalPositionKey: String = "Vertical_Position"
    const val widgetSourceKey: String = "Widget_Source"
    const val widgetActionEvent: String = "Widget Action Event"
    const val widgetLabelKey: String = "Widget_Label"
    const val widgetViewedEvent: String = "Widget Viewed Event"
}
