/*
 * Holds roaming settings as nullable strings, all defaulting to null: a credit-limit value and
 * paired EN and UR messages for turning roaming and data roaming on and off, plus a data-roaming
 * disclaimer.
 */
package com.galbenia.jazzworld.usecase.dashboard.models.response

data class RoamingConfigurationItem(
    val creditLimitRequired: String? = null,
    val roamingOnSuccessMsgEN: String? = null,
    val roamingOnSuccessMsgUR: String? = null,
    val dataRoamingOnSuccessMsgEN: String? = null,
    val dataRoamingOnSuccessMsgUR: String? = null,
    val roamingOffSuccessMsgEN: String? = null,
    val roamingOffSuccessMsgUR: String? = null,
    val dataRoamingOffSuccessMsgEN: String? = null,
    val dataRoamingOffSuccessMsgUR: String? = null,
    val dataRoamingDisclaimerMsgEN: String? = null,
    val dataRoamingDisclaimerMsgUR: String? = null,
)
