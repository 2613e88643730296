package com.galbenia.jazzworld.presentation.ui.screens.subscribed_package

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.presentation.dialog.popups.PopUpData
import com.galbenia.jazzworld.presentation.dialog.popups.try_again.TryAgainPopupData

import state.OfferDetailEvent

internal class SubscribedPackagesScreenSubScribedMainScreenClosure5x1(
    private val context: Context,
    private val subScribedPackageViewModel: SubScribedPackageViewModel,
    private val isLoading: MutableState<Boolean>,
    private val packagesPopUpUpdateModel: State<PopUpData>
) : suspend (OfferDetailEvent) -> Unit {
    /**
     * Reacts to the offer-detail result using the popup state that the card taps set earlier.
     */
    override suspend fun invoke(offerDetailEvent: OfferDetailEvent) {
        when (offerDetailEvent) {
            is OfferDetailEvent.Loading -> {
                isLoading.value = true
            }
            is OfferDetailEvent.Success -> {
                isLoading.value = false
                // The cached subscribed list is cleared before acting, so the next load fetches
                // fresh data.
                NetworkCacheManager.clearCacheData(context, "key_subscribed_offer")
                // Only the exact "unsubscribe" action unsubscribes; every other action, including
                // "subscribe", opens the subscription dialog.
                if (packagesPopUpUpdateModel.value.action == "unsubscribe") {
                    subScribedPackageViewModel.unSubscribe(context, offerDetailEvent.offerId)
                } else {
                    subScribedPackageViewModel.showPopup(
                        packagesPopUpUpdateModel.value.copy(
                            showSubscriptionDialog = true
                        )
                    )
                }
            }
            is OfferDetailEvent.Error -> {
                isLoading.value = false
                // The retry handler comes from the error event itself, so tapping try again
                // repeats the failed request.
                val tryAgainPopupData = TryAgainPopupData(
                    boolean = true, onYesTryAgainClick = offerDetailEvent.onYesTryAgainClick
                )
                // The current popup state is copied, so its action and offer are kept for the
                // retry.
                subScribedPackageViewModel.showPopup(
                    packagesPopUpUpdateModel.value.copy(
                        showError = true,
                        tryAgainPopupData = tryAgainPopupData
                    )
                )
            }
        }
    }
}
