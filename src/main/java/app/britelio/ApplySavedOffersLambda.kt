package app.britelio

import app.dailyreward.events.DataState
import com.galbenia.jazzworld.appmodels.byob.ByobSavedOffersResponse
import kotlinx.coroutines.CoroutineScope

/**
 * Emit the saved offers response, then assign gradient colors and store the offers.
 */
internal class ApplySavedOffersLambda(
    private val viewModel: ByobViewModel,
    private val response: ByobSavedOffersResponse?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The response is emitted even when null, before any list work; a null response or missing
        // savedOffer returns here and leaves savedOffersItems untouched.
        viewModel.savedOffersState.emit(DataState.Success(response))
        val offers = response?.data?.savedOffer ?: return
        if (viewModel.savedOffersItems.isNotEmpty()) {
            viewModel.savedOffersItems.clear()
        }
        for (i in offers.indices) {
            // Colors cycle by index in threes: offers 0, 3, 6 get resubscribeAction; 1, 4 get
            // subscribeAction; 2, 5 get gradientColorsFirst.
            when (i % 3) {
                0 -> offers[i].gradientColorList = ByobViewModel.resubscribeAction
                1 -> offers[i].gradientColorList = ByobViewModel.subscribeAction
                2 -> offers[i].gradientColorList = ByobViewModel.gradientColorsFirst
            }
        }
        viewModel.savedOffersItems.addAll(offers)
    }
}
