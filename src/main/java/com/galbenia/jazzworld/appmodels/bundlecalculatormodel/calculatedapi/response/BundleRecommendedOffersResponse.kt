/*
 * Wraps a result code, message and execution time around the returned offer data.
 */
package com.galbenia.jazzworld.appmodels.bundlecalculatormodel.calculatedapi.response

data class BundleRecommendedOffersResponse(
    val resultCode: String? = "",

    val msg: String? = "",

    val execTime: String? = "",

    val data: Data?

)
