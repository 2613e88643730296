/*
 * Holds a loan and bundle eligibility reply, with every amount, fee and id kept as a nullable
 * string.
 */
package com.galbenia.jazzworld.data.appmodels.symebex

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class JazzAdvEligibilityResponse(

    @SerializedName("loanAmount") var loanAmount: String? = null,
    @SerializedName("loanFee") var loanFee: String? = null,
    @SerializedName("bundleFee") var bundleFee: String? = null,
    @SerializedName("loan_refill_id") var loan_refill_id: String? = null,
    @SerializedName("bundle_loanAmount") var bundle_loanAmount: String? = null,
    @SerializedName("bundle_refill_id") var bundle_refill_id: String? = null,
    @SerializedName("bundle_code") var bundle_code: String? = null,
    @SerializedName("bundle_description") var bundle_description: String? = null,
    @SerializedName("oc_bundleID") var oc_bundleID: String? = null,
    @SerializedName("configurations") var configurations : Configurations? = Configurations(),
)
