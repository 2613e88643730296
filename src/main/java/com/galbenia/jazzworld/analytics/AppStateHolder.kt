package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AppStateHolder.
 */
object AppStateHolder {
    fun cardTitleKey(): String = "Card_Title"
    fun screenTypeKey(): String = "Screen_Type"
    fun widgetIdKey(): String = "Widget_Id"
    fun widgetTypeKey(): String = "Widget_Type"
    fun widgetHeadingKey(): String = "Widget_Heading"
    fun eventName(): String = "Event Name"
}
