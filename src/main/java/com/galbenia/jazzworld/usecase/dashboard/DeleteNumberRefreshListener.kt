/*
 * Delete-number callback that, on success only, tells the dashboard fragment its linked numbers
 * changed. It leaves the loading state alone and ignores failures.
 */
package com.galbenia.jazzworld.usecase.dashboard

import com.galbenia.jazzworld.network.genericapis.subscribemodel.request.DeleteNumberAPI

class DeleteNumberRefreshListener(private val fragment: DashboardFragment) : DeleteNumberAPI.DeleteNumberListener {
    override fun onDeleteNumberListenerSuccess(result: String) {
        fragment.onLinkedNumbersChanged(false)
    }

    override fun onDeleteNumberListenerFailure(errorCode: String) {
        // Do nothing
    }
}
