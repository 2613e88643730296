package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsSource.
 */
object AnalyticsSource {
    fun bottomSource(): String = "Bottom Source"
    fun fabSource(): String = "Fab Source"
    fun currentSource(): String = "Current Source"
    fun tileSource(): String = "Tile Source"
}
