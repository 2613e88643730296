package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under RechargeMethodEvents.
 */
object RechargeMethodEvents {
    fun getCreditDebitCard(): String = "Credit Debit Card"
    fun getJazzCash(): String = "Jazz Cash"
    fun getScratchCard(): String = "Scratch Card"
    fun getRechargeMethodKey(): String = "Recharge_Method"
    fun getRechargeMethodSelected(): String = "Recharge Method Selected"
}
