/*
 * Wraps a nullable list of ThirdPartyApiItem configurations, defaulting to null.
 */
package com.galbenia.jazzworld.appmodels.myworld.response

data class ThirdPartyApiObject(
    var thirdPartyAPI: List<ThirdPartyApiItem>? = null
)
