/*
 * Reacts to the balance-share result. Loading sets the shared flag. Success fills the popup state
 * from the entered number, the amount and the view model's tax and balance, then expires the
 * dashboard cache. An error fills the retry popup state with the server message. Other result
 * types are ignored.
 */
package app.balance.viewmodel

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.balance.model.TryAgainPopupData
import app.pelvino.popup.PelviNoPopupData
import app.dailyreward.events.DataState
import app.util.expireDashboardCache
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.pelvino.PelviNoResponse
import java.util.Locale

// Shows the success popup or the retry popup depending on the balance share result.
internal class PelviNoResultCollector(
    private val loadingState: MutableState<Boolean>,
    private val numberState: MutableState<String>,
    private val viewModel: PelviNoViewModel,
    private val context: Context,
    private val amountState: State<String>,
    private val popupState: MutableState<PelviNoPopupData>,
    private val tryAgainState: MutableState<TryAgainPopupData>
) {
    /**
     * Popup data is built from state values read at the moment each result arrives.
     */
    suspend operator fun invoke(result: DataState<*>) {
        when (result) {
            is DataState.Loading -> loadingState.value = true
            is DataState.Success -> {
                loadingState.value = false
                // The unchecked cast fails at runtime if a Success ever carries something other
                // than a PelviNoResponse.
                val data = result.data as PelviNoResponse
                // A null response body or a null success message gives an empty message. The
                // button text is upper-cased with Locale.ROOT, so the device language cannot
                // change the casing rules.
                updateAmountState(
                    popupState,
                    PelviNoPopupData(
                        shouldShow = false,
                        numberWithCc = subtractCharges(numberState.value, viewModel.taxCharges),
                        amount = readAmountText(amountState),
                        descriptionText = context.getString(R.string.current_balance),
                        showActionButton = true,
                        actionText = context.getString(R.string.price_tag) + viewModel.balanceAmount.value,
                        btnText = context.getString(R.string.done).uppercase(Locale.ROOT),
                        message = data.data?.successMessage.orEmpty(),
                        taxPrice = viewModel.taxCharges,
                        numbernocc = numberState.value
                    )
                )
                // Runs only on success, and only after the popup state is set.
                expireDashboardCache(context)
            }
            is DataState.Error -> {
                loadingState.value = false
                // The retry popup shows the error text as its subtitle, with continue and cancel
                // buttons and a close button.
                updateOtpState(
                    tryAgainState,
                    TryAgainPopupData(
                        perVal = "Oops!",
                        subVal = result.errorMessage,
                        confirmBtnText = context.getString(R.string.continues),
                        cancelBtnText = context.getString(R.string.cancel),
                        showCrossButton = true
                    )
                )
            }
            else -> {}
        }
    }
}
