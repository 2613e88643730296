/*
 * Forwards JazzCash top-up listener results into the view model's jazzCashStateFlow as DataState
 * values. On failure, the localized network error message replaces unusable text. On success, a
 * purchase analytics event is sent with the amount fixed at construction.
 */
package app.topup

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.dailyreward.events.DataState
import app.util.AppUtils
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.jazz_cash.response.JazzTopUpResponse
import com.galbenia.jazzworld.data.network.genericapis.jazzcash_topup.TopUpListeners
import kotlinx.coroutines.launch

class TopUpCallback(
    private val viewModel: RechargeViewModel,
    private val amount: String,
    private val context: Context,
) :
    TopUpListeners {
    override fun onTopupFailed(error: String) {
        viewModel.viewModelScope.launch {
            // When AppUtils.isNotNullOrEmpty rejects the error text, the
            // R.string.error_msg_network resource is used, so the Error state carries readable
            // text.
            viewModel.jazzCashStateFlow.emit(
                DataState.Error(
                    if (AppUtils.isNotNullOrEmpty(error)) error
                    else context.getString(R.string.error_msg_network)
                )
            )
        }
    }

    override fun onTopupSuccess(topUpResponse: JazzTopUpResponse) {
        viewModel.viewModelScope.launch {
            viewModel.jazzCashStateFlow.emit(
                DataState.Success(
                    topUpResponse
                )
            )
        }
        // This call runs right after the launch, so it can fire before the Success state is
        // emitted. Here only success is tracked.
        AnalyticsTracker.trackOfferPurchaseAll(
            purchaseType = "Jazz_Cash",
            unitCount = "0",
            rechargeAmount = amount,
            item = null
        )
    }

}
