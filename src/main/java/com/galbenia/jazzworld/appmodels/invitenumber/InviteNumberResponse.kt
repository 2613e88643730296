/*
 * Holds the invite reply: a nullable Data payload with the referral code, plus result, response
 * code, description and timing fields, all null by default.
 */
package com.galbenia.jazzworld.appmodels.invitenumber

import androidx.annotation.Keep

@Keep
data class InviteNumberResponse(
        val msg: String? = null,
        var data: Data? = null,
        val resultCode: String? = null,
        val execTime: String? = null,
        val responseDesc: String? = null,
        val responseCode: String? = null,
        val responseConfig: String? = null,
        val dataString: String? = null
)
