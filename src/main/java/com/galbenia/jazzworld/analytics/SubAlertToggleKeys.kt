package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under SubAlertToggleKeys.
 */
object SubAlertToggleKeys {
    fun getToggleTypeKey(): String = "Toggle_Type"
    fun getToggleValueKey(): String = "Toggle_Value"
    fun getOnValue(): String = "On Value"
    fun getOffValue(): String = "Off Value"
    fun getActionKey(): String = "Action"
    fun getActionValue(): String = "Action Value"
}
