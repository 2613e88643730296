/*
 * Handles the result of fetching offer details for a subscription: Empty raises the loading flag,
 * OfferDetails lowers it and asks the view model to show the package confirmation popup for that
 * offer, and Error lowers it and reports a message. Most of the logic sits in the Error branch,
 * which picks between a try-again popup and a snackbar.
 */
package app.dashboard2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.balance.model.TryAgainPopupData
import app.dailyreward.events.OfferState
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import app.popup.PopUpOpenCloseAndDataModel
import app.ui.theme.errorSnackbarColor
import app.util.AppUtils
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.R

class SubscriptionResultCollector (
    private val state: MutableState<Boolean>,
    private val model: DashboardViewModel,
    private val packageState: PopUpOpenCloseAndDataModel,
    private val context: Context
) : suspend (OfferState) -> Unit {

    override suspend fun invoke(value: OfferState) {
        when (value) {
            is OfferState.Empty -> state.value = true
            is OfferState.OfferDetails -> {
                state.value = false
                val model_ = packageState.copy(
                    isShowConfirmationPopupForPackages = true,
                    isSubUnSub = true,
                    offerObject = value.offerObject
                )
                model.updateShopPopUpEvent(model_)
            }
            is OfferState.Error -> {
                state.value = false
                // A blank message falls back to the not-enough-balance string, so the comparison
                // below always has text.
                val errorMsg = if(AppUtils.isNotEmptyString(value.errorMessage)) {
                    value.errorMessage
                } else {
                    context.getString(R.string.you_do_not_have_enough_balance)
                }
                // The match ignores case; a message equal to the failure string opens a popup
                // titled with that message, the close label uppercased as the negative button and
                // the recharge label as the positive one, while any other text goes to the
                // snackbar.
                if (errorMsg.equals(context.resources.getString(R.string.error_msg_sub_unsub_failure), true)) {
                    val rechargeLabel = context.getString(R.string.recharge_capital)
                    val closeLabel = context.getString(R.string.close).uppercase()
                    val model_ = packageState.copy(
                        tryAgainPopupData = TryAgainPopupData(
                            title = errorMsg,
                            negativeButtonText = closeLabel,
                            positiveButtonText = rechargeLabel,
                            isNeedToShowDialog = true
                        )
                    )
                    model.updateShopPopUpEvent(model_)
                } else {
                    setSnackStateWithDefaults(errorMessage = errorMsg, backgroundColor = errorSnackbarColor)
                }
            }
        }
    }
}
