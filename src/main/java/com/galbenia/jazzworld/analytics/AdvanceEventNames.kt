package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AdvanceEventNames.
 */
object AdvanceEventNames {
    fun firstBalanceType(): String = "First Balance Type"
    fun secondBalanceType(): String = "Second Balance Type"
}
