/*
 * Carries the values of an image request as mutable, nullable properties, each defaulting to null,
 * so callers set only the fields they need.
 */
package com.galbenia.jazzworld.usecase.myAccount.Request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * Generated equals, hashCode and copy cover all eight constructor properties.
 */
data class ImageRequest(
    var image: String? = null,

    var action: String? = null,

    var oldProfileImagePath: String? = null,

    var customerId: String? = null,

    var requestHeaders: RequestHeadersMSA? = null,

    var requestConfig: String? = null,

    var timeStamp: String? = null,

    var requestString: String? = null

)
