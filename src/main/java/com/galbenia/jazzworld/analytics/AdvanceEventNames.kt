package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AdvanceEventNames.
 */
object AdvanceEventNames {
    fun paramOneKey(): String = "Param_One"
    fun paramTwoKey(): String = "Param_Two"
    fun paramThreeKey(): String = "Param_Three"
    fun paramFourKey(): String = "Param_Four"
    fun eventName(): String = "Event Name"
    fun availedEventName(): String = "Advance Availed"
    fun firstBalanceType(): String = "First Balance Type"
    fun secondBalanceType(): String = "Second Balance Type"
}
