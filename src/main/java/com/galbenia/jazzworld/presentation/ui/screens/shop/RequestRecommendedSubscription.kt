/*
 * Sends a recommended-offer subscription request for the offer held in the view model's pop-up
 * state and reports the outcome on the view model's `_subscribeFailureEvents` flow. A loader event
 * is emitted first. The result then arrives through a listener whose callbacks each launch on the
 * view model's scope on the main dispatcher, emitting either an offer update or a bottom label.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop

import android.content.Context
import androidx.lifecycle.viewModelScope
import uievents.ShopEvent
import com.galbenia.jazzworld.data.network.genericapis.RecommendedSubscriptionApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.AppLogger
import app.util.AppUtils
import app.analytics.AppConfig

internal class RequestRecommendedSubscription(
    private val context: Context,
    private val viewModel: ShopViewModel
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is not used; the callbacks launch on viewModel.viewModelScope, so their
     * emissions follow the view model's lifetime.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // With no network the call returns before emitting anything, so no loader is shown and no
        // result event follows.
        if (!AppUtils.isNetworkAvailable(context)) {
            return
        }
        viewModel._subscribeFailureEvents.emit(ShopEvent.ShowLoader)
        RecommendedSubscriptionApi.requestRecommendedSubscription(
            context, AppConfig.getMsisdn(),
            viewModel._popUpOpenCloseState.value.offerObject,
            "0", AppConfig.getMsisdn(),
            object :
                RecommendedSubscriptionApi.OnRecommendOfferSubscriptionListener {
                override fun onSubscriptionSuccess(
                    resultSuccessMsg: String
                ) {
                    // The offer is read from the pop-up state when this callback runs, not when
                    // the request was sent, and the non-null assertion requires it to still be set
                    // then.
                    viewModel.viewModelScope.launch(Dispatchers.Main) {
                        viewModel._subscribeFailureEvents.emit(ShopEvent.OfferUpdate(viewModel._popUpOpenCloseState.value.offerObject!!))
                    }
                }

                override fun onSubscriptionSuccessFailure(failureMessage: String) {
                    AppLogger.d(
                        "TAG_DIALOG_SUCCESS",
                        "onSubscribeUnSubscribeFailure: ${viewModel._popUpOpenCloseState.value.offerObject}"
                    )
                    viewModel.viewModelScope.launch(Dispatchers.Main) {
                        // Both branches emit a BottomLabel; when the helper yields null for the
                        // failure message, the label text is an empty string.
                        AppUtils.nullIfEmpty(failureMessage)?.let {
                            viewModel._subscribeFailureEvents.emit(ShopEvent.BottomLabel(it))
                        } ?: run {
                            viewModel._subscribeFailureEvents.emit(ShopEvent.BottomLabel(""))
                        }
                    }
                }
            })
    }
}
