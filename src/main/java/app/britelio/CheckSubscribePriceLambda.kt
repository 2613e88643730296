package app.britelio

import app.dailyreward.events.DataState
import com.galbenia.jazzworld.network.genericapis.byobsubscribeprice.response.ByobCheckPriceSubscribeResponse
import kotlinx.coroutines.CoroutineScope

/**
 * Handle subscription price check response: for the SMS type hand it to the view model,
 * otherwise emit a success event carrying the offer data.
 */
internal class CheckSubscribePriceLambda(
    private val type: String,
    private val viewModel: ByobViewModel,
    private val lastResponse: ByobCheckPriceSubscribeResponse,
    private val freeOfferMessage: String,
    private val jazzKeyword: String,
    private val smsBody: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The SMS type hands the response straight to the view model; every other type sends a
        // success event bundling priceCheckAction, the keyword, free-offer message, SMS body and
        // response.
        if (ByobViewModel.smsKey == type) {
            viewModel.handleCheckPriceResponse(lastResponse, freeOfferMessage)
        } else {
            val data = ByobOfferSuccessData(
                ByobViewModel.priceCheckAction,
                jazzKeyword,
                freeOfferMessage,
                smsBody,
                lastResponse
            )
            // The success goes out on errorEvents, so its collectors receive this offer data, not
            // only failures.
            viewModel.errorEvents.emit(DataState.Success(data))
        }
    }
}
