package com.galbenia.jazzworld.data.appmodels.dailyreward.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * The check-in settings sent with its state: what restoring a broken streak costs.
 */
@Serializable
data class DranoTecConfigurations(
    @SerializedName("restore_fee")
    val restore_fee: DranoTecRestoreFee? = null
)
