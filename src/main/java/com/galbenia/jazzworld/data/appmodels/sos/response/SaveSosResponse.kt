/*
 * Wraps the PersonalNumber entries of an SOS save response; the list is null, not empty, when its
 * key is absent.
 */
package com.galbenia.jazzworld.data.appmodels.sos.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class SaveSosResponse(
    @SerializedName("personalNumbers")
    var personalNumbers: List<PersonalNumber>? = null
)
