/*
 * Holds a daily reward reply's message, codes and payload; only data is var, so it alone can be
 * replaced after construction.
 */
package com.galbenia.jazzworld.data.appmodels.dailyreward.response

data class DailyRewardResponse(
    val msg: String? = null,
    var data: Data? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    val responseCode: String? = null,
    val responseDesc: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
