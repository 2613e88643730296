package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under SubmitComplaintThreeBinding.
 */
object SubmitComplaintThreeBinding {
    fun widgetIdKey(): String = "Widget_Id"
    fun widgetTypeKey(): String = "Widget_Type"
    fun widgetHeadingKey(): String = "Widget_Heading"
    fun placementScreenKey(): String = "Placement_Screen"
    fun eventName(): String = "Event Name"
}
