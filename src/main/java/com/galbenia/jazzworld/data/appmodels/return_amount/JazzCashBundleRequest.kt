/*
 * Describes a request body with two string fields kept under their own JSON key names, and extends
 * AbstractBaseRequest.
 */
package com.galbenia.jazzworld.data.appmodels.return_amount

import com.google.gson.annotations.SerializedName
import com.galbenia.jazzworld.data.network.genericapis.helper.AbstractBaseRequest
import kotlinx.serialization.Serializable

/**
 * Both fields default to empty strings, so an unset field holds "" rather than null.
 */
@Serializable
data class JazzCashBundleRequest(@SerializedName("maskedRequest")
                                     var maskedRequest: String? = "",
                                     @SerializedName("compressedPayload")
                                 var compressedPayload: String? = ""): AbstractBaseRequest()
