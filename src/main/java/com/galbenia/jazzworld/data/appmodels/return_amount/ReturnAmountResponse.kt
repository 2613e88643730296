package com.galbenia.jazzworld.data.appmodels.return_amount

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * The amount owed back on a number: the dedicated accounts' total, before and with tax, as the
 * server's unparsed strings. A missing key leaves its field null.
 */
@Serializable
data class ReturnAmountResponse(
    @SerializedName("total_Dedicated_Accounts_Value")
    val total_Dedicated_Accounts_Value: String? = null,
    @SerializedName("total_Dedicated_Accounts_InclTax_Value")
    val total_Dedicated_Accounts_InclTax_Value: String? = null
)
