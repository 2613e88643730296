/*
 * Groups optional usage details by category, along with a title; every field defaults to null.
 */
package com.galbenia.jazzworld.usecase.dashboard.models.response

data class CumulativeUsage(
    val call: UsageDetails? = null,
    val data: UsageDetails? = null,
    val sms: UsageDetails? = null,
    val creditLimit: UsageDetails? = null,
    val freeBalance: UsageDetails? = null,
    val usageTitle: String? = null
)
