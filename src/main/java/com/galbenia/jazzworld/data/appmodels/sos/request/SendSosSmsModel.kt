package com.galbenia.jazzworld.data.appmodels.sos.request

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * One SOS alert as the screens build it: the sender's name, the contact to alert, the location
 * link and the alert action ("All" for every contact). The repository signs these fields into a
 * SendSosSmsRequest.
 */
@Serializable
data class SendSosSmsModel(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("emergencyContactMsisdn")
    var emergencyContactMsisdn: String? = null,
    @SerializedName("location")
    var location: String? = null,
    @SerializedName("action")
    var action: String? = null
)
