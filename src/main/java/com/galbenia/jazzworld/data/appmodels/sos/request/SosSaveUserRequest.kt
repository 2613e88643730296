package com.galbenia.jazzworld.data.appmodels.sos.request

import com.google.gson.annotations.SerializedName
import com.galbenia.jazzworld.data.network.genericapis.helper.AbstractBaseRequest
import kotlinx.serialization.Serializable

/*
Save User Request
 */
@Serializable
data class SosSaveUserRequest(
    @SerializedName("emergencyContactName")
    var emergencyContactName: String = "",
    @SerializedName("emergencyContactMsisdn")
    var emergencyContactMsisdn: String = "",
    @SerializedName("isPrimary")
    val isPrimary: String = "",
    @SerializedName("action")
    val action: String = "",
    @SerializedName("sosId")
    var sosId: String = "",
    @SerializedName("sosRequest")
    var sosRequest: String = "",
    @SerializedName("identifier")
    var identifier: String? = ""

) : AbstractBaseRequest()
