package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under DashboardEventType.
 */
object DashboardEventType {
    fun usageTypeLabelKey(): String = "Usage_Type_Label"
    fun usageTypeLabel(): String = "Usage Type Label"
    fun usageTypeKey(): String = "Usage_Type"
    fun eventName(): String = "Event Name"
    fun firstDecoUsageType(): String = "First Deco Usage Type"
    fun postpaidSecondDecoUsageType(): String = "Postpaid Second Deco Usage Type"
    fun prepaidSecondPostpaidThirdUsageType(): String = "Prepaid Second Postpaid Third Usage Type"
    fun prepaidThirdDecoUsageType(): String = "Prepaid Third Deco Usage Type"
}
