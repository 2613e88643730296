/*
 * Request body that Gson writes under snake_case keys; it extends AbstractBaseRequest, and only
 * product_code must be set by callers.
 */
package com.galbenia.jazzworld.data.appmodels.return_amount

import com.google.gson.annotations.SerializedName
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.helper.AbstractBaseRequest
import kotlinx.serialization.Serializable

/**
 * sub_msisdn's default is read from DataManager at construction, so it stays null when no user
 * data exists; transaction_type defaults to "1".
 */
@Serializable
data class ReturnAmountRequest(
    @field:SerializedName("transaction_type")
    var transaction_type: String? = "1",

    @field:SerializedName("sub_msisdn")
    var sub_msisdn: String? = DataManager.instance.getUserData()?.msisdn,

    @field:SerializedName("product_code")
    var product_code: String? = null

) : AbstractBaseRequest()
