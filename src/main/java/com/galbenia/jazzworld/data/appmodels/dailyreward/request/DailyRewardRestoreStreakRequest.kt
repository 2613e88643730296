/*
 * Request body for restoring a daily reward streak, extending AbstractBaseRequest with an optional
 * amount sent under the key amount.
 */
package com.galbenia.jazzworld.data.appmodels.dailyreward.request

import com.google.gson.annotations.SerializedName
import com.galbenia.jazzworld.data.network.genericapis.helper.AbstractBaseRequest
import kotlinx.serialization.Serializable

@Serializable
data class DailyRewardRestoreStreakRequest(
    @SerializedName("amount") val amount: String? = null
) : AbstractBaseRequest()
