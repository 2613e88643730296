package com.galbenia.jazzworld.data.appmodels.omno.request

import com.galbenia.jazzworld.data.network.genericapis.helper.AbstractBaseRequest
import kotlinx.serialization.Serializable

/** Other-network subscription status, sent with the device's IP address. */
@Serializable
data class OmnoSubscriptionRequest(
    var ipAddress: String? = null
) : AbstractBaseRequest()
