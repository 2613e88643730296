/*
 * Holds the list of question steps found under the JSON key BundleCalculatorList.
 */
package com.galbenia.jazzworld.appmodels.bundlecalculatormodel.response

import com.google.gson.annotations.SerializedName

/**
 * With no default, a missing key leaves the list null rather than empty.
 */
data class Data(
    @SerializedName("BundleCalculatorList")
    val BundleCalculatorList: List<BundleCalculatorList>?
)
