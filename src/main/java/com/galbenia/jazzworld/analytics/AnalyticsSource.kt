package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsSource.
 */
object AnalyticsSource {
    fun redirectionTypeKey(): String = "Redirection_Type"
    fun showingOptionKey(): String = "Showing_Option"
    fun menuButtonNameKey(): String = "Menu_Button_Name"
    fun menuTypeKey(): String = "Menu_Type"
    fun eventName(): String = "Event Name"
    fun bottomSource(): String = "Bottom Source"
    fun fabSource(): String = "Fab Source"
    fun currentSource(): String = "Current Source"
    fun tileSource(): String = "Tile Source"

    // Names and values its callers use.
    fun myLansalor(): String = "My Lansalor"
    fun popularLansalor(): String = "Popular Lansalor"
}
