/*
 * Holds the fields of a provision request as mutable nullable strings, in three groups
 * (transaction, loan and bundle), on top of AbstractBaseRequest.
 */
package com.galbenia.jazzworld.data.appmodels.symebex

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.galbenia.jazzworld.data.network.genericapis.helper.AbstractBaseRequest
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a caller can fill only the loan group or only the bundle group.
 * Amounts and fees are strings, so any number formatting must happen before they are assigned.
 * Each Gson key equals its property name, so Gson and kotlinx serialization write the same keys.
 */
@Serializable
@StabilityInferred(parameters = 0)
data class SymeBexProvisionRequest(
    @SerializedName("internalToken" ) var internalToken : String?        = null,
    @SerializedName("transactionId" ) var transactionId : String?        = null,
    @SerializedName("transactionType" ) var transactionType : String?    = null,

    @SerializedName("loanAmount" ) var loanAmount : String?              = null,
    @SerializedName("loanFee" ) var loanFee : String?                    = null,
    @SerializedName("loanRefillId" ) var loanRefillId : String?          = null,

    @SerializedName("bundleLoanAmount" ) var bundleLoanAmount : String? = null,
    @SerializedName("bundleFee" ) var bundleFee : String?               = null,
    @SerializedName("bundleRefillId" ) var bundleRefillId : String?     = null,
    @SerializedName("bundleCode" ) var bundleCode : String?             = null,
    @SerializedName("bundleDescription" ) var bundleDescription : String? = null,
    @SerializedName("ocBundleID" ) var ocBundleID : String? = null
) : AbstractBaseRequest()
