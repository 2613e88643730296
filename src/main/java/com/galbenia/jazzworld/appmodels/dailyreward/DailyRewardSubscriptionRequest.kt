/*
 * Carries a daily-reward subscription request: network, type, and unit, id and value triples for
 * the Jazz and Warid prepaid variants, plus day, status and price. Every field is a nullable
 * string or header object that defaults to null.
 */
package com.galbenia.jazzworld.appmodels.dailyreward

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

data class DailyRewardSubscriptionRequest(
        val network: String? = null,
        val type: String? = null,
        val jazzPrepaidDaUnit: String? = null,
        val jazzPrepaidDaId: String? = null,
        val jazzPrepaidDaValue: String? = null,
        val waridPrepaidDaUnit: String? = null,
        val waridPrepaidDaId: String? = null,
        val waridPrepaidDaValue: String? = null,
        val day: String? = null,
        var requestHeaders: RequestHeadersMSA? = null,
        var requestConfig: String? = null,
        var timeStamp: String? = null,
        var requestString: String? = null,
        val currentStatus: String? = null,
        val price: String? = null
)
