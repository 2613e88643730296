package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under RechargeEventTypes.
 */
object RechargeEventTypes {
    fun widgetKey(): String = "Widget"
    fun rechargeWidgetValue(): String = "Recharge Widget Value"
    fun widgetStateKey(): String = "Widget_State"
    fun eventName(): String = "Event Name"
}
