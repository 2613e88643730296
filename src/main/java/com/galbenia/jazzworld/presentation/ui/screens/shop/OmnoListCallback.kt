/*
 * Turns Omno list results into tab UI state. A failure emits ByobUiEvent.Error. A success stores a
 * response that has data, then calls loadOmnoList with the held page and number, before emitting
 * Success.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop

import android.content.Context
import androidx.lifecycle.viewModelScope
import events.ByobUiEvent
import com.galbenia.jazzworld.data.appmodels.omno.response.omnolist.OmnoListResponse
import com.galbenia.jazzworld.data.network.genericapis.omno.OnOmnoListListeners
import kotlinx.coroutines.launch

/**
 * Forwards the Omno list callbacks to [ShopViewModel].
 */
class OmnoListCallback(
    private val model: ShopViewModel,
    private val page: Int,
    private val omnoNumber: String?,
    private val context: Context
) : OnOmnoListListeners {

    override fun onOmnoListFailed(message: String?, errorCode: String) {
        model.viewModelScope.launch {
            model._tabUiState.emit(ByobUiEvent.Error(message ?: ""))
        }
    }

    override fun onOmnoListSuccess(omnoListResponse: OmnoListResponse?) {
        model.viewModelScope.launch {
            // A null response, or one without data, skips the store and load but still emits
            // Success carrying it as it is.
            if (omnoListResponse != null && omnoListResponse.data != null) {
                model.omnoListResponse = omnoListResponse
                model.loadOmnoList(page, omnoNumber, context)
            }
            model._tabUiState.emit(ByobUiEvent.Success(omnoListResponse))
        }
    }
}
