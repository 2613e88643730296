/*
 * Passes the subscribe-or-check-price API callback on to ByobViewModel using the key given at
 * construction. A failure goes to emitErrorEvents along with the context and key. A success is
 * either handed to awaitCheckPriceResponse or wrapped in a subscribe request on
 * messageEventChannel.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myob

import events.ByobUiEvent
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.network.genericapis.byobsubscribeprice.response.ByobCheckPriceSubscribeResponse
import com.galbenia.jazzworld.data.network.genericapis.ByobSubscribeAndCheckPriceApi
import bundle.BundleSubscribeRequest
import kotlinx.coroutines.launch

class SubscribePriceListener(
    private val model: ByobViewModel, private val key: String,
    private val first: String,
    private val second: String,
    private val third: String,
    private val context: Context
) : ByobSubscribeAndCheckPriceApi.OnSubscribeCheckPriceListener {

    override fun onSubscribeCheckPriceFailure(message: String?) {
        model.emitErrorEvents(context, message, key)
    }

    override fun onSubscribeCheckPriceSuccess(result: ByobCheckPriceSubscribeResponse) {
        model.viewModelScope.launch {
            // The price-check key uses only first. Any other key builds a BundleSubscribeRequest
            // from subKey, then second, first and third in that order, plus the raw result.
            if (ByobViewModel.priceCheckKey == key) {
                model.awaitCheckPriceResponse(result, first)
            } else {
                model.messageEventChannel.emit(ByobUiEvent.Success(BundleSubscribeRequest(ByobViewModel.subKey,second,first,third,result)))
            }
        }
    }
}
