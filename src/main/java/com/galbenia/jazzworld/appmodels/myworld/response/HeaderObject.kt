/*
 * Carries a nullable header name and value, plus three type strings.
 */
package com.galbenia.jazzworld.appmodels.myworld.response

import com.google.gson.annotations.SerializedName

/**
 * With Gson, headerValue maps to the JSON key HeaderValue.
 */
class HeaderObject(
    var type1: String? = null,
    var type2: String? = null,
    var type3: String? = null,
    var HeaderName: String? = null,
    @SerializedName("HeaderValue")
    var headerValue: String? = null
)
