package com.galbenia.jazzworld.data.appmodels.dailyreward.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * The check-in settings sent with the streak state: restore_fee is what restoring a broken streak
 * costs (paid by recharge through the payment channel the user picks).
 */
@Serializable
data class DranoTecConfigurations(
    @SerializedName("restore_fee")
    val restore_fee: DranoTecRestoreFee? = null
)
