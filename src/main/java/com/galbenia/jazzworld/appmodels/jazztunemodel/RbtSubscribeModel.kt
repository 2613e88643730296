/*
 * Pairs a subscriber status with a token id, both nullable strings defaulting to null.
 */
package com.galbenia.jazzworld.appmodels.jazztunemodel

data class RbtSubscribeModel(

    var subscriberStatus: String? = null,

    var tokenId: String? = null
)
