/*
 * Carries an optional referral code, which is null when built without arguments.
 */
package com.galbenia.jazzworld.appmodels.invitenumber

import androidx.annotation.Keep

@Keep
data class Data(
        val referralCode: String? = null
)
