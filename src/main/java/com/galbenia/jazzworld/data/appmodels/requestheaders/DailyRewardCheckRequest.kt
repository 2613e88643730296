package com.galbenia.jazzworld.data.appmodels.requestheaders

import com.galbenia.jazzworld.data.network.genericapis.helper.AbstractBaseRequest
import kotlinx.serialization.Serializable

/** Daily reward claimed-status request: the signed request fields only. */
@Serializable
class DailyRewardCheckRequest() : AbstractBaseRequest() {

    constructor(requestHeaders: RequestHeadersMSA?) : this() {
        this.requestHeaders = requestHeaders
    }
}
