package com.galbenia.jazzworld.data.network.genericapis.helper

import zb.i

/**
 * Defaults to null, so a response without a description still constructs.
 */
@i
data class BaseResponse(
    var responseDesc: String? = null
)
