package com.galbenia.jazzworld.presentation.ui.screens.subscribed_package

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import app.balance.model.TryAgainPopupData
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.presentation.dialog.popups.PopUpData

import events.ByobUiEvent

internal class SubscribedPackagesSubUnsubEventObserver(
    private val context: Context,
    private val subScribedPackageViewModel: SubScribedPackageViewModel,
    private val isLoading: MutableState<Boolean>,
    private val packagesPopUpUpdateModel: State<PopUpData>
) : suspend (Any) -> Unit {
    /**
     * Reacts to the subscribe/unsubscribe result using the popup state that the card taps set earlier.
     */
    override suspend fun invoke(offerDetailEvent: Any) {
        when (offerDetailEvent) {
            is ByobUiEvent.Loading -> {
                isLoading.value = true
            }
            is ByobUiEvent.Success -> {
                isLoading.value = false
                // The cached subscribed list is cleared before acting, so the next load fetches
                // fresh data.
                NetworkCacheManager.clearCacheData(context, "key_subscribed_offer")
                // Only the exact "unsubscribe" action shows the unsubscribed popup; every other
                // action, including "subscribe", opens the success dialog.
                if (packagesPopUpUpdateModel.value.actionType == "unsubscribe") {
                    subScribedPackageViewModel.showUnsubscribed(context, offerDetailEvent.data as? String)
                } else {
                    subScribedPackageViewModel.updatePopUpModel(
                        packagesPopUpUpdateModel.value.copy(
                            isShowSuccessDialogPopup = true,
                            description = offerDetailEvent.data as? String
                        )
                    )
                }
            }
            is ByobUiEvent.Error -> {
                isLoading.value = false
                // The current popup state is copied, so its action and offer are kept.
                subScribedPackageViewModel.updatePopUpModel(
                    packagesPopUpUpdateModel.value.copy(
                        tryAgainPopUpData = TryAgainPopupData(
                            description = offerDetailEvent.message,
                            showTryAgainPopup = true
                        )
                    )
                )
            }
        }
    }
}
