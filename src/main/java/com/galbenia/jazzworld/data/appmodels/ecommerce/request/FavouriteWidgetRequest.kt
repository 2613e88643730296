/*
 * Models a request pairing carousalId with widgetVersion, both optional strings.
 */
package com.galbenia.jazzworld.data.appmodels.ecommerce.request

import com.google.gson.annotations.SerializedName
import com.galbenia.jazzworld.data.network.genericapis.helper.AbstractBaseRequest
import kotlinx.serialization.Serializable

/**
 * Gson keys match the property names, and both fields default to null, so FavouriteWidgetRequest()
 * is valid.
 */
@Serializable
data class FavouriteWidgetRequest(
        @SerializedName("carousalId")
        var carousalId: String? = null,
        @SerializedName("widgetVersion")
        var widgetVersion: String? = null
) : AbstractBaseRequest()
