/*
 * Pairs a page title with an optional list of QuranStreamModel entries; both default to null.
 */
package com.galbenia.jazzworld.appmodels.quranstream.response

import com.galbenia.jazzworld.appmodels.islamic.QuranStreamModel

data class QuranStreamingListResponse(
    var pageTitle: String? = null,
    val streamList: List<QuranStreamModel>? = null
)
