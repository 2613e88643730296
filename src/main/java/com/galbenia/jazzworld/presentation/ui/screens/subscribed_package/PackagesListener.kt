/*
 * Turns the result of the subscribed-packages request into view-model state. On success, the model
 * first builds the offer list and hands it to a callback. The callback then sets the loading flag
 * and the offer list, and sets the loading state to Success last. On failure, only the loading
 * state changes, to Error.
 */
package com.galbenia.jazzworld.presentation.ui.screens.subscribed_package

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferData
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.dashboard.OnSubscribedPackagesListeners
import events.ByobUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.AppLogger

internal class PackagesListener(private val model: SubScribedPackageViewModel) : OnSubscribedPackagesListeners {

            override fun onSubscribedPackagesSuccess(data: OfferData?) {
        // A Main-dispatcher scope is used because the model's state values are written from inside
        // the callback below.
        CoroutineScope(Dispatchers.Main).launch {
            model.buildSubscribedPackages(data) { callback ->
                launch {
                    // This is null when data is null, and otherwise the data's isMONOorMSA flag.
                    model.isLoading.value = data?.isMONOorMSA
                    // Postpaid MONO/MSA data keeps the built list as it is, minus nulls. Every
                    // other case maps it against currentConsumption.
                    if (DataManager.getInstance().isPostpaid() && data != null && data.isMONOorMSA) {
                        AppLogger.log("TAG_Subscribed_", "onSubscribedPackagesSuccess: isPostpaid if, it= $callback")
                        model.mutableOffers.value = callback.filterNotNull()
                    } else {
                        // update quick links
                        AppLogger.log("TAG_Subscribed_", "onSubscribedPackagesSuccess: isPostpaid else, it= $callback" +
                                ", \nconsumption:${model.currentConsumption}")
                        model.mutableOffers.value = model.mapOffers(callback, model.currentConsumption)
                    }
                    // Success is set after the offers, so an observer reacting to it already finds
                    // the new list in place.
                    model.mutableLoading.value = ByobUiEvent.Success("")
                }
            }
        }
    }

    override fun onSubscribedPackagesFailed(message: String?, errorCode: String) {
        // The offer list is not cleared here, so it keeps whatever value it last had.
        model.mutableLoading.value = ByobUiEvent.Error(message.toString())
    }
}
