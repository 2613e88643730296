/*
 * Describes a response body whose nullable success flag and payload map to the JSON keys "Success"
 * and "Data".
 */
package com.galbenia.jazzworld.data.appmodels.return_amount

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Data starts as a new Data() rather than null, so it is only null when set so explicitly.
 */
@Serializable
data class JazzCashBundleLoadResponse(@SerializedName("Success")
                                          var Success: Boolean?=null,
                                          @SerializedName("Data")
                                          var Data: Data?=Data())
