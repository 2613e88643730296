/*
 * Holds the request body for an SOS text: a sender name, an emergency contact number, location,
 * action, request text and a parent name, all nullable and defaulting to null.
 */
package com.galbenia.jazzworld.data.appmodels.sos.request

import com.google.gson.annotations.SerializedName
import com.galbenia.jazzworld.data.network.genericapis.helper.AbstractBaseRequest
import kotlinx.serialization.Serializable

/**
 * Gson keys equal the property names, so Gson and kotlinx's default naming produce the same field
 * names.
 */
@Serializable
data class SendSosSmsRequest(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("emergencyContactMsisdn")
    var emergencyContactMsisdn: String? = null,
    @SerializedName("location")
    var location: String? = null,
    @SerializedName("action")
    var action: String? = null,
    @SerializedName("sosRequest")
    var sosRequest: String? = null,
    @SerializedName("parentName")
    var parentName: String? = null
):AbstractBaseRequest()
