package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsAccountTypes.
 */
object AnalyticsAccountTypes {
    val instance: AnalyticsAccountTypes get() = this
    fun myAccountType(): String = "My Account Type"
    fun keyTransactionType(): String = "Key Transaction Type"
    fun keyAmount(): String = "Key Amount"
    fun keyAccountType(): String = "Key Account Type"
    fun keyStatus(): String = "Key Status"
    fun keyMobileNumber(): String = "Key Mobile Number"
    fun keyFailureReason(): String = "Key Failure Reason"
    fun keyPaymentMethod(): String = "Key Payment Method"
    fun eventName(): String = "Event Name"
    fun otherAccountType(): String = "Other Account Type"
    fun rechargeTypeKey(): String = "Recharge_Type"
    fun statusKey(): String = "Status"
    fun amountKey(): String = "Amount"
    fun numberTypeKey(): String = "Number_Type"
    fun ownNumberValue(): String = "Own Number Value"
    fun otherNumberValue(): String = "Other Number Value"
    fun failureReasonKey(): String = "Failure_Reason"
    fun msisdnKey(): String = "Msisdn"
    fun sourceKey(): String = "Source"
    fun sourceValue(): String = "Source Value"
}
