package com.galbenia.jazzworld.data.network.genericapis.faith

import com.galbenia.jazzworld.appmodels.islamic.QuranStreamModel

/**
 * Answer of a Quran streaming list request: the page title (when the answer has one) before the
 * streams, or the message to show.
 */
interface StreamingListeners {
    fun onPageTitle(pageTitle: String?)

    fun onSuccess(streamList: List<QuranStreamModel>?)

    fun onFailed(error: String?)
}
