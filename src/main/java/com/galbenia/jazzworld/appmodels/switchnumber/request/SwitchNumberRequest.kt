/*
 * Holds the fields of a switch-number request, including a RequestHeadersMSA headers object.
 */
package com.galbenia.jazzworld.appmodels.switchnumber.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * Every property is a nullable var that defaults to null, so an instance can be created empty and
 * filled in later.
 */
data class SwitchNumberRequest(
    var switchNumber: String? = null,
    var switchPacketInfo: String? = null,
    var switchType: String? = null,
    var switchCustomerId: String? = null,
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null
)
