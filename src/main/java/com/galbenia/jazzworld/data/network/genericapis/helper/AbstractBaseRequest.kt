/*
 * Serializable base class for request bodies; subclasses inherit four nullable, mutable fields
 * that all default to null.
 */
package com.galbenia.jazzworld.data.network.genericapis.helper

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
abstract class AbstractBaseRequest(
    @SerialName("requestMsisdn")
    var requestHeaders: RequestHeadersMSA? = null,
    @SerialName("requestConfig")
    var requestConfig: String? = null,
    @SerialName("timeStamp")
    var timeStamp: String? = null,
    @SerialName("requestString")
    var requestString: String? = null
)
