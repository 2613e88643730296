/*
 * Wraps the bundle calculator reply: a result code, a message, an execution time and the nested
 * Data payload.
 */
package com.galbenia.jazzworld.appmodels.bundlecalculatormodel.response

import com.google.gson.annotations.SerializedName

/**
 * data has no default, so there is no no-arg constructor. Gson then creates the object without
 * running Kotlin defaults, and any missing string becomes null.
 */
data class BundleCalculatorDataResponse(
    @SerializedName("resultCode")
    val resultCode: String? = "",
    @SerializedName("msg")
    val msg: String? = "",
    @SerializedName("execTime")
    val execTime: String? = "",
    @SerializedName("data")
    val `data`: Data?
)
