package com.galbenia.jazzworld.appmodels.myworld.response.forex

/**
 * Wraps a titled list of forex items with a message and a success flag.
 */
data class ForexDataResponse(
        val title: String? = null,
        val data: List<ForexItem>? = null,
        val msg: String? = null,
        var success: Boolean? = null
)
