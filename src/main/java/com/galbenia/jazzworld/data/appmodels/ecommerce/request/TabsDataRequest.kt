/*
 * Carries a tabs data request as nullable strings, all defaulting to null, so callers set only the
 * fields they need.
 */
package com.galbenia.jazzworld.data.appmodels.ecommerce.request

import com.google.gson.annotations.SerializedName
import com.galbenia.jazzworld.data.network.genericapis.helper.AbstractBaseRequest
import kotlinx.serialization.Serializable

/**
 * The SerializedName keys match the property names, so Gson and kotlinx serialization write the
 * same field names.
 */
@Serializable
data class TabsDataRequest(
    @SerializedName("showingOption")
    var showingOption: String? = null,
    @SerializedName("merchantIdentifier")
    var merchantIdentifier: String? = null,
    @SerializedName("pageNumber")
    var pageNumber: String? = null,
    @SerializedName("widgetVersion")
    var widgetVersion: String? = null,
    @SerializedName("pageSize")
    var pageSize: String? = null,
) : AbstractBaseRequest()
