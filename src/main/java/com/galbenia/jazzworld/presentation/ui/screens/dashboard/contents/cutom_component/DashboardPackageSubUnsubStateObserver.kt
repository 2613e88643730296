/*
 * Maps package subscribe/unsubscribe events to dashboard UI. Loading shows the shared progress
 * flag, and success hides it and pushes a copy of the packages pop-up data marked as subscribed.
 * An error hides the flag and shows either a balance-recharge dialog or a snackbar. The pop-up
 * model and current balance are fixed at construction, so each success copies from the same base
 * model and not from the view model's latest pop-up state.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.cutom_component

import android.content.Context
import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.components.widgets.onSnackAction
import com.galbenia.jazzworld.presentation.dialog.popups.PopUpData
import com.galbenia.jazzworld.presentation.ui.screens.pelvino.popup.BalanceRechargeModel
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors
import uistate.ShopSubUnSubEvent

class DashboardPackageSubUnsubStateObserver(
    private val showProgressDialog: MutableState<Boolean>,
    private val dashboardViewModel: DashboardViewModel,
    private val packagesPopUpUpdateModel: PopUpData,
    private val context: Context,
    private val balanceRechargeData: MutableState<BalanceRechargeModel>,
    private val currentBalance: String?
) : suspend (ShopSubUnSubEvent) -> Unit {

    override suspend fun invoke(event: ShopSubUnSubEvent) {
        when (event) {
            is ShopSubUnSubEvent.Loading -> {
                showProgressDialog.value = true
            }

            is ShopSubUnSubEvent.Success -> {
                showProgressDialog.value = false
                // The event's response goes into offerDetailState, and packageSubscribed and
                // isFromDashboard become true. All other PopUpData fields keep the values of the
                // constructor model.
                dashboardViewModel.updatePackagesPopUp(
                    packagesPopUpUpdateModel.copy(
                        packageSubscribed = true,
                        isFromDashboard = true,
                        offerDetailState = event.response
                    )
                )
                // Runs after the pop-up update in the same coroutine, so the view model already
                // holds the subscribed pop-up when this is called.
                dashboardViewModel.onPackageSubscribed()
            }

            is ShopSubUnSubEvent.Error -> {
                showProgressDialog.value = false
                // When Tools.hasValue rejects the event message, the not-enough-balance string is
                // used instead.
                val message = if (Tools.hasValue(event.message))
                    event.message
                else
                    context.getString(R.string.you_do_not_have_enough_balance)
                // Only a message equal to the sub/unsub failure string, ignoring case, opens the
                // recharge dialog. Any other message, including the fallback above unless it
                // matches that string, goes to a snackbar.
                if (message.equals(
                        context.resources.getString(R.string.error_msg_sub_unsub_failure),
                        ignoreCase = true
                    )
                ) {
                    // Copies the current recharge state and turns it into a balance alert. The
                    // failure message becomes the header. The OK title is the price tag text
                    // followed by the current balance, or by nothing when the balance is null.
                    val recharge = balanceRechargeData.value.copy(
                        showRechargeDialog = true,
                        topMessage = context.getString(R.string.current_balance),
                        buttonOkTitle = context.getString(R.string.price_tag) + currentBalance.orEmpty(),
                        bottomMessage = context.getString(R.string.cancel_capital),
                        header = message,
                        buttonCancelTitle =
                            context.getString(R.string.recharge_capital),
                        isBalanceAlert = true
                    )
                    // Assigning a new value to the MutableState is what lets Compose readers of it
                    // recompose and show the dialog.
                    balanceRechargeData.value = recharge
                } else {
                    onSnackAction(
                        msg = message,
                        backgroundColor = ThemeColors.snackBarColor()
                    )
                }
            }

            is ShopSubUnSubEvent.EmptyEvent -> { /* no-op */
            }
        }
    }
}
