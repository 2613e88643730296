/*
 * Request body with two optional strings; Gson and kotlinx.serialization both map each one to the
 * JSON key matching its property name.
 */
package com.galbenia.jazzworld.data.appmodels.sos.request

import com.google.gson.annotations.SerializedName
import com.galbenia.jazzworld.data.network.genericapis.helper.AbstractBaseRequest
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so the no-argument constructor works and callers set only what they
 * need.
 */
@Serializable
data class SosDataRequest constructor(
    @field:SerializedName("showingOption")
    var showingOption: String? = null,
    @field:SerializedName("widgetVersion")
    var widgetVersion: String? = null,
) : AbstractBaseRequest()
