/*
 * Holds a roaming status reply: the DataIR payload with execution time, message and result code,
 * plus optional response code, description and config strings that stay null unless supplied.
 */
package com.galbenia.jazzworld.appmodels.internationalroaming.response.roaming_status

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RoamingStatusResponse(
    var `data`: DataIR,
    var execTime: String,
    var msg: String,
    var resultCode: String,
    @Expose
    @SerializedName("responseCode")
    val responseCode: String? = null,
    @Expose
    @SerializedName("responseDesc")
    val responseDesc: String? = null,
    @Expose
    @SerializedName("responseConfig")
    val responseConfig: String? = null,
    @Expose
    @SerializedName("data")
    val dataString: String? = null

)
