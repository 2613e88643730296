/*
 * Top-level response whose Data payload and status fields are all nullable; execTime is kept as
 * text.
 */
package com.galbenia.jazzworld.appmodels.quranstream

data class AudiosJsonResponse(
    val msg: String? = null,
    val data: Data? = null,
    val resultCode: String? = null,
    val execTime: String? = null
)
