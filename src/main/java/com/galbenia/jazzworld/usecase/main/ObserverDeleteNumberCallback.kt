/*
 * Listener for the delete-number request started by the user-details observer: success calls
 * setCurrentInstanceToPrimaryFunc on the main activity, and failure does nothing.
 */
package com.galbenia.jazzworld.usecase.main

import com.galbenia.jazzworld.network.genericapis.subscribemodel.request.DeleteNumberAPI

class ObserverDeleteNumberCallback(private val activity: MainActivity) : DeleteNumberAPI.DeleteNumberListener {
    override fun onDeleteNumberListenerSuccess(result: String) {
        activity.setCurrentInstanceToPrimaryFunc()
    }

    override fun onDeleteNumberListenerFailure(errorCode: String) {
    }
}
