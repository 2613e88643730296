package com.galbenia.jazzworld.data.network.genericapis.faith

import com.galbenia.jazzworld.appmodels.islamic.LansalorServerModel

/** Answer of a tasbeeh list request: the server's tasbeehs, or the message to show. */
interface LansalorListeners {
    fun onSuccess(lansalorList: List<LansalorServerModel>?)

    fun onFailed(error: String)
}
