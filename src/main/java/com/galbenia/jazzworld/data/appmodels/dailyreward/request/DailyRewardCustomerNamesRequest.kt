/*
 * Request model that sends customer IDs as one nullable string, defaulting to null, on top of
 * AbstractBaseRequest.
 */
package com.galbenia.jazzworld.data.appmodels.dailyreward.request

import com.google.gson.annotations.SerializedName
import com.galbenia.jazzworld.data.network.genericapis.helper.AbstractBaseRequest
import kotlinx.serialization.Serializable

/**
 * Gson and kotlinx.serialization both write the JSON key customerIds.
 */
@Serializable
data class DailyRewardCustomerNamesRequest(
    @SerializedName("customerIds")
    val customerIds: String? = null
) : AbstractBaseRequest()
