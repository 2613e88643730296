/*
 * Nullable status details; day counts and dates stay strings, with one optional ActiveBundle.
 */
package com.galbenia.jazzworld.appmodels.golootlo.response.statusresponse

data class Data(
    val status: String?,
    val currentDay: String?,
    val totalTrialDays: String?,
    val activeBundle: ActiveBundle?,
    val nextPaymentDate: String?
)
