package app.britelio

import app.dailyreward.events.DataState
import com.galbenia.jazzworld.network.genericapis.byobsubscribeprice.response.ByobCheckPriceSubscribeResponse
import kotlinx.coroutines.CoroutineScope

/**
 * Handle subscription price check response: for the price-check action hand it to the view model,
 * otherwise emit a success event carrying the offer data.
 */
internal class CheckSubscribePriceLambda(
    private val type: String,
    private val viewModel: ByobViewModel,
    private val lastResponse: ByobCheckPriceSubscribeResponse,
    private val freeOfferMessage: String,
    private val jazzKeyword: String?,
    private val smsBody: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The price-check action hands the response straight to the view model; every other action sends a
        // success event bundling subscribeAction, the keyword, free-offer message, SMS body and
        // response.
        if (ByobViewModel.priceCheckAction == type) {
            viewModel.handleCheckPriceResult(lastResponse, freeOfferMessage)
        } else {
            val data = ByobOfferSuccessData(
                ByobViewModel.subscribeAction,
                jazzKeyword,
                freeOfferMessage,
                smsBody,
                lastResponse
            )
            // The success goes out on errorEvents, so its collectors receive this offer data, not
            // only failures.
            viewModel._errorStateFlow.emit(DataState.Success(data))
        }
    }
}
