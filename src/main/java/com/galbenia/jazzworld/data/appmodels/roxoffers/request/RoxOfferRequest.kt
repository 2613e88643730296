package com.galbenia.jazzworld.data.appmodels.roxoffers.request

import com.galbenia.jazzworld.data.network.genericapis.helper.AbstractBaseRequest
import kotlinx.serialization.Serializable

/** Reward-point offers the user is eligible for, by network, type, package and e-care name. */
@Serializable
class RoxOfferRequest(
    var network: String? = null,
    var type: String? = null,
    var packageInfo: String? = null,
    var ecareName: String? = null
) : AbstractBaseRequest()
