/*
 * Receives the result of a delete-number request: on success it calls
 * setCurrentInstanceToPrimaryFunc on the main activity, and a failure code is ignored.
 */
package com.galbenia.jazzworld.usecase.main

import com.galbenia.jazzworld.network.genericapis.subscribemodel.request.DeleteNumberAPI

class DailyDeleteNumberCallback(private val activity: MainActivity) : DeleteNumberAPI.DeleteNumberListener
{
    override fun onDeleteNumberListenerSuccess(result: String) {
        activity.setCurrentInstanceToPrimaryFunc()
    }

    override fun onDeleteNumberListenerFailure(errorCode: String) {

    }
}
