/*
 * Describes one calculator question step: its prompt, answer options, ordering, and segment and
 * child filters, all kept as raw strings from the JSON. The fields currentSelectedValue and
 * isVisited are mutable and carry no SerializedName, so Gson fills them only if the JSON uses
 * those exact names.
 */
package com.galbenia.jazzworld.appmodels.bundlecalculatormodel.response

import com.google.gson.annotations.SerializedName

/**
 * answer lacks a default, so Gson builds instances without the constructor. Any absent field,
 * including currentSelectedValue and isVisited, is then null rather than "", 0 or false, so
 * callers must handle null on each field.
 */
data class BundleCalculatorList(
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("question")
    val question: String? = "",
    @SerializedName("answer")
    val answer: List<Answer>?,
    @SerializedName("sortorder")
    val sortOrder: String? = "",
    @SerializedName("isdefault")
    val isDefault: String? = "",
    @SerializedName("banditemfor")
    val bundleItemFor: String? = "",
    @SerializedName("segments")
    val segments : String? = "",
    @SerializedName("csvsegment")
    val csvSegment : String? = "",
    @SerializedName("childnetworktype")
    val childNetworkType : String? = "",
    @SerializedName("childcustomertype")
    val childCustomerType : String? = "",
    @SerializedName("childpackage")
    val childPackage : String? = "",
    @SerializedName("type")
    val type : String? = "",
    @SerializedName("step")
    val step : String? = "",
    var currentSelectedValue : Int? = 0,
    var isVisited : Boolean? = false
)
