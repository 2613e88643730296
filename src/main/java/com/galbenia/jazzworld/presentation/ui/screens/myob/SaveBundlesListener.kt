/*
 * Handles the save-bundles API result for ByobViewModel. A failure is emitted as an Error on
 * refreshChannel. On success the whole response is first emitted as Success, and then any saved
 * offers in it get gradient colours and replace the contents of savedOffersStateList.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myob

import events.ByobUiEvent
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.appmodels.byob.ByobSavedOffersResponse
import com.galbenia.jazzworld.data.network.genericapis.myob.SaveBundlesListeners
import kotlinx.coroutines.launch

class SaveBundlesListener(private val model: ByobViewModel) : SaveBundlesListeners {
    override fun onFailed(error: String) {
        model.viewModelScope.launch {
            model.refreshChannel.emit(ByobUiEvent.Error(error))
        }
    }

    override fun onSuccess(response: ByobSavedOffersResponse?) {
        model.viewModelScope.launch {
            model.refreshChannel.emit(ByobUiEvent.Success(response))
            // If the response, its data or its savedOffer list is null, savedOffersStateList is
            // left as it was.
            response?.data?.savedOffer?.let { list ->
                if (model.savedOffersStateList.isNotEmpty()) {
                    // Clearing before addAll leaves the list holding only this response's offers
                    // instead of appending to earlier ones.
                    model.savedOffersStateList.clear()
                }
                // Cycle through the three gradients for consecutive offers
                for (i in list.indices) {
                    // Index 0 takes the first gradient, 1 the second, 2 the third and 3 the first
                    // again. Indices are never negative, so the else branch does nothing.
                    when (i % 3) {
                        0 ->
                            list[i].gradientColorList = ByobViewModel.gradientColorsFirst

                        1 ->
                            list[i].gradientColorList = ByobViewModel.gradientColorsSecond

                        2 ->
                            list[i].gradientColorList = ByobViewModel.gradientColorsThird

                        else -> {
                        }
                    }
                }
                // The offers are added in response order, each carrying the gradient just set on
                // it.
                model.savedOffersStateList.addAll(list)
            }
        }
    }
}
