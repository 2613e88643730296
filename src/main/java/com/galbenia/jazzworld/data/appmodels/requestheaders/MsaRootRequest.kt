package com.galbenia.jazzworld.data.appmodels.requestheaders

import com.galbenia.jazzworld.data.network.genericapis.helper.AbstractBaseRequest
import kotlinx.serialization.Serializable

/**
 * The body of the requests that carry nothing but the common envelope: the caller's request
 * headers, its timestamp and, once signed, requestConfig and requestString.
 */
@Serializable
class MsaRootRequest() : AbstractBaseRequest() {

    constructor(requestHeaders: RequestHeadersMSA?) : this() {
        this.requestHeaders = requestHeaders
    }
}
