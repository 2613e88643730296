/*
 * Wraps the view model's saved-offer fetch as a suspend block that can be passed to launch.
 */
package app.britelio

import kotlinx.coroutines.CoroutineScope

class FetchOffersLambda(
    private val viewModel: ByobViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.fetchSavedOffers()
    }
}
