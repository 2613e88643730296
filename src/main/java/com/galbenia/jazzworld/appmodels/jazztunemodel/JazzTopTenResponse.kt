/*
 * Pairs a tune-entry list, which must be passed but may be null, with optional price and
 * package-name strings that default to null.
 */
package com.galbenia.jazzworld.appmodels.jazztunemodel

data class JazzTopTenResponse(
    val rbt_LIST: List<EvsaVioModel>?,
    var defaultTunePrice: String? = null,
    var packageTuneName: String? = null,
    var packageTunePrice: String? = null,
    var postpaidTunePrice: String? = null,
    var prepaidTunePrice: String? = null
)
