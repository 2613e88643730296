package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under OverlayItemCountNames.
 */
object OverlayItemCountNames {
    fun idKey(): String = "Id"
    fun conditionsKey(): String = "Conditions"
    fun headingKey(): String = "Heading"
    fun maxAppVisitCountKey(): String = "Max_App_Visit_Count"
    fun maxPageVisitCountKey(): String = "Max_Page_Visit_Count"
    fun eventName(): String = "Event Name"
}
