/*
 * Handles each OfferState as a suspend function and drives a shared loading state. Empty turns
 * loading on. Error turns it off and shows either a recharge popup or a snackbar. OfferDetails
 * turns it off and posts the popup model to the shop popup event, with the language dialog visible
 * and the received offer.
 */
package garvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import app.pelvino.popup.PelviNoRechargePopupData
import app.dailyreward.events.OfferState
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import app.popup.PopUpOpenCloseAndDataModel
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.widgets.setSnackStateWithDefaults

class SubscriptionResultCoroutine(
    private val isLoading: MutableState<Boolean>,
    private val dashboardViewModel: DashboardViewModel,
    private val packageItem: PopUpOpenCloseAndDataModel,
    private val context: Context,
    private val balanceState: MutableState<PelviNoRechargePopupData>,
    private val priceValue: String
) : suspend (OfferState) -> Unit {

    override suspend fun invoke(offerState: OfferState) {
        when (offerState) {
            is OfferState.Empty -> {
                // Empty sets isLoading, marking the request as still pending.
                isLoading.value = true
            }

            is OfferState.Error -> {
                isLoading.value = false
                val message = offerState.errorMessage
                // A message that fails the non-empty check falls back to the not-enough-balance
                // string resource.
                val displayMessage = if (AppUtils.isNotEmptyString(message)) {
                    message
                } else {
                    context.getString(com.galbenia.jazzworld.AppResources.string.you_do_not_have_enough_balance)
                }

                // The recharge popup is chosen only when the text equals the sub/unsub failure
                // string, ignoring case; any other text goes to the snackbar.
                val shouldShowRechargePopup = displayMessage.equals(
                    context.resources.getString(com.galbenia.jazzworld.AppResources.string.error_msg_sub_unsub_failure),
                    ignoreCase = true
                )

                if (shouldShowRechargePopup) {
                    // Copies the current balance popup state, so fields not named here keep their
                    // values. The price line is the price tag string with priceValue appended as
                    // given.
                    balanceState.value = balanceState.value.copy(
                        rechargeAlertPopup = true,
                        popupHeading = context.getString(com.galbenia.jazzworld.AppResources.string.current_balance),
                        popupMessage = displayMessage,
                        price = context.getString(com.galbenia.jazzworld.AppResources.string.price_tag) + priceValue,
                        cancel = context.getString(com.galbenia.jazzworld.AppResources.string.cancel_capital),
                        topup = context.getString(com.galbenia.jazzworld.AppResources.string.recharge_capital),
                        errorPopup = true
                    )
                } else {
                    setSnackStateWithDefaults(
                        message = displayMessage,
                        backgroundColor = ColorPalette.getSnackBarBackground()
                    )
                }
            }

            is OfferState.OfferDetails -> {
                isLoading.value = false
                // Only the language dialog flag, the offer list flag and the offer change; the
                // rest of packageItem is kept.
                dashboardViewModel.updateShopPopUpEvent(
                    packageItem.copy(
                        isLanguageDialogVisible = true,
                        isAccountTabOfferListRequired = true,
                        offerObjectItem = offerState.offerObject
                    )
                )
            }
        }
    }
}
