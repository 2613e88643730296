/*
 * Sets the view model's loading state to an Error that carries the query as its message, or an
 * empty message when the query is null or empty.
 */
package app.shop.quatara

import app.dailyreward.events.LoadingResponseState
import app.util.AppUtils

internal class SearchQueryUpdater(
    private val query: String?,
    private val viewModel: RoxOffersViewModel
) {

    fun update() {
        if (AppUtils.isNotEmptyString(query)) {
            // The force-unwrap is reached only after the non-empty check has passed.
            viewModel.loadingResponse.value = LoadingResponseState.Error(query!!)
        } else {
            viewModel.loadingResponse.value = LoadingResponseState.Error("")
        }
    }
}
