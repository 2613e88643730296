/*
 * Handles a delete-number response for a dashboard fragment. Both outcomes post false to the view
 * model's loading state, and success also tells the fragment its linked numbers changed.
 */
package com.galbenia.jazzworld.usecase.dashboard

import com.galbenia.jazzworld.network.genericapis.subscribemodel.request.DeleteNumberAPI

class DeleteNumberLoadingListener(private val fragment: DashboardFragment) : DeleteNumberAPI.DeleteNumberListener {
    override fun onDeleteNumberListenerSuccess(result: String) {
        // Skipped without error when the fragment has no view model or the view model has no
        // loading state.
        fragment.viewModel?.loadingState?.postValue(false)
        fragment.onLinkedNumbersChanged(false)
    }

    override fun onDeleteNumberListenerFailure(errorCode: String) {
        fragment.viewModel?.loadingState?.postValue(false)
    }
}
