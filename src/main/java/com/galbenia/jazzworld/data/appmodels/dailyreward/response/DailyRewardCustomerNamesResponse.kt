/*
 * Carries customer name items from the customerNameData key; the list is null when the key is
 * absent.
 */
package com.galbenia.jazzworld.data.appmodels.dailyreward.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class DailyRewardCustomerNamesResponse(
    @SerializedName("customerNameData") val customerNameData: List<DailyRewardCustomerNameItem>? = null
)
