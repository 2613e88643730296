package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under FiqhChangeNames.
 */
object FiqhChangeNames {
    val instance: FiqhChangeNames get() = this
    fun getChangeFrom(): String = "Change From"
}
