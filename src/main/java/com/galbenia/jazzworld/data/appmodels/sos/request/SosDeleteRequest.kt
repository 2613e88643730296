/*
 * Request body of four optional strings on top of the shared base request type, with each Gson key
 * matching its property name.
 */
package com.galbenia.jazzworld.data.appmodels.sos.request

import com.google.gson.annotations.SerializedName
import com.galbenia.jazzworld.data.network.genericapis.helper.AbstractBaseRequest
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so callers fill in only the identifiers they have; Gson leaves out
 * null fields by default.
 */
@Serializable
data class SosDeleteRequest constructor(
    @field:SerializedName("sosId")
    var sosId: String? = null,
    @field:SerializedName("emergencyContactMsisdn")
    var emergencyContactMsisdn: String? = null,
    @field:SerializedName("sosRequest")
    var sosRequest: String? = null,
    @field:SerializedName("identifier")
    var identifier: String? = null,
) : AbstractBaseRequest()
