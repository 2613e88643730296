/*
 * Describes one third-party call: URL, failure message, cache time held as text, request
 * parameters and header.
 */
package com.galbenia.jazzworld.appmodels.myworld.response

data class ThirdPartyApiItem(
    var thirdparty: String? = null,
    var url: String? = null,
    var fail_msg: String? = null,
    var cache_time_milis: String? = null,
    var request: RequestObject? = null,
    var header: HeaderObject? = null
)
