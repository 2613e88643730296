/*
 * Holds a daily-reward subscription reply's codes, message, execution time and raw config and data
 * strings, all nullable and defaulting to null.
 */
package com.galbenia.jazzworld.appmodels.dailyreward

data class DailyRewardSubscriptionResponse(
        val msg: String? = null,
        val resultCode: String? = null,
        val execTime: String? = null,
        val responseCode: String? = null,
        val responseDesc: String? = null,
        val responseConfig: String? = null,
        val dataString: String? = null
)
