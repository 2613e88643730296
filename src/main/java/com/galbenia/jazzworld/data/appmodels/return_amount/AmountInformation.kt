/*
 * Holds one dedicated account's amount details as four nullable strings. Gson reads them from the
 * @SerializedName keys, while kotlinx.serialization ignores those annotations and uses the
 * property names.
 */
package com.galbenia.jazzworld.data.appmodels.return_amount

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class AmountInformation (
    @SerializedName("Dedicated_Account_ID")
    val Dedicated_Account_ID: String? = null,
    @SerializedName("Dedicated_Account_Name")
    val Dedicated_Account_Unit: String? = null,
    @SerializedName("Dedicated_Account_Value")
    val Dedicated_Account_Value: String? = null,
    @SerializedName("Dedicated_Account_InclTax_Value")
    val Dedicated_Account_ExpiryDate: String? = null
)
