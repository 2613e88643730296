package com.galbenia.jazzworld.data.appmodels.omno.request

import com.galbenia.jazzworld.data.network.genericapis.helper.AbstractBaseRequest
import kotlinx.serialization.Serializable

/** Other-network bundle listing, sent with the device's IP address. */
@Serializable
class OmnoListRequest(
    var ipAddress: String? = null
) : AbstractBaseRequest()
