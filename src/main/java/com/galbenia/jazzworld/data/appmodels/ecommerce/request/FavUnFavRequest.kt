/*
 * Models a request of three optional string fields on top of AbstractBaseRequest.
 */
package com.galbenia.jazzworld.data.appmodels.ecommerce.request

import com.google.gson.annotations.SerializedName
import com.galbenia.jazzworld.data.network.genericapis.helper.AbstractBaseRequest
import kotlinx.serialization.Serializable

/**
 * Gson keys match the property names, and the null defaults on var fields allow empty construction
 * with later assignment.
 */
@Serializable
data class FavUnFavRequest(
        @SerializedName("carousalId")
        var carousalId: String? = null,
        @SerializedName("action")
        var action: String? = null,
        @SerializedName("merchantIdentifier")
        var merchantIdentifier: String? = null
) : AbstractBaseRequest()
