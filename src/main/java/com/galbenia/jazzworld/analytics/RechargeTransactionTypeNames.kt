package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under RechargeTransactionTypeNames.
 */
object RechargeTransactionTypeNames {
    val instance: RechargeTransactionTypeNames get() = this
    fun valueJazzCash(): String = "Value Jazz Cash"
    fun scratchCardType(): String = "Scratch Card Type"
    fun rechargeSource(): String = "Recharge Source"
}
