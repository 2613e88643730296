/*
 * Carries a response's Code, Message, Description, Msisdn and TransactionId as mutable nullable
 * strings, each left null when its key is absent from the parsed JSON.
 */
package com.galbenia.jazzworld.data.appmodels.return_amount

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class Data(
    @SerializedName("Code")
    var Code: String? = null,
    @SerializedName("Message")
    var Message: String? = null,
    @SerializedName("Description")
    var Description: String? = null,
    @SerializedName("Msisdn")
    var Msisdn: String? = null,
    @SerializedName("TransactionId")
    var TransactionId: String? = null
)
