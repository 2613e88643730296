package com.galbenia.jazzworld.data.network.genericapis.faith

import com.galbenia.jazzworld.appmodels.islamic.response.SehrIftarResponse

/** Answer of a sehr/iftar timings request: the timings, or the message to show. */
interface OnSeharIftarTimesListener {
    fun onSeharIftarTimesSuccess(result: SehrIftarResponse)

    fun onSeharIftarTimesFailure(errorMessage: String?)
}
