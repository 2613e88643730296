package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under SymeBexEvents.
 */
object SymeBexEvents {
    fun getRechargeSource(): String = "Recharge Source"
}
