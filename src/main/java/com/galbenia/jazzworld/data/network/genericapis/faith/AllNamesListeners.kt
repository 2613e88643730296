package com.galbenia.jazzworld.data.network.genericapis.faith

import com.galbenia.jazzworld.data.appmodels.islamic.allnames.Name

/** Answers of the names request: the list, or the message to show. */
interface AllNamesListeners {
    fun onSuccess(list: MutableList<Name>?)
    fun onFailed(error: String)
}
