/*
 * Maps each OfferState from a subscription call onto the UI. Empty sets the shared loading flag.
 * OfferDetails clears it and opens the success dialog with the returned offer. Error clears it and
 * shows either a recharge try-again popup or an error snackbar. Every popup update copies
 * targetState's current value, so popup fields the update does not set keep their values.
 */
package app.chatgpt.screen

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.balance.model.TryAgainPopupData
import app.dailyreward.events.OfferState
import app.popup.PopUpOpenCloseAndDataModel
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.AppResources

/**
 * Handles subscription results (Loading / Success / Error)
 */
class SubscriptionResultHandler(
    private val isLoading: MutableState<Boolean>,
    private val viewModel: OfferViewModel,
    private val context: Context,
    private val targetState: State<PopUpOpenCloseAndDataModel>,
) : suspend (OfferState) -> Unit {
    override suspend fun invoke(result: OfferState) {
        when (result) {
            is OfferState.Empty -> {
                // Empty is taken as the request still being in progress.
                isLoading.value = true
            }

            is OfferState.OfferDetails -> {
                isLoading.value = false
                viewModel.setPopUpState(
                    targetState.value.copy(
                        isShowSuccessDialogPopup = true,
                        offerObject = result.offerObject
                    )
                )
            }

            is OfferState.Error -> {
                isLoading.value = false

                // When isNotEmptyString rejects the server message, the insufficient-balance text
                // is shown in its place.
                val msg = if (AppUtils.isNotEmptyString(result.errorMessage)) {
                     result.errorMessage
                } else {
                    context.getString(AppResources.string.you_do_not_have_enough_balance)
                }

                // The sub/unsub failure message gets the recharge popup
                if (msg.equals(context.resources.getString(AppResources.string.error_msg_sub_unsub_failure), true)) {
                    // The match ignores case, so a message that differs from the resource text
                    // only in letter case still opens this popup. The Close label is uppercased
                    // here to sit beside the recharge title.
                    viewModel.setPopUpState(
                        targetState.value.copy(
                            tryAgainPopUpData = TryAgainPopupData(
                                description = msg,
                                secondButtonTitle = context.getString(AppResources.string.recharge_capital),
                                firstButtonTitle = context.getString(AppResources.string.close).uppercase(),
                                showTryAgainPopup = true,
                                showRechargeButton = true
                            )
                        )
                    )
                } else {
                    // Any other error goes to the snackbar
                    setSnackStateWithDefaults(
                        value = msg,
                        backgroundColor = ColorPalette.errorBackground()
                    )
                }
            }
        }
    }
}
