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
        viewModel._savedOffersStateFlow.emit(DataState.Success(response))
        val offers = response?.data?.savedOffer ?: return
        if (viewModel._savedOffersList.isNotEmpty()) {
            viewModel._savedOffersList.clear()
        }
        for (i in offers.indices) {
            // Colors cycle by index in threes: offers 0, 3, 6 get the primary gradient; 1, 4 the
            // secondary; 2, 5 the tertiary.
            when (i % 3) {
                0 -> offers[i].gradientColorList = ByobViewModel.primaryGradientColors
                1 -> offers[i].gradientColorList = ByobViewModel.secondaryGradientColors
                2 -> offers[i].gradientColorList = ByobViewModel.tertiaryGradientColors
            }
        }
        viewModel._savedOffersList.addAll(offers)
    }
}
