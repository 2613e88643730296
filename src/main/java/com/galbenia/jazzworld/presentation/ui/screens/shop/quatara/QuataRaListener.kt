/*
 * Turns the network listener callbacks into view model work. A failure emits a ShowMessage UI
 * event on the main dispatcher. A success runs on the IO dispatcher: it stores the response, loads
 * the tabs with the recommended offers, posts the favourite offers, and then emits Completed. Both
 * callbacks launch in viewModelScope, so the work is dropped once that scope is cancelled.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.quatara

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxOfferData
import com.galbenia.jazzworld.data.network.genericapis.shop.rox.OnQuataRaListeners
import events.RoxPackagesEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import utils.StringUtils

class QuataRaListener internal constructor(
    private val model: QuataRaViewModel,
    private val context: Context
): OnQuataRaListeners {

    override fun onQuataRaFailed(error: String?, errorCode: String) {
        // post the error message to the UI
        model.viewModelScope.launch(Dispatchers.Main) {
            // A null or empty error is turned into a blank ShowMessage, so the UI still gets an
            // event for every failure.
            if (StringUtils.isNotNullOrEmpty(error)) model.uiEvents.emit(RoxPackagesEvent.ShowMessage(error!!))
            else model.uiEvents.emit(RoxPackagesEvent.ShowMessage(""))
        }
    }

    override fun onQuataRaSuccess(response: RoxOfferData?) {
        model.viewModelScope.launch(Dispatchers.IO) {
            if (response != null) {
                // The response is emitted before the tabs are loaded, and Completed is emitted
                // last, after postFavouriteOffers.
                model.offerDataState.emit(response)
                model.loadTabs(
                    tabList = response.tabList,
                    packagesList = response.recommenedOfferList,
                    context = context
                )
                model.postFavouriteOffers(response)
                model.uiEvents.emit(RoxPackagesEvent.Completed(""))
            }
            else model.uiEvents.emit(RoxPackagesEvent.ShowMessage(""))
        }
    }
}
