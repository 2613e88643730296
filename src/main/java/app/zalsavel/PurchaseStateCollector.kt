package app.zalsavel

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.balance.model.TryAgainPopupData
import app.dailyreward.events.OfferState
import app.popup.PopUpOpenCloseAndDataModel
import app.util.AppUtils
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.R

/**
 * Maps offer purchase states onto the loading flag, the package pop-up and the snack bar.
 */
internal class PurchaseStateCollector(
    private val state: MutableState<Boolean>,
    private val viewModel: ZalsaVelViewModel,
    private val context: Context,
    private val viewState: State<PopUpOpenCloseAndDataModel>,
    private val uiState: State<ZalsaVelState>,
) : suspend (OfferState) -> Unit {
    override suspend fun invoke(it: OfferState) {
        when (it) {
            is OfferState.Empty -> {
                // Empty turns the loading effect on; every other state turns it off.
                state.value = true /* Extra Options Bottom Sheet: Loading Effect Handling */
            }
            is OfferState.Error -> {
                state.value = false /* Extra Options Bottom Sheet: Loading Effect Handling */

                // A blank or missing message falls back to the insufficient-balance text.
                val errorMessageShowing =
                    if (AppUtils.isNotEmptyString(it.errorMessage))
                        it.errorMessage else
                        context.getString(R.string.you_do_not_have_enough_balance)

                // Only the sub/unsub failure text, compared ignoring case, opens the retry pop-up
                // with recharge and cancel buttons; any other message becomes a snack bar.
                if (errorMessageShowing.equals(
                        context.resources.getString(R.string.error_msg_sub_unsub_failure),
                        true)
                ) {
                    // Copies the current pop-up state so only the retry data changes.
                    viewModel.updatePackagePopUp(
                        viewState.value.copy(
                            tryAgainPopUpData = TryAgainPopupData(
                                description = errorMessageShowing,
                                firstButtonTitle = context.getString(R.string.cancel_capital),
                                secondButtonTitle = context.getString(R.string.recharge_capital),
                                showTryAgainPopup = true,
                                showRechargeButton = true
                            )
                        )
                    )

                } else {
                    setSnackStateWithDefaults(message = errorMessageShowing)
                }
            }
            is OfferState.OfferDetails -> {
                state.value = false /* Extra Options Bottom Sheet: Loading Effect Handling */
                // Opens the success pop-up, carrying the offer and the reason from the state.
                viewModel.updatePackagePopUp(
                    viewState.value.copy(
                        isShowSuccessDialogPopup = true,
                        offerObject = it.offerObject,
                        description = it.reason
                    )
                )
            }
        }
    }
}
