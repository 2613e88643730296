/*
 * Turns one purchase event into loading, popup and analytics updates. Loading sets the loading
 * flag. Success clears the flag, moves the popup to its success step and logs a successful bundle
 * event plus a subscription event. Error clears the flag, attaches a try-again popup carrying the
 * error message and logs a failed bundle event with that message. Other events are ignored. Each
 * popup update is a copy of the popupData captured at construction, passed to the view model.
 */
package otpverification.compose

import android.content.Context
import androidx.compose.runtime.MutableState
import app.analytics.AnalyticsTracker
import app.analytics.AppConfig
import app.balance.model.TryAgainPopupData
import events.ByobUiEvent
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.shop.omno_bundle.OmnoPackageServiceResponse
import omno.popup.model.OmnoPopUpOpenCloseAndDataModel

class PurchaseStateCollector(
    private val isLoading: MutableState<Boolean>,
    private val viewModel: ShopViewModel,
    private val popupData: OmnoPopUpOpenCloseAndDataModel,
    private val context: Context
) {
    suspend operator fun invoke(state: ByobUiEvent) {
        when (state) {
            is ByobUiEvent.Loading -> isLoading.value = true
            is ByobUiEvent.Success -> {
                isLoading.value = false
                // Success must carry a non-null package response
                val successPopupData = state.data as OmnoPackageServiceResponse

                // Closing the MPIN dialog and setting the success flag moves the popup to the
                // success step; all other popup fields are copied unchanged.
                viewModel.setOmnoPopUpUpdateModel(
                    popupData.copy(
                        mpinOmnoDialog = false,
                        successOmnoDialog = true
                    )
                )
                // The success event is logged with "True" and "Success", while the error branch
                // logs "False" with the message. Both take source, offer and network type from the
                // held popupData.
                AnalyticsTracker.trackOmnoBundleEvent(
                    AppConfig.eventSource,
                    popupData.offerObjectOMNO,
                    popupData.networkType, "True", "Success", ""
                )
                // This second event is sent only on success and carries no extra data.
                AnalyticsTracker.trackEventDefault("af_Zong_Bundle_Subscription")
            }

            is ByobUiEvent.Error -> {
                isLoading.value = false
                val errorMessage = state.message
                // The title is a fixed literal, while both button labels come from string
                // resources.
                val tryAgainPopupData = TryAgainPopupData(
                    title = "Oops!",
                    description = errorMessage,
                    firstButtonTitle = context.resources.getString(R.string.try_again),
                    secondButtonTitle = context.resources.getString(R.string.close),
                    showTryAgainPopup = true
                )
                // Only the try-again data changes here; the MPIN and success dialog flags keep
                // their captured values.
                viewModel.setOmnoPopUpUpdateModel(
                    popupData.copy(
                        tryAgainPopUpDataOMNO = tryAgainPopupData,
                    )
                )
                AnalyticsTracker.trackOmnoBundleEvent(
                    AppConfig.eventSource,
                    popupData.offerObjectOMNO,
                    popupData.networkType, "False", state.message, ""
                )
            }
            else -> {}
        }
    }
}
