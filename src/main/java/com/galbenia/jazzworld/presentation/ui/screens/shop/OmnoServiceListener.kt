package com.galbenia.jazzworld.presentation.ui.screens.shop

import events.ByobUiEvent
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.data.appmodels.shop.omno_bundle.OmnoPackageServiceResponse
import com.galbenia.jazzworld.data.network.genericapis.shop.omno.OmnoServicesListeners
import kotlinx.coroutines.launch

/**
 * Listener for omno service operations.
 * Handles success and failure callbacks for omno bundle-related API calls
 * and emits corresponding [ByobUiEvent] events.
 *
 * @property viewModel Reference to [ShopViewModel] to emit events.
 */
class OmnoServiceListener(private val viewModel: ShopViewModel) : OmnoServicesListeners {

    /**
     * Called when an omno-related API request fails.
     *
     * @param message Error message describing the failure.
     * @param errorCode Error code from the API.
     */
    override fun onFailed(message: String?, errorCode: String) {
        // Callbacks are plain functions, so emitting to the suspending collector needs a
        // coroutine; viewModelScope cancels it once the view model is cleared, dropping late
        // results.
        viewModel.viewModelScope.launch {
            // A null message becomes an empty string, so the UI always receives an Error event;
            // errorCode is not forwarded.
            viewModel._uiEvent.emit(ByobUiEvent.Error(message ?: ""))
        }
    }

    /**
     * Called when an omno-related API request succeeds.
     *
     * @param data The [OmnoPackageServiceResponse] returned by the API.
     */
    override fun onSuccess(data: OmnoPackageServiceResponse) {
        // Each callback launches separately, so emission order between quick successive results is
        // not guaranteed.
        viewModel.viewModelScope.launch {
            viewModel._uiEvent.emit(ByobUiEvent.Success(data))
        }
    }

}
