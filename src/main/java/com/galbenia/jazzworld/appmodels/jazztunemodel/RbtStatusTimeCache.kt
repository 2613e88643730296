/*
 * Ties a Long cache time and a cache type to an msisdn.
 */
package com.galbenia.jazzworld.appmodels.jazztunemodel

data class RbtStatusTimeCache(
    var msisdn: String? = null,
    var cacheTime: Long? = 0,
    var cacheType: String? = ""
)
