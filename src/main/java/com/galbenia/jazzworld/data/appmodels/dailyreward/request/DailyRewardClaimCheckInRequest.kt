/*
 * Holds the values for a daily reward check-in claim: five optional string fields in a data class
 * that extends AbstractBaseRequest.
 */
package com.galbenia.jazzworld.data.appmodels.dailyreward.request

import com.google.gson.annotations.SerializedName
import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA
import com.galbenia.jazzworld.data.network.genericapis.helper.AbstractBaseRequest
import kotlinx.serialization.Serializable

/**
 * Each SerializedName value matches its property name, so Gson and kotlinx serialization use the
 * same keys; claimMints defaults to an empty string, the rest to null.
 */
@Serializable
data class DailyRewardClaimCheckInRequest(
    @SerializedName("claimMints") val claimMints: String? = "",
    @SerializedName("claimData") val claimData: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("dataExpiry") val dataExpiry: String? = null,
    @SerializedName("mintExpiry") val mintExpiry: String? = null
) : AbstractBaseRequest()
