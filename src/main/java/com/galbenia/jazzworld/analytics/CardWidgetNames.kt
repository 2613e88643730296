package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under CardWidgetNames.
 */
object CardWidgetNames {
    fun cardTitleKey(): String = "Card_Title"
    fun widgetIdKey(): String = "Widget_Id"
    fun widgetTypeKey(): String = "Widget_Type"
    fun widgetHeadingKey(): String = "Widget_Heading"
    fun redirectionTypeKey(): String = "Redirection_Type"
    fun screenTypeKey(): String = "Screen_Type"
    fun eventName(): String = "Event Name"
}
