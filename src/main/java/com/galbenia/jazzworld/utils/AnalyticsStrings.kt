package com.galbenia.jazzworld.utils

/** Titles the usage sections arrive under, as the analytics name them. */
object AnalyticsStrings {
    /** The call usage section's title. */
    @JvmStatic
    fun callsTitle(): String = "Calls"
}
