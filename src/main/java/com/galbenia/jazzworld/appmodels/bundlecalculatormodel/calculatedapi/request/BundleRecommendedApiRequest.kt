/*
 * Carries the requested bundle amounts as strings, each defaulting to empty but still nullable.
 */
package com.galbenia.jazzworld.appmodels.bundlecalculatormodel.calculatedapi.request

data class BundleRecommendedApiRequest(
    val validity: String? = "",
    val data: String? = "",
    val sms: String? = "",
    val offNetMins: String? = "",
    val onNetMins: String? = ""
)
