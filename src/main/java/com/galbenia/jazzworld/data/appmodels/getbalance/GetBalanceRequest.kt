package com.galbenia.jazzworld.data.appmodels.getbalance

import com.galbenia.jazzworld.data.network.genericapis.helper.AbstractBaseRequest
import kotlinx.serialization.Serializable

/** Balance of a number, with the customer's network and type. */
@Serializable
class GetBalanceRequest(
    var msisdn: String? = null,
    var network: String? = null,
    var type: String? = null
) : AbstractBaseRequest()
